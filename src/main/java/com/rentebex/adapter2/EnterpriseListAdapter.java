/*
 * Binds the list of resident companies to rows, reusing inflated rows through a holder tag. For
 * each company it shows the name, a status label and the first ten characters of its begin and end
 * dates. All binding runs inside one try block, so an exception stops the rest of that row's
 * binding and only prints the stack trace.
 */
package com.rentebex.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.activity.me.EnterpriseListActivity;
import com.rentebex.bean.me.MyCompanyBeen;
import com.rentebex.utils.LogUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 说明: 查看入驻企业的界面
 */

public class EnterpriseListAdapter extends BaseAdapter {
    private Context context;
    private List<MyCompanyBeen.CompanyListBean> dataList;

    public EnterpriseListAdapter(EnterpriseListActivity context, List<MyCompanyBeen.CompanyListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LogUtils.log("i++++++++"+i);

        EnterpriseHolder holder;
        // Row views are inflated and looked up only when no recycled view is offered.
        if (convertView == null) {
            holder = new EnterpriseHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_enterprise_list_listview,
                    null);

            holder.nameText = convertView.findViewById(R.id.name_textView);
            holder.stateText = convertView.findViewById(R.id.state_textView);
            holder.beginTimeText = convertView.findViewById(R.id.begin_time_textView);
            holder.endTimeText = convertView.findViewById(R.id.end_time_textView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (EnterpriseHolder) convertView.getTag();
        }

        try {

            holder.nameText.setText(dataList.get(i).getCompanyName());
            // Status 0 shows the moved-out label on a tab_line background with black text; any
            // other status shows the in-residence label.
            if(dataList.get(i).getStatus()==0)
            {
                holder.stateText.setText("已退租");
                holder.stateText.setBackgroundResource(R.color.tab_line);
                holder.stateText.setTextColor(Color.parseColor("#000000"));
            }else{
                holder.stateText.setText("入驻中");
            }
            // substring(0,10) keeps a leading yyyy-MM-dd from a longer timestamp string; a null
            // date or one shorter than ten characters throws, which the catch below absorbs,
            // leaving the date views unset.
            holder.beginTimeText.setText(dataList.get(i).getBegindate().substring(0,10));
            holder.endTimeText.setText(dataList.get(i).getEnddate().substring(0,10));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class EnterpriseHolder {
        TextView nameText;
        TextView stateText;
        TextView endTimeText;
        TextView beginTimeText;
    }
}

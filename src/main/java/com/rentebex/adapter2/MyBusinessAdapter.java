/*
 * Shows the user's business items as rows, each with a fixed icon, a composed name and several
 * optional fields. getView reuses inflated rows through a holder tag, then binds every field from
 * the item at that position. An optional field that is null is set to GONE and otherwise made
 * VISIBLE before its text is set, so a recycled row does not carry an earlier item's visibility
 * over. Binding sits in an inner try inside an outer one; an exception in the inner part stops
 * that row's remaining fields but the view is still returned.
 */
package com.rentebex.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.activity.me.MyBusinessActivity;
import com.rentebex.bean.me.MyBusinessBeen;
import com.rentebex.utils.LogUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyBusinessAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, held by reference; getView indexes it by position.
     */
    private List<MyBusinessBeen.BusinessListBean> dataList;

    public MyBusinessAdapter(MyBusinessActivity context, List<MyBusinessBeen.BusinessListBean> dataList) {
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
        // The outer try also covers inflation and the holder lookup, so an exception there is
        // printed rather than thrown to the list.
        try {
            LogUtils.log("dataList+++++"+dataList);
            MyBusinessHolder holder;
            if (convertView == null) {
                holder = new MyBusinessHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_me_rent,
                        null);
                holder.nameText = convertView.findViewById(R.id.tv_common_name);
                holder.stateText = convertView.findViewById(R.id.tv_common_state);
                holder.moneyText = convertView.findViewById(R.id.tv_common_money);
                holder.timeText = convertView.findViewById(R.id.tv_common_time);
                holder.companyText = convertView.findViewById(R.id.tv_company_name);
                holder.headIcon = convertView.findViewById(R.id.iv_rent_headicon);
                holder.principalText = convertView.findViewById(R.id.tv_principal_name);
                holder.departmentText = convertView.findViewById(R.id.tv_department);
                convertView.setTag(holder);
                AutoUtils.autoSize(convertView);
            } else {
                holder = (MyBusinessHolder) convertView.getTag();

            }try {

                // Every row gets the same icon, whatever the item.
                holder.headIcon.setImageResource(R.mipmap.gongshang);
                // The name shows the flow name alone, or "flow-topic" when both are present. When
                // the flow name is empty, nameText is cleared.
                if(!TextUtils.isEmpty(dataList.get(i).getFlowName())&& TextUtils.isEmpty(dataList.get(i).getTopic())){
                holder.nameText.setText( dataList.get(i).getFlowName());}
                else  if(!TextUtils.isEmpty(dataList.get(i).getFlowName())&&!TextUtils.isEmpty(dataList.get(i).getTopic())){
                holder.nameText.setText( dataList.get(i).getFlowName()+"-"+dataList.get(i).getTopic());}
                else{holder.nameText.setText("");}

                // Company, node, integral and department all follow one rule: null hides the view,
                // any other value, an empty string included, shows it.
                if(dataList.get(i).getCompanyName()==null){
                    holder.companyText.setVisibility(View.GONE);
                }else{  holder.companyText.setVisibility(View.VISIBLE);
                    holder.companyText.setText(dataList.get(i).getCompanyName());}

                if(dataList.get(i).getNodeId()==null){
                    holder.stateText.setVisibility(View.GONE);
                }else{  holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText(dataList.get(i).getNodeId());}

                if(dataList.get(i).getIntegral()==null){
                    holder.principalText.setVisibility(View.GONE);
                }else{  holder.principalText.setVisibility(View.VISIBLE);
                    holder.principalText.setText(dataList.get(i).getIntegral());}

                if(dataList.get(i).getDepartment()==null){
                    holder.departmentText.setVisibility(View.GONE);
                }else{  holder.departmentText.setVisibility(View.VISIBLE);
                    holder.departmentText.setText(dataList.get(i).getDepartment());}
                // Characters 2 to 9 of the end time's string form are shown, turning yyyy-MM-dd...
                // text into yy-MM-dd; a string under ten characters throws and skips the money
                // binding below.
                if(dataList.get(i).getPlanEndTime()!=null){
                holder.timeText.setText(dataList.get(i).getPlanEndTime().toString().substring(2,10));}else{holder.timeText.setText("");}
                // A null money clears the amount.
                if(dataList.get(i).getMoney()!=null){
                    // The empty-string prefix turns the money value into text before setText.
                    holder.moneyText.setText(""+dataList.get(i).getMoney());
                }else{holder.moneyText.setText("");}

            } catch (Exception e) {
                e.printStackTrace();
            }}catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class MyBusinessHolder {
        TextView nameText;
        TextView moneyText;
        TextView timeText;
        TextView companyText;
        ImageView headIcon;
        TextView principalText;
        TextView departmentText;
        TextView stateText;
    }
}

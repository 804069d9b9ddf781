/*
 * Lists employees as rows showing real name, sex and job, reusing inflated rows through a holder
 * tag. The number is bound but hidden, and the time and door-record views are hidden when a row is
 * first inflated. Each bind also attaches a click listener to the door-record view that opens the
 * DoorRecord screen with the employee's id. setMode stores a mode that getView tests against 4.
 */
package com.rentebex.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.activity.me.DoorRecord;
import com.rentebex.activity.me.MyEmployeeActivity;
import com.rentebex.bean.me.MyEmployeeListBeen;
import com.rentebex.utils.LogUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyEmployeeAdapter extends BaseAdapter {
    private Context context;
    private List<MyEmployeeListBeen.UserlistBean> dataList;
    /**
     * Starts at 0; only a value of 4 takes the first branch in getView.
     */
    private int mode = 0;

    public MyEmployeeAdapter(List<MyEmployeeListBeen.UserlistBean> dataList, MyEmployeeActivity context) {
        this.dataList = dataList;
        this.context=context;
    }
    public void setMode(int mode){
        this.mode = mode;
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
        LogUtils.log("MyEmployeeAdapter++++getView+++++");
        MyEmployeeHolder holder;
        if (convertView == null) {
            holder = new MyEmployeeHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_me_employee,
                    null);
            holder.nameText = convertView.findViewById(R.id.tv_employee_item_name);
            holder.sexText = convertView.findViewById(R.id.tv_employee_item_sex);
            holder.ageText = convertView.findViewById(R.id.tv_employee_item_age);
            holder.postText = convertView.findViewById(R.id.tv_employee_item_post);
            holder.timeText = convertView.findViewById(R.id.tv_employee_item_time);
            holder.menjinText = convertView.findViewById(R.id.tv_menjin_employee);
                // Hidden once at inflation; nothing in getView shows them again, so they stay
                // hidden on reused rows.
                holder.timeText.setVisibility(View.GONE);
                holder.menjinText.setVisibility(View.GONE);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (MyEmployeeHolder) convertView.getTag();
        }

        if(mode == 4) {
            holder.nameText.setText(dataList.get(i).getRealName());
            // Sex "1" shows the male label (男); any other non-null value shows the female label
            // (女); null leaves sexText as it is.
            if(dataList.get(i).getSex()!=null) {
                if (!dataList.get(i).getSex().equals("1")) {
                    holder.sexText.setText("女");
                } else {
                    holder.sexText.setText("男");
                }
            }
        }else{
            holder.nameText.setText(dataList.get(i).getRealName());
            if(dataList.get(i).getSex()!=null) {
                if (!dataList.get(i).getSex().equals("1")) {
                    holder.sexText.setText("女");
                } else {
                    holder.sexText.setText("男");
                }
            }
        }

        // The number is written into ageText and that view is then hidden, while the job is shown
        // in postText.
        holder.ageText.setText(dataList.get(i).getNumber());
        holder.ageText.setVisibility(View.GONE);
        holder.postText.setText(dataList.get(i).getJob());
        holder.postText.setVisibility(View.VISIBLE);
        // A new listener replaces the previous one on every bind, so a recycled row opens the
        // record for its current position; dataList is read at click time, so it uses whatever
        // item sits at that index then.
        holder.menjinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击跳转门禁记录
                Intent intent = new Intent(context, DoorRecord.class);
                intent.putExtra("id", dataList.get(i).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class MyEmployeeHolder {
        TextView nameText;
        TextView sexText;
        TextView ageText;
        TextView postText;
        TextView timeText;
        TextView menjinText;
    }
}

/*
 * Binds order records to rows of the item_me_rent layout, reusing inflated rows through a holder
 * tag. Each bind hides the time views, relabels the money slot as a submission date and fills it
 * with the order's start time, then shows or hides the optional integral, company, node and
 * department views. Last it picks the row icon from the numeric service type through an if-else
 * chain.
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
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.me.MyOrderListBeen;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
    /**
     * The caller's list, held by reference and indexed by position in every call.
     */
    private Context context;
    private List<MyOrderListBeen.OrderListBean> dataList;

    public MyOrderAdapter(List<MyOrderListBeen.OrderListBean> dataList, BaseActivity context, Integer value) {
        this.dataList = dataList;
        this.context=context;
        value.intValue();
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
        // The id is the position, so it is not stable when orders are added or removed.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MyOrderHolder holder;
        // Ten views are looked up once per inflated row and cached in the holder.
        if (convertView == null) {
            holder = new MyOrderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_me_rent,
                    null);
            holder.moneyGrayText = convertView.findViewById(R.id.tv_common_money_gray);
            holder.timeGrayText = convertView.findViewById(R.id.tv_common_time_gray);
            holder.nameText = convertView.findViewById(R.id.tv_common_name);
            holder.stateText = convertView.findViewById(R.id.tv_common_state);
            holder.moneyText = convertView.findViewById(R.id.tv_common_money);
            holder.timeText = convertView.findViewById(R.id.tv_common_time);
            holder.headIcon = convertView.findViewById(R.id.iv_rent_headicon);
            holder.companyText = convertView.findViewById(R.id.tv_company_name);
            holder.principalText = convertView.findViewById(R.id.tv_principal_name);
            holder.departmentText = convertView.findViewById(R.id.tv_department);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (MyOrderHolder) convertView.getTag();

        }


                    // These run on every bind, not only at inflation; the money label and value
                    // slots are reused for the submission-date label (提交日期) and the start time.
                    holder.timeText.setVisibility(View.GONE);
                    holder.timeGrayText.setVisibility(View.GONE);
                    holder.moneyGrayText.setText("提交日期");
                    // A null or empty topic shows the flow name alone; otherwise the name is
                    // flow-topic, so flow "Repair" and topic "Door" give "Repair-Door".
                    if(TextUtils.isEmpty(dataList.get(i).getTopic())){
                    holder.nameText.setText(dataList.get(i).getFlowName());}
                    else {
                        holder.nameText.setText(dataList.get(i).getFlowName() + "-" + dataList.get(i).getTopic());
                    }
                    holder.moneyText.setText(dataList.get(i).getStarttime());
                    // Unlike the other optional fields, integral is also hidden when it is an
                    // empty string; company, node and department are hidden only when null.
                    if(dataList.get(i).getIntegral()==null||dataList.get(i).getIntegral().equals("")){
                        holder.principalText.setVisibility(View.GONE);
                    }else
                        { holder.principalText.setVisibility(View.VISIBLE);
                         holder.principalText.setText(dataList.get(i).getIntegral());}
                    // A null company name hides the company view; a non-null one, even empty,
                    // shows it.
                    if(dataList.get(i).getCompanyName()==null){
                        holder.companyText.setVisibility(View.GONE);
                    }else{  holder.companyText.setVisibility(View.VISIBLE);
                        holder.companyText.setText(dataList.get(i).getCompanyName());}

                    if(dataList.get(i).getNodeId()==null){
                        holder.stateText.setVisibility(View.GONE);
                    }else{  holder.stateText.setVisibility(View.VISIBLE);
                        // When present, the node id is shown as the state label.
                        holder.stateText.setText(dataList.get(i).getNodeId());}
                    if(dataList.get(i).getDepartment()==null){
                        holder.departmentText.setVisibility(View.GONE);}else{
                        holder.departmentText.setVisibility(View.VISIBLE);
                        holder.departmentText.setText(dataList.get(i).getDepartment());}
                // Each listed service type maps to one icon; codes without a branch, such as 11 to
                // 17 or 19, leave the icon the view already shows.
                int serType = dataList.get(i).getServiceType();
                // The chain is tested in order and stops at the first match; types 6 and 18 to 23
                // use drawables, the others mipmaps.
                if (serType == 1) {
                    holder.headIcon.setImageResource(R.mipmap.huiyishi_blue);

                } else if (serType == 2) {
                    holder.headIcon.setImageResource(R.mipmap.jiewupin);

                } else if (serType == 3) {
                    holder.headIcon.setImageResource(R.mipmap.zhuangxiu);

                } else if (serType == 4) {
                    holder.headIcon.setImageResource(R.mipmap.weixiu);

                } else if (serType == 5) {
                    holder.headIcon.setImageResource(R.mipmap.baojie);

                } else if (serType == 6) {
                    holder.headIcon.setImageResource(R.drawable.arbitration);

                } else if (serType == 7) {
                    holder.headIcon.setImageResource(R.mipmap.gongshang);

                } else if (serType == 8) {
                    holder.headIcon.setImageResource(R.mipmap.caishuiguwen);

                } else if (serType == 9) {
                    holder.headIcon.setImageResource(R.mipmap.zhishichanquan);

                } else if (serType == 10) {
                    holder.headIcon.setImageResource(R.mipmap.zizhi);
                }else if (serType == 18) {
                    holder.headIcon.setImageResource(R.drawable.ic_apply_road);

                }else if (serType == 20) {
                    holder.headIcon.setImageResource(R.drawable.litigation);
                }else if (serType == 21) {
                    holder.headIcon.setImageResource(R.drawable.writ);

                }else if (serType == 22) {
                    holder.headIcon.setImageResource(R.drawable.relet);

                }else if (serType == 23) {
                    holder.headIcon.setImageResource(R.drawable.without);

                }else if (serType == 24) {
                    holder.headIcon.setImageResource(R.mipmap.kaifang);
                }
                bindHolder(i, holder);

        return convertView;
    }

    private void bindHolder(int i, MyOrderHolder holder) {

    }

    class MyOrderHolder {
        TextView moneyGrayText;
        TextView timeGrayText;
        TextView nameText;
        TextView stateText;
        TextView moneyText;
        TextView timeText;
        ImageView headIcon;
        TextView companyText;
        TextView principalText;
        TextView departmentText;
    }
}

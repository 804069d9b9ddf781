/*
 * Shows rent orders in the shared item_me_rent layout. It uses the same inflate-once and
 * holder-in-tag pattern as the other adapters in this package. Every bind sets a fixed money label
 * and icon, then the company name as title, the order state, the amount and the date part of the
 * planned start time.
 */
package com.rentebex.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.activity.me.MyRentActivity;
import com.rentebex.bean.me.MyRentBeen;

import java.util.ArrayList;
import java.util.List;

public class MyRentAdapter extends BaseAdapter {

    private Context context;

    /**
     * The empty list assigned here is always replaced by the constructor argument, so a null
     * argument still leaves this field null.
     */
    private List<MyRentBeen.RentListBean> rentList = new ArrayList<>();

    public MyRentAdapter(MyRentActivity activity, List<MyRentBeen.RentListBean> rentList) {

        this.context = activity;
        this.rentList = rentList;

    }


    @Override
    public int getCount() {
        return rentList.size();
    }

    @Override
    public Object getItem(int i) {
        return rentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        MyRentViewHolder mHolder;

        if (view == null) {

            mHolder = new MyRentViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_me_rent, null);

            mHolder.nameView = view.findViewById(R.id.tv_common_name);

            mHolder.stateView = view.findViewById(R.id.tv_common_state);

            mHolder.moneyView = view.findViewById(R.id.tv_common_money);

            mHolder.timeView = view.findViewById(R.id.tv_common_time);

            mHolder.headIconView = view.findViewById(R.id.iv_rent_headicon);

            mHolder.moneyLabelView = view.findViewById(R.id.tv_common_money_gray);


            // 公司主体,负责人姓名,所属部门,3个都默认为影藏
            mHolder.companyView = view.findViewById(R.id.tv_company_name);
            mHolder.principalView = view.findViewById(R.id.tv_principal_name);
            mHolder.departmentView = view.findViewById(R.id.tv_department);

            // These three views are hidden only when a row is first inflated. Principal and
            // department are never made visible by this adapter.
            mHolder.companyView.setVisibility(View.GONE);
            mHolder.principalView.setVisibility(View.GONE);
            mHolder.departmentView.setVisibility(View.GONE);


            view.setTag(mHolder);

            com.zhy.autolayout.utils.AutoUtils.autoSize(view);


        } else {
            mHolder = (MyRentViewHolder) view.getTag();

        }

        // The label and the icon are the same for every rent row.
        mHolder.moneyLabelView.setText("金额");
        mHolder.headIconView.setImageResource(R.mipmap.gongshang);
        // The title view shows the company name. The money view below shows getMoney concatenated
        // with an empty string.
        mHolder.nameView.setText(rentList.get(i).getCompanyName());
        mHolder.stateView.setText(rentList.get(i).getOrderState());
        if (rentList.get(i).getCompanyName() == null ) {
            mHolder.companyView.setVisibility(View.GONE);
        } else {
            mHolder.companyView.setText(rentList.get(i).getCompanyName());
            mHolder.stateView.setVisibility(View.VISIBLE);
        }
        mHolder.moneyView.setText(rentList.get(i).getMoney()+"");
        // Only the text before the first space is kept. A value shaped like "yyyy-MM-dd HH:mm"
        // gives "yyyy-MM-dd", and a value with no space is shown whole.
        String planStartTime = String.valueOf(rentList.get(i).getPlanStartTime());
        mHolder.timeView.setText(planStartTime.split(" ")[0]);


        return view;
    }

    class MyRentViewHolder {

        TextView nameView;      // 名字
        TextView stateView;     // 状态
        TextView moneyView;     // 金额

        TextView timeView;      // 时间
        ImageView headIconView; // 服务项图标

        TextView moneyLabelView; // 金额标签

        TextView companyView;
        TextView principalView;
        TextView departmentView;

    }


}

/*
 * Lists service to-do items in the shared item_me_rent layout. The layout's money slots are reused
 * for a start-time label and value, and both time views are hidden. getView inflates a row only
 * when none is recycled and keeps its child views in a holder in the tag. Every call then sets the
 * name, the optional node, company, integral and department, the start time and an icon chosen by
 * service type. setSelectedPosition accepts a position and does nothing with it.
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
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.service.ServiceToDoListBeen;
import com.rentebex.utils.LogUtils;

import java.util.List;

public class ServiceToDoAdapter extends BaseAdapter {

    private Context context;

    private List<ServiceToDoListBeen.DataListBean> dataList;


    /**
     * The list comes first and the activity second, which is the reverse of the other adapters'
     * constructors. The list is kept by reference.
     */
    public ServiceToDoAdapter(List<ServiceToDoListBeen.DataListBean> DataList2, BaseActivity activity) {
        this.context = activity;
        this.dataList = DataList2;
    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ServiceToDoViewHolder mHolder;

        if (view == null) {

            mHolder = new ServiceToDoViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_me_rent, null);

            // The gray money label and the money field of the shared layout are taken over for the
            // start-time label and value.
            mHolder.startTimeLabelView = view.findViewById(R.id.tv_common_money_gray);
            mHolder.grayTimeView = view.findViewById(R.id.tv_common_time_gray);

            mHolder.nameView = view.findViewById(R.id.tv_common_name);

            // 各个节点
            mHolder.stateView = view.findViewById(R.id.tv_common_state);

            mHolder.principalView = view.findViewById(R.id.tv_principal_name);
            mHolder.departmentView = view.findViewById(R.id.tv_department);

            // 开始时间
            mHolder.startTimeView = view.findViewById(R.id.tv_common_money);

            mHolder.timeView = view.findViewById(R.id.tv_common_time);

            mHolder.companyView = view.findViewById(R.id.tv_company_name);

            mHolder.iconView = view.findViewById(R.id.iv_rent_headicon);

            view.setTag(mHolder);

            // Sizing runs once per inflated row and is not repeated for recycled rows.
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        } else {
            mHolder = (ServiceToDoViewHolder) view.getTag();
        }


        // Both time views are hidden on every bind, not only at inflation, so no row of this list
        // shows them.
        mHolder.timeView.setVisibility(View.GONE);
        mHolder.grayTimeView.setVisibility(View.GONE);

        mHolder.startTimeLabelView.setText("开始时间");

        // The business id is shown as the row title.
        mHolder.nameView.setText(dataList.get(i).getBusinessId());
        // Each optional field sets visibility in both branches. A recycled row hidden for an
        // earlier item therefore reappears when the next item has a value.
        if (dataList.get(i).getNodeId() == null) {
            mHolder.stateView.setVisibility(View.GONE);
        } else {
            mHolder.stateView.setVisibility(View.VISIBLE);
            mHolder.stateView.setText(dataList.get(i).getNodeId());
        }

        if (dataList.get(i).getCompanyName() == null) {
            mHolder.companyView.setVisibility(View.GONE);
        } else {
            mHolder.companyView.setVisibility(View.VISIBLE);
            mHolder.companyView.setText(dataList.get(i).getCompanyName());
        }

        if (dataList.get(i).getIntegral() == null) {
            mHolder.principalView.setVisibility(View.GONE);
        } else {
            mHolder.principalView.setVisibility(View.VISIBLE);
            // The integral value goes into the principal-name view, converted with toString.
            mHolder.principalView.setText(dataList.get(i).getIntegral().toString());
        }
        if (dataList.get(i).getDepartment() == null) {
            mHolder.departmentView.setVisibility(View.GONE);
        } else {
            mHolder.departmentView.setVisibility(View.VISIBLE);
            mHolder.departmentView.setText(dataList.get(i).getDepartment());
        }

        // The start time is shown exactly as the bean holds it, with no trimming.
        mHolder.startTimeView.setText(dataList.get(i).getStarttime());


        LogUtils.log("dataList.get(i).getServiceType()++++++++++++++++" + dataList.get(i).getServiceType());


        // The mapping matches the law adapter's except that type 21 uses writ here. Unlisted types
        // hit default and keep the icon a recycled row already had.
        switch (dataList.get(i).getServiceType()) {
            case 1:
                mHolder.iconView.setImageResource(R.mipmap.huiyishi_blue);
                break;
            case 2:
                mHolder.iconView.setImageResource(R.mipmap.jiewupin);
                break;
            case 3:
                mHolder.iconView.setImageResource(R.mipmap.zhuangxiu);
                break;
            case 4:
                mHolder.iconView.setImageResource(R.mipmap.weixiu);
                break;
            case 5:
                mHolder.iconView.setImageResource(R.mipmap.baojie);
                break;
            case 6:
                mHolder.iconView.setImageResource(R.drawable.arbitration);
                break;
            case 7:
                mHolder.iconView.setImageResource(R.mipmap.gongshang);
                break;
            case 8:
                mHolder.iconView.setImageResource(R.mipmap.caishuiguwen);
                break;
            case 9:
                mHolder.iconView.setImageResource(R.mipmap.zhishichanquan);
                break;
            case 10:
                mHolder.iconView.setImageResource(R.mipmap.zizhi);
                break;
            case 20:
                mHolder.iconView.setImageResource(R.drawable.litigation);
                break;
            case 21:
                mHolder.iconView.setImageResource(R.drawable.writ);
                break;
            case 22:
                mHolder.iconView.setImageResource(R.drawable.relet);
                break;
            case 23:
                mHolder.iconView.setImageResource(R.drawable.without);
                break;
            default:
                break;
        }


        return view;
    }

    public void setSelectedPosition(int position) {

    }


    /**
     * The holder is created once per inflated row and read back from the row's tag.
     * startTimeLabelView and grayTimeView point at the shared layout's money-label and gray time
     * views.
     */
    class ServiceToDoViewHolder {

        TextView nameView;          // 名字
        TextView stateView;         // 状态
        TextView timeView;          // 时间
        TextView startTimeView;     // 开始时间
        TextView grayTimeView;


        ImageView iconView;         // 左边图标
        TextView startTimeLabelView;
        TextView companyView;
        TextView principalView;
        TextView departmentView;

    }


}

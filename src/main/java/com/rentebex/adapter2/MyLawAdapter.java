/*
 * Turns a list of law-case beans into rows of the shared item_me_rent layout for a list view.
 * getView inflates a row only when no recycled view is passed in, caches its child views in a
 * holder stored as the view's tag, and then fills the row from the item at the position. Each call
 * sets the service icon, the title, the company, the state, the integral, the department and the
 * end time. The adapter reads the list it was given on every call, so count and rows follow that
 * list's current contents.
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
import com.rentebex.activity.me.MyLawListActivity;
import com.rentebex.bean.me.MyLawBeen;
import com.rentebex.utils.LogUtils;

import java.util.List;

public class MyLawAdapter extends BaseAdapter {


    private Context context;

    /**
     * Held by reference as passed in. getCount, getItem and getView read it on each call, so items
     * the activity adds or removes show up the next time the list view asks for them.
     */
    private List<MyLawBeen.LawListBean> lawList;

    public MyLawAdapter(MyLawListActivity activity, List<MyLawBeen.LawListBean> lawList) {

        this.context = activity;
        this.lawList = lawList;

    }

    @Override
    public int getCount() {
        // A null list passed to the constructor throws here, the first time the list view asks for
        // the count.
        return lawList.size();
    }

    @Override
    public Object getItem(int i) {
        return lawList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot, not a case, and changes when
        // items shift.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        MyLawViewHolder mHolder;

        // Only a fresh row pays for inflation and findViewById. A recycled row already carries the
        // holder that was attached as its tag further down.
        if (view == null) {

            mHolder = new MyLawViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_me_rent, null);

            mHolder.nameView = view.findViewById(R.id.tv_common_name);

            mHolder.stateView = view.findViewById(R.id.tv_common_state);

            TextView moneyView = view.findViewById(R.id.tv_common_money);

            mHolder.timeView = view.findViewById(R.id.tv_common_time);

            mHolder.companyView = view.findViewById(R.id.tv_company_name);


            mHolder.iconView = view.findViewById(R.id.iv_rent_headicon);


            mHolder.principalView = view.findViewById(R.id.tv_principal_name);
            mHolder.departmentView = view.findViewById(R.id.tv_department);

            view.setTag(mHolder);

            // Runs once per inflated row, so recycled rows are not sized again.
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);


        } else {
            mHolder = (MyLawViewHolder) view.getTag();

        }

        // Only the listed types set an image. Any other value leaves the icon untouched, so a
        // recycled row keeps the previous item's icon. For example, a type-11 item shown in a row
        // that last held type 3 still shows zhuangxiu.
        int serviceType = lawList.get(i).getServiceType();

        switch (serviceType) {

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
                mHolder.iconView.setImageResource(R.drawable.law);
                break;
            case 22:
                mHolder.iconView.setImageResource(R.drawable.relet);
                break;
            case 23:
                mHolder.iconView.setImageResource(R.drawable.without);
                break;
        }


        // The title is the flow name alone, or "flow-topic" when both are present; an empty flow
        // name clears it.
        if (!TextUtils.isEmpty(lawList.get(i).getFlowName()) && TextUtils.isEmpty(lawList.get(i).getTopic())) {
            mHolder.nameView.setText(lawList.get(i).getFlowName());
        } else if (!TextUtils.isEmpty(lawList.get(i).getFlowName()) && !TextUtils.isEmpty(lawList.get(i).getTopic())) {
            mHolder.nameView.setText(lawList.get(i).getFlowName() + "-" + lawList.get(i).getTopic());
        } else {
            mHolder.nameView.setText("");
        }


        // A null company name hides the row; otherwise it is shown with the name text.
        if (lawList.get(i).getCompanyName() == null) {
            mHolder.companyView.setVisibility(View.GONE);
        } else {
            mHolder.companyView.setVisibility(View.VISIBLE);
            mHolder.companyView.setText(lawList.get(i).getCompanyName());
        }

        // 案件的状态
        if (lawList.get(i).getNodeId() == null) {
            mHolder.stateView.setVisibility(View.GONE);
        } else {
            mHolder.stateView.setVisibility(View.VISIBLE);
            mHolder.stateView.setText(lawList.get(i).getNodeId());
        }

        // The integral value is shown in the principal-name view, converted with toString.
        if (lawList.get(i).getIntegral() == null) {
            mHolder.principalView.setVisibility(View.GONE);
        } else {
            mHolder.principalView.setVisibility(View.VISIBLE);
            mHolder.principalView.setText(lawList.get(i).getIntegral().toString());
        }
        if (lawList.get(i).getDepartment() == null) {
            mHolder.departmentView.setVisibility(View.GONE);
        } else {
            mHolder.departmentView.setVisibility(View.VISIBLE);
            mHolder.departmentView.setText(lawList.get(i).getDepartment());
        }

        LogUtils.log("");
        // The end time is shown only when it has at least ten characters. A "yyyy-MM-dd ..."
        // value gives "yy-MM-dd".
        if (lawList.get(i).getPlanEndTime() != null && lawList.get(i).getPlanEndTime().length() >= 10) {
            String time = lawList.get(i).getPlanEndTime().substring(2, 10);
            LogUtils.log("time++++++++++"+time);
            mHolder.timeView.setText(time);
        }else{
            // Values that are null or shorter than ten characters clear the time, so a recycled
            // row never keeps an older item's date.
            mHolder.timeView.setText("");

        }


        return view;
    }

    /**
     * One holder exists per inflated row and is reached through the row's tag. Its fields are
     * assigned once in getView's inflate branch and reused on every later bind.
     */
    class MyLawViewHolder {

        TextView nameView;
        TextView stateView;     // 案件状态
        TextView timeView;      // 时间


        TextView companyView;   // 公司主体
        ImageView iconView;
        TextView principalView;
        TextView departmentView;
    }
}

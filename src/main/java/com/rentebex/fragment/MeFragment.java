/*
 * Builds the "me" tab. onCreateView inflates fragment_me, keeps the user card views and the
 * counter rows, and makes the fragment the click listener of every id in ENTRIES. Each onResume
 * redraws the questionnaire dot from the cached flag and requests myMainUrl. The response fills
 * the name, company, phone and avatar, and writes the counts into the entry labels. onClick maps
 * an entry id to the screen it opens, and withholds the QR code screen from role 1. The view
 * fields are set only in onCreateView and are read by onResume and the network callback, so those
 * rely on it having run first.
 */
package com.rentebex.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.home.QRCodeActivity;
import com.rentebex.activity.me.BecomeTutorOrInvestorActivity;
import com.rentebex.activity.me.CategoryOrderActivity;
import com.rentebex.activity.me.CircularNewsListActivity;
import com.rentebex.activity.me.EnterpriseListActivity;
import com.rentebex.activity.me.MyBusinessActivity;
import com.rentebex.activity.me.MyEmployeeActivity;
import com.rentebex.activity.me.MyEventActivity;
import com.rentebex.activity.me.MyLawListActivity;
import com.rentebex.activity.me.MyProjectActivity;
import com.rentebex.activity.me.MyRentActivity;
import com.rentebex.activity.me.SettingActivity;
import com.rentebex.activity.me.WaitToBeDoneActivity;
import com.rentebex.bean.me.MyMainBeen;
import com.rentebex.bean.me.WebViewActivity;
import com.rentebex.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The "me" tab: the logged-in user's card and counters from myMainUrl, and an entry for each of
 * the user's own screens.
 */
public class MeFragment extends BaseFragment {

    /**
     * These are the clickable entries. An id added here must exist in fragment_me, or findViewById
     * returns null in the loop below. It also needs its own case in onClick, otherwise the click
     * falls into the default branch and does nothing.
     */
    private static final int[] ENTRIES = {R.id.me_setting, R.id.me_order, R.id.me_todo, R.id.me_employee,
            R.id.me_company, R.id.me_project, R.id.me_rent, R.id.me_business, R.id.me_law, R.id.me_activity,
            R.id.me_message, R.id.me_question, R.id.me_tutor, R.id.me_qrcode};

    private View rootView;
    private TextView nameTextView, companyTextView, phoneTextView;
    /**
     * The counter rows are entry views too, so the response rewrites their whole label, not just a
     * number.
     */
    private TextView orderTextView, todoTextView, rentTextView, businessTextView, lawTextView, questionTextView;
    private ImageView headerImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        nameTextView = rootView.findViewById(R.id.me_name_tv);
        companyTextView = rootView.findViewById(R.id.me_company_tv);
        phoneTextView = rootView.findViewById(R.id.me_phone_tv);
        headerImageView = rootView.findViewById(R.id.me_header_iv);
        orderTextView = rootView.findViewById(R.id.me_order);
        todoTextView = rootView.findViewById(R.id.me_todo);
        rentTextView = rootView.findViewById(R.id.me_rent);
        businessTextView = rootView.findViewById(R.id.me_business);
        lawTextView = rootView.findViewById(R.id.me_law);
        questionTextView = rootView.findViewById(R.id.me_question);
        for (int id : ENTRIES) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        return rootView;
    }

    /**
     * This runs on every return to the tab, so counts changed in a sub-screen show up without a
     * manual refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The questionnaire dot is set by HomeFragment when a new questionnaire link arrives.
        questionTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                "true".equals(getCachedObject("isShowDot")) ? R.drawable.tag_dot : 0, 0);
        // The tag ties the request to this fragment, so it can be cancelled by tag through
        // OkHttpUtils.
        OkHttpUtils.get().url(ApiUrls.myMainUrl).tag(this)
                .addParams("id", getUserId2())
                .addParams("machine_code", getDeviceId())
                .addParams("token", getDeviceCode())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the previous card and counts stay as they were; only the network
                // error is shown.
                showNetworkError();
            }

            @Override
            public void onResponse(String response, int id) {
                MyMainBeen main = new Gson().fromJson(response, MyMainBeen.class);
                // An empty body parses to null, and a body without a user has nothing to show.
                // Both cases leave the previous values in place.
                if (main == null || main.getUser() == null) {
                    return;
                }
                nameTextView.setText(main.getUser().getRealName());
                companyTextView.setText(main.getUser().getComName());
                phoneTextView.setText(main.getUser().getPhone());
                // The fragment may be detached by the time the response arrives, and Glide needs a
                // live activity. The avatar is skipped when the activity or the header path is
                // missing.
                if (main.getUser().getHeader() != null && getActivity() != null) {
                    // The header value is a path joined to altBaseUrl by plain concatenation.
                    Glide.with(getActivity()).load(ApiUrls.altBaseUrl + main.getUser().getHeader()).into(headerImageView);
                }
                // Each label is the entry name, two spaces and the count, e.g. an order count of 3
                // gives "我的订单  3".
                orderTextView.setText("我的订单  " + main.getOrderCount());
                todoTextView.setText("待办事项  " + main.getTodoCount());
                rentTextView.setText("我的租赁  " + main.getRentCount());
                businessTextView.setText("我的工商  " + main.getGsCount());
                lawTextView.setText("我的法律服务  " + main.getFaluCount());
            }
        });
    }

    /**
     * Only the views registered in onCreateView send clicks here. Every screen opens through
     * BaseFragment.openActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.me_order:
                openActivity(CategoryOrderActivity.class);
                break;
            case R.id.me_todo:
                openActivity(WaitToBeDoneActivity.class);
                break;
            case R.id.me_employee:
                openActivity(MyEmployeeActivity.class);
                break;
            case R.id.me_company:
                openActivity(EnterpriseListActivity.class);
                break;
            case R.id.me_project:
                openActivity(MyProjectActivity.class);
                break;
            case R.id.me_rent:
                openActivity(MyRentActivity.class);
                break;
            case R.id.me_business:
                openActivity(MyBusinessActivity.class);
                break;
            case R.id.me_law:
                openActivity(MyLawListActivity.class);
                break;
            case R.id.me_activity:
                openActivity(MyEventActivity.class);
                break;
            case R.id.me_message:
                openActivity(CircularNewsListActivity.class);
                break;
            case R.id.me_question:
                putCachedObject("", "isShowDot");
                openActivity(WebViewActivity.class);
                break;
            case R.id.me_tutor:
                openActivity(BecomeTutorOrInvestorActivity.class);
                break;
            case R.id.me_qrcode:
                // As on the Home dashboard's 开门, role 1 gets no door code.
                if (getRoleId() == 1) {
                    ToastUtils.showToast(getActivity(), "您无此权限");
                } else {
                    openActivity(QRCodeActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Messages delivered to this fragment are ignored.
     */
    @Override
    protected void handleMessageResult(Message message) {
    }
}

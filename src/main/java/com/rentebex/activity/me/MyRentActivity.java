/*
 * Shows the signed-in user's rent records as a paged pull-to-refresh list, and lets user role 2
 * request a lease continuation or a move-out. Each network callback either shows a toast or hands
 * a Message to handler(), whose what codes 0 to 3 stand for a list page, contract dates, a
 * move-out result and a continuation status. The rows accumulate in rentItems, which the adapter
 * reads directly. reloadCount lets replies that arrive after the list was reset be dropped. A
 * move-out first fetches the contract and checks that it has started. Only then is the dialog
 * built, whose picked date and reason are posted by submitBackRent.
 */
package com.rentebex.activity.me;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter2.MyRentAdapter;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.me.BackRentDateBean;
import com.rentebex.bean.me.MyRentBeen;
import com.rentebex.bean.me.RentStatusBean;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class MyRentActivity extends BaseActivity {

    private PullToRefreshListView listView;//上拉下拉刷新列表
    private MyRentAdapter adapter;// 列表展示适配器

    private View emptyView;//空白页
    /**
     * Holds only the rows of the most recently parsed page; rentItems is what accumulates across
     * pages.
     */
    private List<MyRentBeen.RentListBean> rentList = new ArrayList<>();//列表初始化数据集合
    /**
     * This same list instance is handed to MyRentAdapter, so it is only ever cleared or appended
     * in place, followed by notifyDataSetChanged.
     */
    private List<MyRentBeen.RentListBean> rentItems = new ArrayList<>();//列表要显示的数据
    private MyRentBeen rentBean;//列表数据Bean实体
    /**
     * The 1-based page sent as pageId. Pull-up adds one, a reset sets it back to 1, and a failed
     * request for a later page subtracts one.
     */
    private int pageIndex = 1;//加载更多增加变量
    // Counts the clears of rentItems, so a reply to a request sent before the last clear is dropped.
    private int reloadCount;
    private TextView continueRentButton;
    private TextView outRentButton;
    private LinearLayout outOrGoLayout;
    private String businessId;
    private RentStatusBean rentStatus;

    private AlertDialog backRentDialog;
    private RadioButton onTimeRadio;
    private RadioButton aheadRadio;
    private TextView dateText;
    private EditText reasonEdit;
    /**
     * Contract end and start dates reduced to their yyyy/MM/dd part in handler case 1. They bound
     * the early move-out date picker and prefill the on-time date.
     */
    private String contractEndDate = "";
    private String contractBeginDate = "";
    private BackRentDateBean backRentDate;
    /**
     * The contract id taken from the contract-date reply and sent as id when the move-out is
     * submitted.
     */
    private String contractId = "";
    /**
     * The move-out kind set on confirm: 3 for the on-time choice, 2 for the early one.
     */
    private int retireState = 2;
    /**
     * Parses the date-only contract bounds and the picked date. handler case 1 uses its own local
     * format that includes the time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private BaseResponse retireResponse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pulltorefresh_listview);
        StatusBarUtils.setStatusBar(MyRentActivity.this);
        // Views must be found before initListener attaches listeners to them, and the adapter must
        // exist before initValue starts the first load, whose reply notifies it.
        initView();
        initListener();
        initAdapter();
        initValue();
        initTitle();
        mTitleMuddleText.setText("租金");
    }

    @Override
    public void initView() {
        // Inflated without a parent. It becomes the list's empty view only after a load leaves
        // rentItems with no rows.
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        TextView textView = emptyView.findViewById(R.id.tv_nodata);

        listView = findViewById(R.id.lv_company_list);
        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));
        continueRentButton = findViewById(R.id.tv_continuerent_rent);
        outRentButton = findViewById(R.id.tv_outrent_rent);
        outOrGoLayout = findViewById(R.id.linear_outorgo_rent);
        // Only role 2 gets the continue and move-out buttons; for other roles the layout's own
        // visibility stands.
        if (getRoleId() == 2) {
            outOrGoLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initParam() {
    }

    @Override
    public void initListener() {
        continueRentButton.setOnClickListener(this);
        outRentButton.setOnClickListener(this);
        //列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击跳转传值ID
                Bundle bundle = new Bundle();
                // Positions count one row ahead of the data, so subtracting one maps the first
                // data row, at position 1, to rentItems index 0.
                bundle.putString("id", rentItems.get(position - 1).getId());
                bundle.putInt("status", rentItems.get(position - 1).getState());
                // Request code 6 is what onActivityResult checks before reloading the list from
                // page 1.
                launchActivityForResult(RentDetailActivity.class, bundle, 6);
            }
        });
        initRefresh();
    }


    @Override
    public void initAdapter() {
        adapter = new MyRentAdapter(this, rentItems);
        listView.setAdapter(adapter);
    }


    @Override
    public void initValue() {
        // The loading indicator stays up until the first page's reply or its final error.
        // setSecondTime runs before the request whose error path reads getSecond().
        showIosLoading();
        setSecondTime();
        loadRentList();
    }

    /**
     * 网络请求列表数据
     */
    private void loadRentList() {
        LogUtils.log("pagerid" + pageIndex);
        // A snapshot of reloadCount. If a pull-down or a return from the detail screen bumps the
        // counter before this reply arrives, onResponse ignores it, so an old page is not appended
        // to the fresh list.
        final int requestReload = reloadCount;
        OkHttpUtils
                .get()
                .url(ApiUrls.myRentUrl)
                .addParams("pageId", pageIndex + "")
                .addParams("id", getUserId_2() + "")
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // While getSecond() is 3 or more the same page is requested again. A retry
                        // takes a new reloadCount snapshot, so it is judged against later resets.
                        if (getSecond() >= 3) {
                            loadRentList();
                        }else {
                            showToast();
                            dismissIosLoading();
                            // Undoes the pull-up increment, so the next pull-up asks for the same
                            // page again instead of skipping it. Page 1 is never lowered.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            // Stops the refresh spinner even though no rows were added.
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null body, or a reply to a request sent before the rows were last
                        // cleared, neither updates the list nor hides the loading indicator.
                        if (response != null && requestReload == reloadCount) {
                            //集合请求成功数据
                            parseRentList(response);
                            LogUtils.log("更新UI++++++++++++++++++");
                            // handler case 0 shows the empty view if needed, ends the refresh
                            // animation and redraws the adapter.
                            Message messageUI = Message.obtain();
                            messageUI.what = 0;
                            handler(messageUI);
                            dismissIosLoading();
                        }
                    }
                });
    }

    /**
     * 网络请求退租弹出框数据
     */
    private void checkBackRentDate() {
        // Fetches the user's contract to get its id and start and end dates. On success handler
        // case 1 validates them and opens the move-out dialog.
        OkHttpUtils
                .post()
                .url(ApiUrls.myContractUrl)
                .addParams("preUserId", getUserId_2())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getSecond() >= 3) {
                            checkBackRentDate();
                        }else {
                            showToast();
                            dismissIosLoading();
                        }
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        dismissIosLoading();
                        backRentDate = new Gson().fromJson(response, BackRentDateBean.class);
                        // A body that parses to null, or a reply not marked successful, is
                        // reported as the enterprise having no lease contract left.
                        if (backRentDate == null || !backRentDate.isSuccess()) {
                            showToast("您所在的企业，已没有租赁合同了！");
                        } else {
                            Message message = Message.obtain();
                            message.what = 1;
                            handler(message);
                        }
                    }
                });
    }

    /**
     * Asks the server whether the user may continue renting. A usable reply goes to handler case
     * 3, which decides on the data's flag whether to submit the business request.
     */
    private void requestContinueRent() {
        OkHttpUtils
                .post()
                .url(ApiUrls.rentStatusUrl)
                .addParams("createId", getUserId_2())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        rentStatus = new Gson().fromJson(response, RentStatusBean.class);
                        // A null body, a failed reply or a reply with no data all end here. The
                        // server's message is shown when present, otherwise the generic toast.
                        if (rentStatus == null || !rentStatus.isSuccess() || rentStatus.getData() == null) {
                            if (rentStatus != null && !TextUtils.isEmpty(rentStatus.getMsg())) {
                                showToast(rentStatus.getMsg());
                            } else {
                                showToast();
                            }
                        } else {
                            Message message = Message.obtain();
                            message.what = 3;
                            handler(message);
                        }
                    }
                });
    }

    /**
     * Posts the continuation request for the businessId chosen in handler case 3, and shows the
     * server's message whatever the outcome.
     */
    private void submitBusinessRequest() {
        OkHttpUtils
                .post()
                .url(ApiUrls.backRentUrl)
                .addParams("id", getUserId_2() + "")
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("businessId", businessId)
                .addParams("createId", getUserId_2())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseResponse baseResponse = new Gson().fromJson(response.toString(), BaseResponse.class);
                        LogUtils.log("baseResponse++++baseResponse++++" + baseResponse.getMsg());
                        baseResponse.isSuccess();
                        ToastUtils.showToast(MyRentActivity.this, baseResponse.getMsg());
                    }
                });
    }


    /**
     * 网络请求返回数据，解析列表数据
     *
     * @param response
     */
    private void parseRentList(String response) {
        LogUtils.log("MyRentActivity+++response+++++" + response);
        // Any failure here, such as a body that is not JSON or a reply with no list
        // (rentList.size() then throws), is caught. rentItems is then left as it was, and handler
        // case 0 still runs.
        try {
            rentBean = new Gson().fromJson(response, MyRentBeen.class);
            rentList = rentBean.getRentList();
            LogUtils.log("MyRentActivity+++dataList.size()+++++" + rentList.size());
            // Appends instead of replacing, so successive pull-ups build the full list: page 1
            // rows, then page 2 rows after them.
            rentItems.addAll(rentList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 下拉刷新 上拉加载更多
     */
    private void initRefresh() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                pageIndex++;
                // Loads the next page; its rows are appended after those already shown.
                loadRentList();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                pageIndex = 1;
                // The list is emptied and redrawn at once. reloadCount is bumped so any page still
                // in flight, for example page 3 from an earlier pull-up, is discarded when it
                // returns.
                rentItems.clear();
                reloadCount++;
                adapter.notifyDataSetChanged();
                loadRentList();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the detail screen launched with code 6 that carries result data
        // reloads the list. The reset is the same one pull-down performs.
        if (requestCode == 6 && data != null) {
            Log.e("TAG", "onActivityResult+++++++++++++++++++++ ");
            pageIndex = 1;
            rentItems.clear();
            reloadCount++;
            adapter.notifyDataSetChanged();
            loadRentList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_cancel:
                if (backRentDialog != null && backRentDialog.isShowing()) {
                    backRentDialog.dismiss();
                }
                break;
            case R.id.btn_confirm:
                // The on-time choice needs no picked date, because dateText already holds
                // contractEndDate. The early choice clears dateText, so it must be filled from the
                // picker first.
                if (onTimeRadio.isChecked()) {
                    retireState = 3;
                } else {
                    retireState = 2;
                    if (TextUtils.isEmpty(dateText.getText().toString())) {
                        showToast("请选择退租时间");
                        return;
                    }
                }
                // The reason is checked untrimmed but sent trimmed by submitBackRent.
                if (TextUtils.isEmpty(reasonEdit.getText().toString())) {
                    showToast("请填写退租原因");
                    return;
                }
                // The indicator is hidden by submitBackRent's reply or final error.
                showIosLoading();
                submitBackRent();
                break;
            case R.id.tv_continuerent_rent:
                // No loading indicator is shown for this request; its reply only produces toasts
                // or handler case 3.
                requestContinueRent();
                break;
            case R.id.tv_outrent_rent:
                // The indicator is hidden in checkBackRentDate's callbacks.
                showIosLoading();
                checkBackRentDate();
                break;
            default:
                break;
        }
    }


    private void submitBackRent() {
        // Sends the move-out with the contract id, the kind, the date shown in dateText and the
        // trimmed reason. It retries while getSecond() is 3 or more.
        OkHttpUtils
                .post()
                .url(ApiUrls.retireUrl)
                .addParams("id", contractId)
                .addParams("preUserId", getUserId_2())
                .addParams("state", retireState + "")
                .addParams("retireDate", dateText.getText().toString())
                .addParams("retireReason", reasonEdit.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getSecond() >= 3) {
                            submitBackRent();
                        }else {
                            showToast();
                            dismissIosLoading();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissIosLoading();
                        retireResponse = new Gson().fromJson(response, BaseResponse.class);
                        // The server's message, if any, is shown first. On failure the generic
                        // toast follows it, so two toasts can appear.
                        if (retireResponse != null) {
                            if (!TextUtils.isEmpty(retireResponse.getMsg())) {
                                showToast(retireResponse.getMsg());
                            }
                            // handler case 2 closes the dialog and the activity.
                            if (retireResponse.isSuccess()) {
                                Message mesage = Message.obtain();
                                mesage.what = 2;
                                handler(mesage);
                            } else {
                                showToast();
                            }
                        } else {
                            showToast();
                        }
                    }
                });
    }

    @Override
    protected void handler(Message msg) {
        switch (msg.what) {
            case 0:
                // Registered only once a load leaves no rows. The list then shows emptyView
                // whenever the adapter is empty.
                if (rentItems.size() == 0) {
                    listView.setEmptyView(emptyView);
                }
                listView.onRefreshComplete();
                adapter.notifyDataSetChanged();
                break;
            case 1:
                // backRentDate is only non-null and successful here, because checkBackRentDate
                // sends code 1 only in that case.
                BackRentDateBean.DataBean dataBean = backRentDate.getData();
                contractId = dataBean.getId();
                String enddate = dataBean.getEnddate();
                String begindate = dataBean.getBegindate();
                // A contract without a start date is treated as not yet started, and no dialog
                // opens.
                if (TextUtils.isEmpty(begindate)) {
                    showToast("您的合同尚未开始，不能点击退租");
                    return;
                }
                // This local format shadows the date-only field, because the server dates carry a
                // time part.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                try {
                    // If begindate fails to parse, the start check is skipped and the dialog still
                    // opens.
                    if (new Date().before(dateFormat.parse(begindate))) {
                        showToast("您的合同尚未开始，不能点击退租");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 只保留日期部分
                if (!TextUtils.isEmpty(enddate)) {
                    // Keeps only the text before the first space, so a value in yyyy/MM/dd
                    // HH:mm:ss form becomes the yyyy/MM/dd form that the field dateFormat and the
                    // picker comparisons expect.
                    contractEndDate = enddate.split(" ")[0];
                }
                if (!TextUtils.isEmpty(begindate)) {
                    contractBeginDate = begindate.split(" ")[0];
                }
                showBackRentDialog();
                break;
            case 2:
                // The activity finishes only when the dialog is still showing. If it was already
                // closed, for example by the back key, the success just leaves the screen as it
                // is.
                if (retireResponse.isSuccess()) {
                    if (backRentDialog != null && backRentDialog.isShowing()) {
                        backRentDialog.dismiss();
                        finish();
                    }
                }
                break;
            case 3:
                // When the data's flag is set, a fixed businessId is used for the continuation
                // request. Otherwise only the server's message, if any, is shown.
                if (rentStatus.getData().isFlag()) {
                    businessId = "7708046727219126272";
                    submitBusinessRequest();
                } else {
                    if (!TextUtils.isEmpty(rentStatus.getMsg())) {
                        showToast(rentStatus.getMsg());
                    }
                }
                break;
        }
    }

    /**
     * A new dialog and new view references are built on each call, so onClick's confirm branch
     * always reads the radios and fields of the latest dialog.
     */
    private void showBackRentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.layout_back_rent_dialog, null);
        RadioGroup radioGroup = view.findViewById(R.id.rg_group);
        onTimeRadio = view.findViewById(R.id.rb_ontime);
        aheadRadio = view.findViewById(R.id.rb_ahead);
        TextView timeText = view.findViewById(R.id.tv_time);
        RelativeLayout calendarLayout = view.findViewById(R.id.rl_calendar);
        // Disabled because the dialog opens on the on-time choice, where the date is fixed to the
        // contract end.
        calendarLayout.setEnabled(false);
        dateText = view.findViewById(R.id.tv_date);
        reasonEdit = view.findViewById(R.id.et_reason);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        Button confirmButton = view.findViewById(R.id.btn_confirm);
        // Early move-out is allowed only while now is before the start of the end day. If
        // contractEndDate fails to parse, aheadRadio keeps whatever enabled state the layout gives
        // it.
        try {
            // 合同未到期时才允许提前退租
            if (new Date().before(dateFormat.parse(contractEndDate))) {
                aheadRadio.setEnabled(true);
            } else {
                aheadRadio.setEnabled(false);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Set before the change listener is attached, so this initial check does not run the
        // listener's branch.
        onTimeRadio.setChecked(true);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Switching to early enables the picker and clears the date, so confirm demands a new
        // pick. Switching back restores the contract end date and locks the picker again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_ahead:
                        aheadRadio.setChecked(true);
                        calendarLayout.setEnabled(true);
                        timeText.setText("退租时间");
                        dateText.setText("");
                        break;
                    case R.id.rb_ontime:
                        onTimeRadio.setChecked(true);
                        calendarLayout.setEnabled(false);
                        timeText.setText("到期时间");
                        dateText.setText(contractEndDate);
                        break;
                }
            }
        });

        // Captured once when the dialog is built, so the picker always opens on that day, not on
        // the date currently shown.
        final Calendar calendar = Calendar.getInstance();
        dateText.setText(contractEndDate);
        calendarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so month 0 becomes "1", and both month
                        // and day are padded to two digits. For example, month index 2 with day 7
                        // gives "03" and "07", matching yyyy/MM/dd.
                        String monthStr = "" + (month + 1);
                        String dayOfMonthStr = "" + dayOfMonth;
                        int monthCal = month + 1;
                        if (monthCal < 10) {
                            monthStr = "0" + monthCal;
                        }
                        if (dayOfMonth < 10) {
                            dayOfMonthStr = "0" + dayOfMonth;
                        }
                        String dateStr = year + "/" + monthStr + "/" + dayOfMonthStr;
                        try {
                            // Both bounds are inclusive, since only strictly earlier or later
                            // dates are rejected. On rejection the previously shown date stays. If
                            // a bound fails to parse, the pick is accepted unchecked.
                            if (dateFormat.parse(dateStr).before(dateFormat.parse(contractBeginDate)) ||
                                    dateFormat.parse(dateStr).after(dateFormat.parse(contractEndDate))) {
                                showToast("您选择的日期不在合同日期范围内，请重新选择");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        dateText.setText(year + "/" + monthStr + "/" + dayOfMonthStr);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();

            }
        });
        builder.setView(view);
        backRentDialog = builder.create();
        backRentDialog.show();
        // Touching outside does not close the dialog, so it closes through the cancel button, the
        // back key or a successful submission.
        backRentDialog.setCanceledOnTouchOutside(false);
    }
}

/*
 * Shows the signed-in user's employees in a pull-to-refresh list with two tabs, on-job and left,
 * and loads them page by page from the staff endpoint. Tab clicks, pull-down and a return from the
 * detail page each reset pageId to 1, clear employeeList and call requestEmployees, while pull-up
 * increments pageId and appends the next page. Each accepted response is parsed into employeeList,
 * which backs the adapter, and refreshList then redraws the list and ends the refresh animation.
 * The fields state, tabIndex and pageId are shared between the click handlers and the request, and
 * must be set before requestEmployees runs because it reads them when building the query.
 */
package com.rentebex.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter2.MyEmployeeAdapter;
import com.rentebex.bean.me.MyEmployeeListBeen;
import com.rentebex.utils.DialogUtils;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.LoadingDialog;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的员工界面
 */
public class MyEmployeeActivity extends BaseActivity {

    /**
     * 我的员工列表
     */
    private PullToRefreshListView listView;

    /**
     * 在职按钮
     */
    private LinearLayout onJobLinear;
    /**
     * 在职文本
     */
    private TextView onJobTextView;
    /**
     * 在职线
     */
    private View onJobView;

    /**
     * 离职按钮
     */
    private LinearLayout dimissionLinear;
    /**
     * 离职的文本
     */
    private TextView dimissionTextView;
    /**
     * 离职的View线
     */
    private View dimissionView;

    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * 空显示
     */
    private View emptyView;

    /***
     * 提醒文字
     */
    private TextView emptyText;

    /**
     * 我的员工数据列表
     */
    private MyEmployeeListBeen employeeBean;
    /**
     * Holds only the page parsed from the latest response; employeeList is the running total that
     * the adapter shows.
     */
    private List<MyEmployeeListBeen.UserlistBean> userList = new ArrayList<>();

    /**
     * Iosloading框
     */
    private LoadingDialog loadingDialog;

    /**
     * 我的员工列表适配器
     */
    private MyEmployeeAdapter adapter;

    /**
     * 标记第几个Tab 刷新的时候使用
     */
    private int tabIndex = 0;

    /**
     * 我的员工列表
     */
    private List<MyEmployeeListBeen.UserlistBean> employeeList = new ArrayList<>();

    /**
     * 请求接口参数的state值
     */
    private int state;

    /**
     * Page number sent as the pageId parameter. It starts at 1, goes up on each pull-up, and drops
     * back by one when a request fails without a retry, so the failed page is asked for again next
     * time.
     */
    private int pageId = 1;

    /**
     * 最近一次请求的序号
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_employee);

        StatusBarUtils.init(this);

        initView();
        initListener();
        initAdapter();
        // state must be set before initValue, because requestEmployees reads it for the inState
        // query; 4 matches tabIndex 0, the on-job tab.
        state = 4;
        initValue();
    }

    @Override
    public void initView() {

        // Inflated without a parent; it is only attached through setEmptyView when a response
        // leaves the list empty.
        emptyView = LayoutInflater.from(MyEmployeeActivity.this).inflate(R.layout.nodata_layout, null);
        emptyText = emptyView.findViewById(R.id.tv_nodata);

        onJobLinear = findViewById(R.id.onjob_linear_employee);
        onJobView = findViewById(R.id.onjob_view_employee);
        dimissionLinear = findViewById(R.id.dimission_linear_employee);
        dimissionView = findViewById(R.id.dimission_view_employee);

        backButton = findViewById(R.id.back_employee);
        listView = findViewById(R.id.lv_employee);

        onJobTextView = findViewById(R.id.onjob_textView);
        dimissionTextView = findViewById(R.id.dimission_textView);

        emptyText.setText("员工列表为空");

        /**
         * 设置刷新头部和尾部样式
         */
        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));
    }

    @Override
    public void initListener() {
        onJobLinear.setOnClickListener(this);
        dimissionLinear.setOnClickListener(this);


        backButton.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                /**
                 * 跳转员工信息页
                 */
                Bundle bundle = new Bundle();

                // position counts the pull-to-refresh header row, so position - 1 indexes
                // employeeList; the employee's id is stored under the key "position" for the
                // detail page.
                bundle.putString("position", employeeList.get(position - 1).getId());
                // Both tabs open the detail page with request code 11, which onActivityResult
                // checks before reloading the list.
                if (tabIndex == 0) {
                    launchActivityForResult(EmployeeDetailActivity.class, bundle, 11);
                } else {
                    launchActivityForResult(EmployeeDetailActivity.class, bundle, 11);
                }
            }
        });
        setRefreshListener();
    }

    @Override
    public void initAdapter() {
        // The adapter receives employeeList; the other methods change that same list and then call
        // notifyDataSetChanged.
        adapter = new MyEmployeeAdapter(employeeList, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

        //显示等待框
        showIosLoading();
        //设置超时时间
        setSecondTime();
        //请求接口
        requestEmployees();
    }

    @Override
    protected void handler(Message msg) {
        // Message 0 is the only case handled; onResponse builds it and calls this method directly
        // rather than posting it.
        switch (msg.what) {
            case 0:
                LogUtils.log("notifyDataSetChanged++4444444+++"+employeeList.size());
                refreshList();

                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //返回按钮
            case R.id.back_employee:
                finish();
                break;
            //在职点击
            case R.id.onjob_linear_employee:

                // The loading dialog opens before the old rows are cleared; onResponse, or the
                // error branch that does not retry, closes it.
                showIosLoading();
                //点击在职
                state = 4;

                tabIndex = 0;//点击在职切换

                // Switching tabs always starts again from page 1 with an empty list, so rows from
                // the other tab are not kept.
                pageId = 1;
                //清空列表
                employeeList.clear();
                switchTab(tabIndex);
                //请求员工列表
                requestEmployees();


                break;
            //离职点击
            case R.id.dimission_linear_employee:

                showIosLoading();
                //点击离职
                tabIndex = 1;//点击离职切换
                state = 3;
                pageId = 1;
                //清空列表
                employeeList.clear();
                switchTab(tabIndex);
                //请求员工离职列表
                requestEmployees();

                break;

            default:
                break;
        }
    }

    /**
     * 切换按钮的的那个标签
     */
    private void switchTab(int tabIndex) {


        if (tabIndex == 0) {
            onJobView.setBackgroundColor(getResources().getColor(R.color.login_text));
            dimissionView.setBackgroundColor(getResources().getColor(R.color.white));

            onJobTextView.setAlpha(1f);
            dimissionTextView.setAlpha(0.6f);

        } else {
            dimissionView.setBackgroundColor(getResources().getColor(R.color.login_text));
            onJobView.setBackgroundColor(getResources().getColor(R.color.white));

            dimissionTextView.setAlpha(1f);
            onJobTextView.setAlpha(0.6f);
        }

        // The adapter mode is set from the tab index (0 or 1), and the rows are redrawn at once,
        // so the cleared list shows while the request runs.
        adapter.setMode(tabIndex);
        adapter.notifyDataSetChanged();
    }

    /***
     * 网络请求我的员工列表接口
     */
    private void requestEmployees() {
        LogUtils.log("state++++++++++++++++++" + state);
        // Each call takes a new sequence number, and onResponse discards any reply whose number is
        // no longer the latest. Example: tapping on-job (seq 5) and then left (seq 6) before the
        // first reply arrives means the reply for 5 is dropped.
        final int seq = ++requestSeq;
        GetBuilder paramsBuilder = OkHttpUtils.get();
        paramsBuilder.url(ApiUrls.myStaffUrl);
        // The identity parameters come from BaseActivity helpers; pageId and state are read at the
        // moment the query is built.
        paramsBuilder.addParams("id", getUserId_2() + "");
        paramsBuilder.addParams("machine_code", getIMEI());
        paramsBuilder.addParams("token", getCurrToken());
        paramsBuilder.addParams("pageId", pageId + "");
        paramsBuilder.addParams("inState", state + "");//4 == 在职  3  == 离职
        paramsBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //根据计时决定重新请求，或提示错误并关闭等待框
                        if (getSecond() >= 3) {
                            // The retry builds a fresh request with a new sequence number and the
                            // same pageId and state.
                            requestEmployees();
                        } else {
                            showToast();
                            dismissIosLoading();
                            // Undoes the pull-up increment so the next pull-up asks for the same
                            // page again, for example pageId 3 back to 2; page 1 is left as is.
                            if (pageId > 1) {
                                pageId--;
                            }
                            listView.onRefreshComplete();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A newer request has started since this one, so this reply is ignored and
                        // the loading dialog is left for the newer reply.
                        if (seq != requestSeq) {
                            return;
                        }
                        dismissIosLoading();
                        LogUtils.log("MyEmployeeActivity+++response++" + response);

                        //解析数据
                        parseEmployees(response);

                        // Passes the request state (4 or 3) to the adapter before the redraw.
                        adapter.setMode(state);
                        LogUtils.log("notifyDataSetChanged++333333333+++"+employeeList.size());
                        Message msg = Message.obtain();
                        msg.what = 0;
                        handler(msg);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // An empty list gets the no-data view; otherwise the adapter is notified. onRefreshComplete() is called in
        // both cases, after every response.
        if (employeeList.size() == 0) {
            listView.setEmptyView(emptyView);
        } else {
            LogUtils.log("notifyDataSetChanged+++++");
        }
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    /**
     * 解析员工数据
     */
    private void parseEmployees(String response) {
        LogUtils.log("MyEmployeeActivity+++MyEmployeeActivity++" + response);

        try {
            // A null result or a missing user list adds nothing. Malformed JSON is caught and also
            // leaves employeeList unchanged, so refreshList then shows whatever rows were already
            // there.
            employeeBean = new Gson().fromJson(response, MyEmployeeListBeen.class);
            if (employeeBean != null && employeeBean.getUserlist() != null) {
                userList = employeeBean.getUserlist();
                employeeList.addAll(userList);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置刷新事件
     */
    private void setRefreshListener() {

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up loads the next page and appends it; pulling down restarts at page 1
                // with the list cleared.
                pageId = pageId + 1;
                requestEmployees();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageId = 1;
                employeeList.clear();
                adapter.notifyDataSetChanged();
                requestEmployees();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 11 that carry an Intent cause a reload; returning without
        // data leaves the list as it was.
        if (requestCode == 11 && data != null) {
            LogUtils.log("notifyDataSetChanged++11111+++"+employeeList.size());
            Log.e("TAG", "onActivityResult+++++++++++++++++++++ ");
            /**
             * 从员工信息页返回后切回在职标签并重新请求第一页
             */
            state = 4;
            tabIndex = 0;
            try {
                // Blocks the calling thread for 100 ms before the reload starts.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            pageId = 1;

            //清空列表
            employeeList.clear();
            switchTab(tabIndex);
            LogUtils.log("notifyDataSetChanged++2222222+++"+employeeList.size());
            requestEmployees();

        }
    }

    @Override
    public LoadingDialog showIosLoading() {
        // Stores the shown dialog in loadingDialog, which dismissIosLoading closes if it is set.
        loadingDialog = DialogUtils.showDialog(MyEmployeeActivity.this);
        return loadingDialog;
    }

    @Override
    public void dismissIosLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}

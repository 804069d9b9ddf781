/*
 * Lists the signed-in user's activities in a pull-to-refresh list, fetched page by page from the
 * activity endpoint. initValue starts the first request; pull-up increments pageId and appends the
 * next page, while pull-down clears eventList and starts again from page 1. Each response is
 * parsed into activityList, the page just received, and appended to eventList, the list given to
 * the adapter. refreshList then redraws the list and ends the refresh animation. Tapping a row
 * opens that activity's detail page with its id.
 */
package com.rentebex.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.home.EventDetailActivity;
import com.rentebex.adapter2.MyEventAdapter;
import com.rentebex.bean.me.MyEventBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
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
 * 我的活动界面
 */
public class MyEventActivity extends BaseActivity {

    /**
     * 下拉刷新列表
     */
    private PullToRefreshListView listView;

    /**
     * 我的活动列表适配器
     */
    private MyEventAdapter adapter;

    /**
     * 我的活动空界面
     */
    private View emptyView;


    /**
     * 我的活动列表数据总
     */
    private MyEventBeen eventBean;
    /**
     * Holds the page from the latest response only; it is replaced on every successful parse, and
     * refreshList checks it when deciding whether to set the empty view.
     */
    private List<MyEventBeen.ActivityListBean> activityList = new ArrayList<>();

    /**
     * 我的活动列表数据
     */
    private List<MyEventBeen.ActivityListBean> eventList = new ArrayList<>();

    /**
     * 请求接口第几页
     */
    private int pageId = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_event);

        StatusBarUtils.init(this);

        initView();
        initListener();
        initAdapter();
        initValue();
        initTitle();
        // initTitle must run before this line so that mTitleMuddleText is bound when the title
        // text is set.
        mTitleMuddleText.setText("我的活动");
    }


    @Override
    public void initView() {
        emptyView = LayoutInflater.from(MyEventActivity.this).inflate(R.layout.nodata_layout, null);
        listView = findViewById(R.id.listView);
        /**
         * 设置刷新头部和尾部样式
         */
        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));
    }

    @Override
    public void initListener() {


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            /*
             *跳转活动页面
             */
                Bundle bundle = new Bundle();
                // position includes the pull-to-refresh header row, so position - 1 indexes
                // eventList; the activity id is passed under the key activityId.
                bundle.putString("activityId",eventList.get(position-1).getId());
                launchActivity(EventDetailActivity.class,bundle);

            }
        });
        setRefreshListener();
    }

    @Override
    public void initAdapter() {
        adapter = new MyEventAdapter(eventList, this);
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
        requestEvents();
    }

    @Override
    protected void handler(Message msg) {
        switch (msg.what) {
            case 0:
                refreshList();
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //返回键
            case R.id.back:
                // Only R.id.back is handled; any other clicked id does nothing.
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 请求
     */
    private void requestEvents() {
        LogUtils.log("pageId++pageId++pageId++" + pageId);
        GetBuilder paramsBuilder = OkHttpUtils.get();
        paramsBuilder.url(ApiUrls.myActivityUrl);
        paramsBuilder.addParams("id", getUserId_2() + "");
        paramsBuilder.addParams("machine_code", getIMEI());
        paramsBuilder.addParams("token", getCurrToken());
        // pageId is read when the request is built, so the pull handlers change it before calling
        // this method.
        paramsBuilder.addParams("pageId", pageId + "");
        paramsBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        //根据计时决定重新请求，或提示错误并关闭等待框
                        if (getSecond() >= 3) {
                            // The retry sends the same request again with the same pageId.
                            requestEvents();
                        } else {
                            showToast();
                            dismissIosLoading();
                            // Rolls back a failed pull-up page, for example 3 back to 2, so the
                            // next pull-up asks for it again; page 1 is never decremented.
                            if (pageId > 1) {
                                pageId--;
                            }
                            listView.onRefreshComplete();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissIosLoading();

                        //解析数据
                        parseEvents(response);

                        // Calls refreshList directly; handler message 0 leads to the same method.
                        refreshList();
                    }
                });
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Tests activityList, the page just parsed; when that page holds no rows, the no-data view
        // is registered as the list's empty view.
        if (activityList.size() == 0) {
            listView.setEmptyView(emptyView);
        }
        adapter.notifyDataSetChanged();
        // onRefreshComplete() is called whether or not the response held any events.
        listView.onRefreshComplete();
    }

    /**
     * 解析列表数据
     */
    private void parseEvents(String response) {
        LogUtils.log("MyEventActivity++++response++" + response);

        try {
            eventBean = new Gson().fromJson(response, MyEventBeen.class);
            // A null bean or a missing list becomes an empty page, so addAll adds nothing. On
            // malformed JSON the catch block runs before the assignment, so both lists keep their
            // previous contents.
            activityList = eventBean != null && eventBean.getActivityList() != null
                    ? eventBean.getActivityList() : new ArrayList<MyEventBeen.ActivityListBean>();
            // Pages accumulate here; a fresh first page needs eventList cleared beforehand, as
            // onPullDownToRefresh does.
            eventList.addAll(activityList);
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

                // Pulling up appends the next page; pulling down resets to page 1 and clears the
                // list before requesting.
                pageId = pageId + 1;
                requestEvents();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                pageId = 1;
                eventList.clear();
                adapter.notifyDataSetChanged();
                requestEvents();
            }
        });
    }


}

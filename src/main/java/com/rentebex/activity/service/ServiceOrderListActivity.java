/*
 * Shows a pull-to-refresh list of service orders for the signed-in manager, split into a to-do tab
 * and a done tab that share one list and one adapter. onCreate builds the views, listeners and
 * adapter, picks the tab from the "type" extra and starts the first request. Tab clicks, pull-down
 * and the "action.hatch" broadcast each clear orderItems and call loadOrders again. loadOrders
 * sends serviceType, managersId and pageId to the current tab's URL, parseResponse inserts the
 * returned rows into orderItems, and handler then runs refreshList to redraw. Tapping a row opens
 * HatchServiceActivity with that row's id, the name extra and flowId.
 */
package com.rentebex.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.service.ServiceToDoListBeen;
import com.rentebex.bean.service.ServiceToDoListBeen.DataListBean;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ServiceOrderListActivity extends BaseActivity {

    private LinearLayout pendingLayout, processedLayout;

    private RelativeLayout orderListLayout;

    private TextView pendingText, processedText;

    private View pendingLine, processedLine;

    private ImageView backImage;

    private PullToRefreshListView listView;

    private CommonAdapter<DataListBean> adapter;

    /**
     * Last parsed response; it is replaced on every successful load.
     */
    private ServiceToDoListBeen serviceToDoList = null;

    /**
     * Rows of the most recent page only; orderItems keeps the list the adapter draws.
     */
    private List<DataListBean> dataList = new ArrayList<DataListBean>();

    //适配器的数据
    private List<DataListBean> orderItems = new ArrayList<ServiceToDoListBeen.DataListBean>();

    //0为待处理事务，1为已处理事务
    private int tabIndex = 0;

    //页面id
    private int pageId = 1;

    private View emptyView;

    /**
     * Index in orderItems where parseResponse inserts the next page; in this class it is only ever
     * 0, so each page goes in at the front.
     */
    private int startIndex = 0;

    //服务类型
    private String serviceType;

    //待办已办的链接，默认走待办
    private String requestUrl = ApiUrls.myTodoUrl;

    //获取用户流程id
    private String flowId;

    /**
     * The "name" extra, read in initView and passed on unchanged when a row is opened.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_service_order_list);

        StatusBarUtils.setStatusBar(this);

        // The receiver is registered here and unregistered in onDestroy, so it listens for the
        // whole time between the two.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.hatch");

        //注册孵化广播的监听
        registerReceiver(hatchReceiver, intentFilter);

        // initView must run first because initListener and initAdapter use the views it looks up.
        // The adapter must exist before initValue starts a request and before switchTab calls
        // notifyDataSetChanged.
        initView();

        initListener();

        initAdapter();

        // The tab is read before initValue so the first request uses the matching URL. Extra
        // "type" 1 loads and highlights the processed tab.
        tabIndex = getIntent().getIntExtra("type", 0);

        requestUrl = tabIndex == 0 ? ApiUrls.myTodoUrl : ApiUrls.myDoneUrl;

        initValue();

        // flowId is only read back in the row click handler, not by loadOrders, so reading it
        // after the first request starts is enough.
        flowId = getIntent().getStringExtra("flowId");

        // Only restyles the tab headers; the request for this tab was already sent by initValue.
        switchTab(tabIndex);
    }


    /**
     * 接收孵化广播的监听
     */
    private BroadcastReceiver hatchReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The current tab is reloaded from scratch. The list is cleared first so that
            // parseResponse, which inserts at index 0, does not stack a second copy of the rows.
            if (intent.getAction().equals("action.hatch")) {

                showIosLoading();
                setSecondTime();

                orderItems.clear();
                loadOrders();
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(hatchReceiver);
    }

    @Override
    public void initView() {

        // Inflated without a parent; refreshList hands it to the list as its empty view only when
        // a load leaves orderItems empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);

        //待处理事务的线性布局
        pendingLayout = findViewById(R.id.pending_linear);

        //已处理事务的线性布局
        processedLayout = findViewById(R.id.processed_linear);

        //title的布局
        orderListLayout = findViewById(R.id.orderlist_relative);

        //待处理事务的文本
        pendingText = findViewById(R.id.pending_textView);

        //已处理事务的文本
        processedText = findViewById(R.id.processed_textView);

        //待处理的线的控件
        pendingLine = findViewById(R.id.pending_view);

        //已处理的线的控件
        processedLine = findViewById(R.id.processed_view);

        //属性状态列表的控件
        listView = findViewById(R.id.listview);

        // Only the pull-from-top gesture is enabled, so the pull-down branch of the refresh
        // listener is the one users trigger here.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        //返回的控件
        backImage = findViewById(R.id.back_imageView);

        //设置title的显示
        backImage.setVisibility(View.VISIBLE);

        orderListLayout.setVisibility(View.VISIBLE);

        // Custom header and footer layouts replace the library's default refresh indicators.
        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));

        //获取服务类型
        serviceType = getIntent().getStringExtra("serviceType");

        name = getIntent().getStringExtra("name");
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

        // Shows the loading dialog and calls setSecondTime before the first load; the onError
        // branch of loadOrders reads getSecond() to choose between another attempt and stopping.
        showIosLoading();
        setSecondTime();

        loadOrders();
    }

    //是否刷新列表
    private void refreshList() {

        // An empty list sets the empty view and notifies the adapter, so rows cleared before the
        // reload are removed.
        if (orderItems.size() == 0) {

            listView.setEmptyView(emptyView);
        }
        // Needed even when rows were added, because orderItems is changed in place and the adapter
        // redraws only when notified.
        adapter.notifyDataSetChanged();

        // Stops the pull-to-refresh animation whether the load came from a pull, a tab click or a
        // broadcast.
        listView.onRefreshComplete();
    }


    @Override
    protected void handler(Message msg) {

        // Only what == 0 is handled. loadOrders builds this message after every successful
        // response and calls this method directly, not through a message queue.
        switch (msg.what) {

            case 0:
                refreshList();
                break;
        }
    }

    @Override
    public void initAdapter() {

        // The adapter is built over orderItems itself, so every clear and addAll on that list is
        // what it shows after notifyDataSetChanged.
        adapter = new CommonAdapter<DataListBean>(this, orderItems, R.layout.item_service_listview) {

            @Override
            public void convertPosition(ViewHolder holder, int position) {

                // Text for a row comes from the item at the same position in orderItems: company
                // name on top, start time below.
                holder.setText(R.id.type_textView, orderItems.get(position).getCompanyName());

                holder.setText(R.id.content_textView, orderItems.get(position).getStarttime());
            }

            @Override
            public void convert(ViewHolder holder, DataListBean item) {

                int typeImg = 0;

                LogUtils.log("ServiceOrderListActivity+++getServiceType+++" + item.getServiceType());

                // Maps the numeric service type to an icon: 1 to 10, 20 and 21 each have one. Any
                // other type returns before setImageResource2, so no icon is set for that row. For
                // example, type 6 selects the arbitration drawable and type 11 sets nothing.
                if (item.getServiceType() == 1) {

                    typeImg = R.mipmap.huiyishi_blue;
                } else if (item.getServiceType() == 2) {

                    typeImg = R.mipmap.jiewupin;
                } else if (item.getServiceType() == 3) {

                    typeImg = R.mipmap.zhuangxiu;
                } else if (item.getServiceType() == 4) {

                    typeImg = R.mipmap.weixiu;
                } else if (item.getServiceType() == 5) {

                    typeImg = R.mipmap.baojie;
                } else if (item.getServiceType() == 6) {

                    LogUtils.log("item.getServiceType()++++++");

                    typeImg = R.drawable.arbitration;
                } else if (item.getServiceType() == 7) {

                    typeImg = R.mipmap.gongshang;
                } else if (item.getServiceType() == 8) {

                    typeImg = R.mipmap.caishuiguwen;
                } else if (item.getServiceType() == 9) {

                    typeImg = R.mipmap.zhishichanquan;
                } else if (item.getServiceType() == 10) {

                    typeImg = R.mipmap.zizhi;
                } else if (item.getServiceType() == 20) {

                    typeImg = R.drawable.litigation;
                } else if (item.getServiceType() == 21) {

                    typeImg = R.drawable.writ;
                } else {
                    return;
                }

                holder.setImageResource2(R.id.type_imageView, typeImg);
            }
        };

        listView.setAdapter(adapter);
    }

    //接口的方法
    private void loadOrders() {

        LogUtils.log("pageId9090pageId9090+++  pageId: " + pageId + " --managersId: " + getUserId_2() + " --serviceType: " + serviceType);
        // pageId is never raised in this class, so every request asks for page 1 of the current
        // tab's URL. getUserId_2() is turned into a string by concatenation.
        OkHttpUtils.get()//
                .url(requestUrl)//
                .addParams("serviceType", serviceType)
                .addParams("managersId", getUserId_2() + "")
                .addParams("pageId", pageId + "")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.log("pageId9090pageId9090+++   e:" + e);

                        // While getSecond() is 3 or more the same request is sent again; otherwise
                        // a toast is shown and both the loading dialog and the refresh animation
                        // are closed.
                        if (getSecond() >= 3) {

                            loadOrders();
                        } else {

                            showToast();
                            dismissIosLoading();
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        dismissIosLoading();
                        // Parsing comes before the refresh message so refreshList sees the new
                        // rows. A response without rows still reaches refreshList, which then
                        // shows the empty view.
                        parseResponse(response);

                        Message msg = Message.obtain();
                        msg.what = 0;
                        handler(msg);
                    }
                });
    }

    private void parseResponse(String response) {
        LogUtils.log("ServiceOrderListActivity++response++++" + response);

        Gson gson = new Gson();

        serviceToDoList = gson.fromJson(response, ServiceToDoListBeen.class);

        // A response that is empty or whose dataList is missing adds no rows.
        if (serviceToDoList == null || serviceToDoList.getDataList() == null) {
            return;
        }

        dataList = serviceToDoList.getDataList();

        LogUtils.log("dataToDoList++dataToDoList++" + dataList.size());

        // startIndex is 0 here, so the page is inserted at the front, and every reload clears
        // orderItems first, so the list ends up holding just this page. For example, 8 rows
        // returned give 8 rows shown.
        orderItems.addAll(startIndex, dataList);
    }

    //设置添加刷新事件
    private void setRefreshListener() {

        // OnRefreshListener2 separates the two gestures; only pull-down performs a reload.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                try {

                    // Pull-up loads nothing: it waits two seconds on the calling thread and then
                    // ends the refresh animation.
                    Thread.sleep(2000);

                    listView.onRefreshComplete();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

            @Override
            // 顶部下拉刷新
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-down resets paging and empties the list before reloading, so the fresh page
                // replaces the old rows instead of being inserted ahead of them.
                pageId = 1;

                startIndex = 0;

                orderItems.clear();

                loadOrders();

            }
        });
    }

    @Override
    public void initListener() {

        // Back and both tab headers go to onClick, which switches on the view id.
        backImage.setOnClickListener(this);

        pendingLayout.setOnClickListener(this);

        processedLayout.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();

                bundle.putString("name", name);

                // The list's refresh header takes position 0, so position - 1 is the index into
                // orderItems.
                bundle.putString("id", orderItems.get(position - 1).getId());

                bundle.putString("flowId", flowId);

                launchActivity(HatchServiceActivity.class, bundle);
            }
        });

        setRefreshListener();
    }

    //切换选项卡
    private void switchTab(int index) {

        // Tab 0 underlines the pending header and dims the processed text to 0.6 alpha; any other
        // index does the reverse.
        if (index == 0) {

            pendingLine.setBackgroundColor(this.getResources().getColor(R.color.login_text));

            processedLine.setBackgroundColor(this.getResources().getColor(R.color.white));

            pendingText.setAlpha(1);

            processedText.setAlpha((float) 0.6);
        } else {

            processedLine.setBackgroundColor(this.getResources().getColor(R.color.login_text));

            pendingLine.setBackgroundColor(this.getResources().getColor(R.color.white));

            processedText.setAlpha(1);

            pendingText.setAlpha((float) 0.6);
        }

        // Redraws the list, which onClick may already have cleared at this point.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Each tab click resets paging, clears the rows, restyles the headers, points
            // requestUrl at that tab's list and reloads. requestUrl must be set before loadOrders
            // because the request reads it.
            case R.id.pending_linear:

                tabIndex = 0;

                startIndex = 0;

                pageId = 1;

                orderItems.clear();

                switchTab(tabIndex);

                requestUrl = ApiUrls.myTodoUrl;

                showIosLoading();
                setSecondTime();

                loadOrders();

                break;
            // Same steps as the pending tab, but with the done URL.
            case R.id.processed_linear:

                tabIndex = 1;

                startIndex = 0;

                pageId = 1;

                orderItems.clear();

                switchTab(tabIndex);

                requestUrl = ApiUrls.myDoneUrl;

                showIosLoading();
                setSecondTime();

                loadOrders();

                break;
            case R.id.back_imageView:
                finish();
                break;
        }
    }

}

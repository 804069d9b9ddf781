/*
 * Shows the property orders linked to a flow id, in a to-do tab and a done tab that share one
 * pull-to-refresh list and one adapter. onCreate builds the views, listeners and adapter, then
 * picks the tab from the "type" extra and loads its first page. Tab clicks and pull-down reset
 * paging and reload; pull-up asks for the next page and appends it. loadProperties sends the user
 * id, device code, token and flow id to the current tab's URL, parseResponse inserts the rows into
 * orderItems, and handler runs refreshList. Tapping a row with service type 1 to 5 opens
 * PropertyDetailActivity.
 */
package com.rentebex.activity.service;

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

public class ServicePropertyList extends BaseActivity {

    private LinearLayout pendingLayout, processedLayout;

    private RelativeLayout orderListLayout;

    private TextView pendingText, processedText;

    private View pendingLine, processedLine;

    private ImageView backImage;

    private PullToRefreshListView listView;

    private CommonAdapter<DataListBean> adapter;

    private ServiceToDoListBeen serviceToDoList = null;

    /**
     * Rows of the last page received; orderItems keeps every page shown.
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
     * Index in orderItems where the next page is inserted: 0 after a reset, and the current row
     * count before a pull-up load.
     */
    private int startIndex = 0;

    //待办已办的链接，默认走待办
    private String requestUrl = ApiUrls.propertyTodoUrl;

    //获取用户流程id
    private String flowId;

    /**
     * The "name" extra, forwarded when a row is opened.
     */
    private String propertyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_order_list);

        StatusBarUtils.setStatusBar(this);

        // Views are looked up first because initListener and initAdapter use them. The adapter
        // must exist before initValue's request returns and before switchTab notifies it.
        initView();

        initListener();

        initAdapter();

        // The "type" extra picks the tab, and the first load uses that tab's link.
        tabIndex = getIntent().getIntExtra("type", 0);

        requestUrl = tabIndex == 0 ? ApiUrls.propertyTodoUrl : ApiUrls.propertyDoneUrl;

        initValue();

        // Only restyles the headers; initValue already requested this tab.
        switchTab(tabIndex);
    }


    @Override
    public void initView() {

        // Inflated without a parent; refreshList sets it as the empty view only when a load leaves
        // orderItems empty.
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

        //返回的控件
        backImage = findViewById(R.id.back_imageView);

        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));

        //设置title的显示
        backImage.setVisibility(View.VISIBLE);

        // The flow id below comes from the "id" extra and is later sent as flowid and forwarded as
        // flowId.
        orderListLayout.setVisibility(View.VISIBLE);

        //获取用户流程id
        flowId = getIntent().getStringExtra("id");
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

        // Opens the loading dialog and calls setSecondTime; the onError branch of loadProperties
        // reads getSecond() to choose between another attempt and stopping.
        showIosLoading();
        setSecondTime();

        loadProperties();
    }


    //是否刷新列表
    private void refreshList() {

        // With no rows the empty view is shown, the adapter is notified and the refresh animation
        // is stopped.
        if (orderItems.size() == 0) {

            listView.setEmptyView(emptyView);
        }
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    @Override
    protected void handler(Message msg) {

        // Only what == 0 is handled; the success callback of loadProperties calls this method
        // directly with it.
        switch (msg.what) {

            case 0:

                refreshList();
                break;
        }

    }

    @Override
    public void initAdapter() {

        // Backed by orderItems itself, so clears and inserts on that list appear after
        // notifyDataSetChanged.
        adapter = new CommonAdapter<DataListBean>(this, orderItems, R.layout.item_service_listview) {

            // Nothing is set by position here; convert fills both texts and the icon.
            @Override
            public void convertPosition(ViewHolder holder, int position) {

            }

            @Override
            public void convert(ViewHolder holder, DataListBean item) {

                int typeImg = 0;
                // Service types 1 to 10 each get an icon. Any other type still gets its company
                // name and start time, but returns before setImageResource2, so no icon is set.
                // For example, type 4 sets the weixiu icon and both texts, while type 20 sets only
                // the texts.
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

                    typeImg = R.mipmap.falv;
                } else if (item.getServiceType() == 7) {

                    typeImg = R.mipmap.gongshang;
                } else if (item.getServiceType() == 8) {

                    typeImg = R.mipmap.caishuiguwen;
                } else if (item.getServiceType() == 9) {

                    typeImg = R.mipmap.zhishichanquan;
                } else if (item.getServiceType() == 10) {

                    typeImg = R.mipmap.zizhi;
                } else {
                    holder.setText(R.id.type_textView, item.getCompanyName());

                    holder.setText(R.id.content_textView, item.getStarttime());
                    return;
                }

                holder.setImageResource2(R.id.type_imageView, typeImg);
                holder.setText(R.id.type_textView, item.getCompanyName());
                holder.setText(R.id.content_textView, item.getStarttime());
            }
        };

        listView.setAdapter(adapter);
    }

    //接口的方法
    private void loadProperties() {

        // Both id and preUserId carry getUserId_2(), and flowid carries the "id" extra read in
        // initView. pageId is the page counter moved by the refresh gestures.
        OkHttpUtils.get()//
                .url(requestUrl)//
                .addParams("id", getUserId_2())
                .addParams("pageId", pageId + "")
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("flowid", flowId)
                .addParams("preUserId", getUserId_2())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // While getSecond() is 3 or more the request is repeated unchanged;
                        // otherwise a toast is shown and the dialog and refresh animation are
                        // closed.
                        if (getSecond() >= 3) {

                            loadProperties();
                        } else {

                            showToast();
                            dismissIosLoading();
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        dismissIosLoading();
                        // Rows are added before the message so refreshList redraws with them.
                        parseResponse(response);

                        Message msg = Message.obtain();
                        msg.what = 0;
                        handler(msg);

                    }
                });
    }

    private void parseResponse(String response) {

        LogUtils.log("ServicePropertyList+++response++" + response);

        Gson gson = new Gson();

        serviceToDoList = gson.fromJson(response, ServiceToDoListBeen.class);

        // If the parsed response or its dataList is null, getDataList or addAll throws. The
        // exception is caught and printed, and no rows are added; refreshList still runs
        // afterwards.
        try {
            dataList = serviceToDoList.getDataList();

            // For example, with 10 rows shown a pull-up sets startIndex to 10, so page 2 goes
            // after them. After a reset startIndex is 0 and the cleared list receives page 1.
            orderItems.addAll(startIndex, dataList);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    //设置添加刷新事件
    private void setRefreshListener() {

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            // 上拉加载更多
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {


                // Moves to the next page and sets the insert point to the end of the current rows;
                // loadProperties then requests that page.
                pageId++;

                startIndex = orderItems.size();

                loadProperties();
            }

            @Override
            // 顶部下拉刷新
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {


                // Starts over at page 1 with an empty list, so the fresh rows replace the old
                // ones.
                pageId = 1;

                startIndex = 0;

                orderItems.clear();

                loadProperties();

            }
        });
    }

    @Override
    public void initListener() {

        backImage.setOnClickListener(this);

        pendingLayout.setOnClickListener(this);

        processedLayout.setOnClickListener(this);

        //服务类型
        String serviceType = getIntent().getStringExtra("serviceType");


        //属性名称
        propertyName = getIntent().getStringExtra("name");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();

                LogUtils.log("name++++" + propertyName);

                LogUtils.log("dataListAll.get(i-1).getId()++++" + orderItems.get(position - 1).getId());

                LogUtils.log("dataListAll.get(i-1).getServiceType()++++" + orderItems.get(position - 1).getServiceType());

                LogUtils.log("flowId++++" + flowId);

                bundle.putString("name", propertyName);

                // The list's refresh header takes position 0, so position - 1 indexes orderItems.
                bundle.putString("id", orderItems.get(position - 1).getId());

                bundle.putInt("type", orderItems.get(position - 1).getServiceType());


                //获取用户流程id
                bundle.putString("flowId", flowId);

                // Only service types 1 to 5 open the detail screen; a tap on any other row builds
                // the bundle but starts nothing.
                if (orderItems.get(position - 1).getServiceType() == 1
                        || orderItems.get(position - 1).getServiceType() == 2
                        || orderItems.get(position - 1).getServiceType() == 3
                        || orderItems.get(position - 1).getServiceType() == 4
                        || orderItems.get(position - 1).getServiceType() == 5) {

                    launchActivity(PropertyDetailActivity.class, bundle);
                }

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

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Each tab click resets paging, clears the rows, restyles the headers and sets
            // requestUrl before loadProperties, which reads it for the request.
            case R.id.pending_linear:

                tabIndex = 0;

                startIndex = 0;

                pageId = 1;

                orderItems.clear();

                switchTab(tabIndex);

                requestUrl = ApiUrls.propertyTodoUrl;

                showIosLoading();
                setSecondTime();

                loadProperties();

                break;
            // Same steps as the pending tab, but with the done URL.
            case R.id.processed_linear:

                tabIndex = 1;

                startIndex = 0;

                pageId = 1;

                orderItems.clear();

                switchTab(tabIndex);

                requestUrl = ApiUrls.propertyDoneUrl;

                showIosLoading();
                setSecondTime();

                loadProperties();

                break;
            case R.id.back_imageView:

                finish();
                break;
        }
    }

}

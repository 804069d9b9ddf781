/*
 * Shows a paged, pull-to-refresh list of orders filtered by search criteria taken from the intent.
 * initView reads the criteria, and initValue triggers loadOrderList, which sends getMap() as query
 * parameters. parseOrderList appends the page to allOrders, and handler case 0 refreshes the
 * adapter. Pull-up increments pageNo and appends; pull-down, and a result from request code 11,
 * restart at page 1 with an emptied list. Tapping a row opens a detail screen chosen by the
 * order's service type.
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
import android.widget.ListView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.service.HatchServiceActivity;
import com.rentebex.activity.service.PropertyDetailActivity;
import com.rentebex.adapter2.MyOrderAdapter;
import com.rentebex.bean.me.MyOrderListBeen;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrderSearchResultActivity extends BaseActivity {




    //上拉下拉刷新控件
    private PullToRefreshListView listView;
    /**
     * Every load goes to this URL; only the parameters change with the criteria and the page.
     */
    private String requestUrl = ApiUrls.myOrderUrl;
    //刷新偏移量
    private int refreshOffset;
    //当前页数
    private int pageNo = 1;
    // 用于保存所有数据
    private List<MyOrderListBeen.OrderListBean> allOrders = new ArrayList<>();
    private MyOrderAdapter adapter;
    private View emptyView;
    /**
     * Holds only the latest page; its items are added to allOrders, which is the list the adapter
     * displays.
     */
    private List<MyOrderListBeen.OrderListBean> pageOrders = new ArrayList<>();
    private ImageView searchIcon;

    /**
     * Stays 0 in this class; it is passed to detail screens as the "inCome" extra.
     */
    private int inCome = 0;


    /**
     * Filter criteria from the intent; getMap leaves the null ones out of the request, except
     * state.
     */
    private String state;
    private String companyId;
    private String parentId;
    private String businessId;
    private String nodeId;
    private String startTime;
    private String endTime;
    private String processId;
    private String department;
    private String orderNo;
    // 为1时附加搜索条件
    private int searchMode = 1;
    private MyOrderListBeen orderListResponse;

    /**
     * 获得当前所请求的参数
     */
    private Map<String, String> getMap() {
        // The session parameters are sent on every request; the page and filters follow only in
        // search mode.
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + getUserId_2());
        map.put("machine_code", getIMEI());
        map.put("token", getCurrToken());
        // searchMode starts at 1 and is not reassigned in this class, so the paging and filter
        // parameters are always included.
        if (searchMode == 1) {
            map.put("pageId", "" + pageNo);
            map.put("state", "" + state);
            map.put("id", "" + getUserId_2());
            if (processId != null) {
                map.put("liucheng", processId);
            }
            if (orderNo != null) {
                map.put("dingdan", orderNo);
            }
            if (department != null) {
                map.put("department", department);
            }
            if (companyId != null) {
                map.put("companyId", "" + companyId);
            }
            if (parentId != null) {
                map.put("parentId", "" + parentId);
            }
            if (businessId != null) {
                map.put("businessId", "" + businessId);
            }
            if (nodeId != null) {
                map.put("nodeId", "" + nodeId);
            }
            // Times are also skipped when empty, whereas the other filters are sent whenever they
            // are non-null.
            if (startTime != null && !startTime.equals("")) {
                map.put("starttime", "" + startTime);
            }
            if (endTime != null && !endTime.equals("")) {
                map.put("endTime", "" + endTime);
            }
        }
        return map;
    }

    /**
     * 加载数据的方法
     */
    private void loadOrderList() {
        // The dialog shown here is dismissed in onResponse or in the non-retry branch of onError.
        showIosLoading();
        //第一步：根据接口给的参数，向后台要数据
        LogUtils.debug("getUserId+++++"+getUserId_2());
        com.zhy.http.okhttp.builder.GetBuilder get = OkHttpUtils.get();
        get.url(requestUrl);//请求路径
        get.params(getMap());//传入map参数
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // While getSecond() is 3 or more, the same page is requested again;
                // setSecondTime() is called once in initValue before the first load.
                if (getSecond() >= 3) {
                    loadOrderList();
                } else {
                    dismissIosLoading();
                    showToast();
                    // Undoes the page a pull-up advanced, so the next pull-up asks for the same
                    // page again: pageNo 3 fails, drops back to 2, and the next pull-up requests
                    // 3.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissIosLoading();
                //4 拿到数据以后；将数据待办解析出来，填充给集合
                parseOrderList(response);
                //6 进行网络请求以后数据的匹配显示
                Message message = Message.obtain();
                message.what = 0;
                // handler runs synchronously here, so allOrders already holds the new page when
                // case 0 refreshes the list.
                handler(message);
            }
        });
    }

    /**
     * 刷新完成的处理方法
     */
    private void refreshOrderList() {
        LogUtils.debug("dataListAll++++++" + allOrders.size());
        // The empty view is attached only when no order has loaded at all.
        if (allOrders.size() == 0) {
            listView.setEmptyView(emptyView);
        }
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();

    }

    /**
     * 解析数据
     */
    private void parseOrderList(String response){
        // Pages accumulate: the first load fills allOrders, each pull-up adds the next page's rows
        // after them, and a pull-down clears the list first.
        orderListResponse = new Gson().fromJson(response, MyOrderListBeen.class);
        // 解析出这一页数据的集合
        pageOrders = orderListResponse.getOrderList();
        // A reply without an order list adds nothing, so the list stays as it was and the refresh
        // still runs.
        if (pageOrders != null) {
            allOrders.addAll(pageOrders);
        }
    }

    /**
     * 添加listView滑动监听
     */
    private void setRefreshListener() {
        // Pull-up loads the next page, pull-down restarts at page 1 with a cleared list.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉
                pageNo++;
                // pageNo was incremented just above, so getMap sends the next page.
                loadOrderList();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing allOrders and notifying before the request empties the screen at once
                // instead of after the reply.
                pageNo = 1;
                refreshOffset = 0;
                allOrders.clear();
                adapter.notifyDataSetChanged();
                //下拉
                loadOrderList();
            }

        });
    }

    @Override
    protected void handler(Message message) {
        switch (message.what) {
            case 0:
                refreshOrderList();
                break;
            case 1:
                final int size = allOrders.size();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void initAdapter() {
        // allOrders is the list handed to the adapter, so it is only cleared and appended in
        // place, never reassigned.
        adapter = new MyOrderAdapter(allOrders, this,getRoleId());
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener(){
        //条目点击进入详情的监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle intent = new Bundle();
                // Row positions run one ahead of allOrders indexes: position 1 reads allOrders
                // index 0.
                intent.putString("id", allOrders.get(position-1).getId());
                intent.putString("name", allOrders.get(position-1).getFlowName());
                intent.putInt("type", allOrders.get(position-1).getServiceType());
                // "id" carries the order id that OpenLabOrderActivity reads; no "fromPage" is put,
                // so that screen does not suppress its action buttons.
                intent.putInt("inCome", inCome);
                LogUtils.info("WaitToBeDoneActivity id: " + allOrders.get(position-1).getId());

                // Request code 11 is used only for the property and hatch detail screens; their
                // result, if it carries data, reloads the list in onActivityResult.
                if (allOrders.get(position-1).getServiceType() == 1 || allOrders.get(position-1).getServiceType() == 2 || allOrders.get(position-1).getServiceType() == 4 || allOrders.get(position-1).getServiceType() == 5 || allOrders.get(position-1).getServiceType() == 22 || allOrders.get(position-1).getServiceType() == 23) {
// 服务类型为1、2、4、5、22、23
                    launchActivityForResult(PropertyDetailActivity.class, intent, 11);
                } else if(allOrders.get(position-1).getServiceType() == 24){
                    launchActivity(OpenLabOrderActivity.class, intent);
                }else if(allOrders.get(position-1).getServiceType() == 18){
                    launchActivity(RoadOrderActivity.class, intent);
                } else if (allOrders.get(position-1).getServiceType() == 3) {
                    launchActivity(DecorateOrderActivity.class, intent);
                } else {
                    // Every service type not matched above, such as 6, falls through to the hatch
                    // service screen.
                    launchActivityForResult(HatchServiceActivity.class, intent, 11);
                }
            }
        });
        setRefreshListener();
    }


    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {
            // setSecondTime() runs before the first load, whose onError compares getSecond() with
            // 3.
            setSecondTime();
            loadOrderList();
    }

    @Override
    public void initView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        listView = findViewById(R.id.lv_company_list);
        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));
        searchIcon = findViewById(R.id.search_icon);
        searchIcon.setVisibility(View.GONE);
        // Missing extras come back as null and simply drop the matching filter from getMap.
        try {
            state = getIntent().getStringExtra("state");
            companyId = getIntent().getStringExtra("companyId");
            parentId = getIntent().getStringExtra("parentId");
            businessId = getIntent().getStringExtra("businessId");
            nodeId = getIntent().getStringExtra("nodeId");
            startTime = getIntent().getStringExtra("starttime");
            endTime = getIntent().getStringExtra("endtime");

            processId = getIntent().getStringExtra("liucheng");
            department = getIntent().getStringExtra("department");
            orderNo = getIntent().getStringExtra("dingdan");
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from request 11 that carry data restart the list at page 1; a result
        // without data keeps the current list and page.
        if (requestCode == 11 && data != null) {
            Log.e("TAG", "onActivityResult+++++++++++++++++++++ ");
            pageNo =1;
            allOrders.clear();
            adapter.notifyDataSetChanged();
            loadOrderList();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled, and the base class onClick is not called here.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pulltorefresh_listview);
        StatusBarUtils.setStatusBar(OrderSearchResultActivity.this);
        // initView must precede initListener and initAdapter, which use listView, and initAdapter
        // must precede initValue so the adapter exists when the first reply arrives.
        initView();
        initListener();
        initAdapter();
        initValue();
        initTitle();
        mTitleMuddleText.setText("订单");
    }
}

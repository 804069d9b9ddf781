/*
 * Shows the user's orders as a paged pull-to-refresh list, loading pages by POST and appending
 * each parsed page to one list that backs the adapter. Pull-down clears the list and reloads page
 * 1, and pull-up asks for the next page. Tapping a row opens a detail screen chosen by the order's
 * service type. The search icon opens a filter screen; its result switches the request to another
 * URL and adds the chosen filter fields to every later request. Until then, requests carry the
 * flowName from the launching intent instead.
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
import com.rentebex.ordersearching.ConditionActivity;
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

public class MyOrderListActivity extends BaseActivity {

    private PullToRefreshListView listView;

    /**
     * Holds only the most recently parsed page, or null when the response had none.
     */
    private List<MyOrderListBeen.OrderListBean> orderList = new ArrayList<MyOrderListBeen.OrderListBean>();
    /**
     * Every loaded row in display order. The adapter is built from this list, and this class only
     * changes it in place (clear, addAll) and never reassigns it. Row clicks index into it.
     */
    private List<MyOrderListBeen.OrderListBean> orderListData = new ArrayList<MyOrderListBeen.OrderListBean>();
    private MyOrderListBeen orderListBeen;
    private MyOrderAdapter adapter;
    private View emptyView;
    /**
     * Starts at the plain order list URL and switches to the history list URL once a filter result
     * comes back; nothing switches it back.
     */
    private String requestUrl= ApiUrls.myOrderUrl;
    /**
     * 1-based page number sent as pageId; reset to 1 whenever the list is cleared.
     */
    private int pageId = 1;
    private  int refreshCount;
    /**
     * True only while requestOrders calls itself again from onError, so that retry does not call
     * setSecondTime a second time.
     */
    private boolean retrying;
    /**
     * Never changed from 0; passed to detail screens as inCome.
     */
    private  int incomeType=0;
    private ImageView searchIcon;
    /**
     * Stays 0 until a filter result arrives on request code 13, then becomes 1; it decides which
     * parameter set getMap builds.
     */
    private int filterMode;
    private String state;
    private String companyId;
    private String parentId;
    private String businessId;
    private String nodeId;
    private String startTime;
    private String endTime;
    private String processName;
    private String orderNo;
    private String department;
    private String flowName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pulltorefresh_listview);
        StatusBarUtils.setStatusBar(this);

        if(getIntent() != null){
            flowName=getIntent().getStringExtra("flowName");
        }

        // initView must run before the listener and adapter setup, since both use the views it
        // finds. initValue then sends the first request for page 1.
        initView();
        initListener();
        initAdapter();
        initValue();
        initTitle();
        mTitleMuddleText.setText("订单");

    }

    @Override
    public void initView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout,null);
        listView = findViewById(R.id.lv_company_list);
        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));
        searchIcon=findViewById(R.id.search_icon);
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initListener() {
        searchIcon.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle mBundle = new Bundle();
                // The code treats position 0 as the list's header row, so position - 1 is the
                // index into orderListData.
                mBundle.putString("id", orderListData.get(position - 1).getId());
                mBundle.putString("name",orderListData.get(position - 1).getFlowName());
                mBundle.putInt("type", orderListData.get(position - 1).getServiceType());
                mBundle.putInt("inCome",incomeType);
                mBundle.putString("comm_state",orderListData.get(position - 1).getNodeId());
                LogUtils.log("WaitToBeDoneActivity id: " + orderListData.get(position - 1).getId());
                // Service types 1, 2, 4, 5, 22 and 23 open the property detail screen, and 24, 18
                // and 3 each open their own order screen. Any other type opens the hatch service
                // screen. Only the first and last branches use request code 11, so only those
                // screens can trigger a reload in onActivityResult. For example, a type 18 order
                // opens RoadOrderActivity, and returning from it leaves the list as it is.
                if(orderListData.get(position - 1).getServiceType()==1 || orderListData.get(position - 1).getServiceType()==2||
                        orderListData.get(position - 1).getServiceType()==4 || orderListData.get(position - 1).getServiceType()==5 ||
                        orderListData.get(position - 1).getServiceType()==22 ||orderListData.get(position - 1).getServiceType()==23){

                    launchActivityForResult(PropertyDetailActivity.class, mBundle,11);
                }else if(orderListData.get(position - 1).getServiceType()==24){
                    launchActivity(OpenLabOrderActivity.class, mBundle);
                }
                else if(orderListData.get(position - 1).getServiceType()==18){
                    launchActivity(RoadOrderActivity.class, mBundle);
                }
                else if(orderListData.get(position - 1).getServiceType()==3){
                    launchActivity(DecorateOrderActivity.class, mBundle);
                }else{
                    launchActivityForResult(HatchServiceActivity.class, mBundle,11);
                }
            }
        });

        setupRefresh();

    }

    @Override
    public void initValue() {
        requestOrders();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_icon:
                // Request code 13 routes the chosen filter back into onActivityResult.
                launchActivityForResult(ConditionActivity.class, new Bundle(),13);
                break;
        }
    }

    @Override
    public void initAdapter() {
        adapter = new MyOrderAdapter(orderListData, this,getRoleId());
        listView.setAdapter(adapter);
    }

    /**
     * Called directly, not through a message queue. what 0 comes after a page has been parsed;
     * what 1 redraws the list right after it is cleared for a filter.
     */
    @Override
    protected void handler(Message msg) {
        switch (msg.what) {
            case 0:
                refreshView();
                break;
            case 1:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds the request body from the current paging and filter state on every request, so
     * changes to pageId or the filter fields take effect on the next call. In filter mode the
     * state key is always sent, and a null state becomes the text "null" through string
     * concatenation. The other filters are sent only when non-null. Without a filter, only pageId
     * and flowName follow the login fields.
     */
    private  Map<String,String> getMap(){
        Map<String,String> map = new HashMap<String,String>();
        map.put("id", getUserId_2() + "");
        map.put("machine_code", getIMEI());
        map.put("token", getCurrToken());
        if(filterMode==1){
            LogUtils.print("pageId++++"+pageId);
            LogUtils.print("state++++"+state);
            LogUtils.print("companyId++++"+companyId);
            LogUtils.print("parentId++++"+parentId);
            LogUtils.print("businessId++++"+businessId);
            LogUtils.print("nodeId++++"+nodeId);
            LogUtils.print("starttime++++"+startTime);
            LogUtils.print("endtime++++"+endTime);
            LogUtils.print("liucheng++++"+processName);
            map.put("pageId", pageId + "");
            map.put("state",state+"");
            map.put("id", getUserId_2() + "");
            if(processName!=null){
                map.put("liucheng",processName+"");
            }

            if(orderNo!=null){
                map.put("dingdan",orderNo+"");
            }

            if(department!=null){
                map.put("department",department+"");
            }

            if(companyId!=null){
                map.put("companyId",companyId+"");
            }
            if(parentId!=null){
                map.put("parentId",parentId+"");
            }
            if(businessId!=null){
                map.put("businessId",businessId+"");
            }
            if(nodeId!=null){
                map.put("nodeId",nodeId+"");
            }
            // The two time bounds are skipped when empty as well as when null.
            if(startTime!=null &&  !startTime.equals("")){
                map.put("starttime",startTime+"");
            }
            if(endTime!=null &&  !endTime.equals("")){
                map.put("endTime",endTime+"");
            }
        }else{
            map.put("pageId", pageId + "");
            map.put("id", getUserId_2() + "");
            map.put("flowName",flowName);
        }


        return map;
    }

    /**
     * 获取订单列表信息
     */
    private void requestOrders(){
        // The loader is shown on every attempt, retries included, and is hidden on success or once
        // retrying stops.
        showIosLoading();
        if (!retrying) {
            setSecondTime();
        }
        // Cleared right away so the next ordinary call, such as a pull-up, calls setSecondTime
        // again.
        retrying = false;
        LogUtils.print("getUserId+++++"+getUserId_2());
        OkHttpUtils
                .post()
                .url(requestUrl)
                .params(getMap())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failed requests are retried at once while getSecond(), the seconds left
                        // of the countdown that setSecondTime started, is 3 or more; then the loader
                        // is hidden and a toast shown. Retries keep the original countdown.
                        if (getSecond() >= 3) {
                            retrying = true;
                            requestOrders();
                        } else {
                            dismissIosLoading();
                            showToast();
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissIosLoading();
                        // Parsing appends to orderListData before refreshView chooses between the
                        // empty view and a redraw.
                        parseResponse(response);
                        Message message = Message.obtain();
                        message.what = 0;
                        handler(message);
                    }
                });
    }

    /**
     * Uses the empty-state layout only when no rows are loaded at all. onRefreshComplete runs in
     * both cases so the pull header or footer stops.
     */
    private void refreshView() {
        LogUtils.print("dataListAll++++++"+orderListData.size());
        if (orderListData.size() == 0) {
            listView.setEmptyView(emptyView);
        } else {
            adapter.notifyDataSetChanged();
        }
        listView.onRefreshComplete();
    }

    /**
     * Appends the parsed page instead of replacing the list, so callers that want a fresh list
     * clear orderListData first. A response without orderList adds nothing and leaves pageId where
     * it was.
     */
    private void parseResponse(String response) {
        LogUtils.print("MyOrderListActivity+++response++++"+response);
        Gson gson = new Gson();
        orderListBeen = gson.fromJson(response, MyOrderListBeen.class);
        orderList = orderListBeen == null ? null : orderListBeen.getOrderList();
        if (orderList != null) {
            orderListData.addAll(orderList);
        }
        LogUtils.print("dataListAll++++12121212++"+orderListData.size());
        // Logs 0 when the response has no orderList.
        LogUtils.print("myOrderListBeen.getOrderList()++++12121212++"+(orderList == null ? 0 : orderList.size()));
    }
    private void setupRefresh() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page, and its rows are appended after those already
                // shown.
                pageId = pageId + 1;
                requestOrders();
            }


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to page 1 and empties the list, redrawing before the request so stale
                // rows are gone while the first page loads.
                pageId = 1;
                refreshCount = 0;
                orderListData.clear();
                adapter.notifyDataSetChanged();
                requestOrders();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 11 and 13 with a result Intent reach the reload at the end; any other
        // code returns early.
        switch (requestCode) {
            case 11:
                if(data == null){
                    return;
                }
                Log.e("TAG", "onActivityResult+++++++++++++++++++++ ");
                // A detail screen returned data, so the list is reloaded from page 1 with the
                // current filter mode and URL kept.
                pageId = 1;
                orderListData.clear();
                break;
            case 13:
                Log.e("TAG", "onActivityResult+++131316666666666666++++ ");
                if(data == null){
                    return;
                }
                Log.e("TAG", "onActivityResult+++1313131313++++ ");
                // Filter result: paging is reset, filter mode and the history URL are switched on,
                // and the emptied list is redrawn before the filter extras are copied. Absent
                // extras become null and, apart from state, getMap then leaves them out.
                pageId =1;
                filterMode=1;
                orderListData.clear();
                Message message = Message.obtain();
                message.what = 1;
                handler(message);
                requestUrl=ApiUrls.historyOrderListUrl;
                try {
                    state = data.getStringExtra("state");
                    companyId= data.getStringExtra("companyId");
                    parentId= data.getStringExtra("parentId");
                    businessId= data.getStringExtra("businessId");
                    nodeId= data.getStringExtra("nodeId");
                    startTime= data.getStringExtra("starttime");
                    endTime= data.getStringExtra("endtime");
                    processName= data.getStringExtra("liucheng");
                    department= data.getStringExtra("department");
                    orderNo= data.getStringExtra("dingdan");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            default:
                return;
        }
        // Shared reload for both handled request codes, using the state set above.
        requestOrders();

    }
}

/*
 * Shows the signed-in user's finished work items in a pull-to-refresh list, one page at a time.
 * loadList posts the user's id, device code, token, the current pageId and the flowName from the
 * intent to requestUrl. parseResponse appends the returned items to listItems, which the adapter
 * reads, and handler routes message 0 to refreshList to redraw the list and end the pull
 * animation. Pulling down resets to page 1 and clears the list, while pulling up asks for the next
 * page. Tapping a row opens a detail screen chosen by the item's service type.
 */
package com.rentebex.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.service.HatchServiceActivity;
import com.rentebex.activity.service.PropertyDetailActivity;
import com.rentebex.adapter2.ServiceToDoAdapter;
import com.rentebex.bean.service.ServiceToDoListBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 已办
 */

public class HadDoneListActivity extends BaseActivity {
    /**
     * Gets a refresh header and footer in initView, and its rows are backed by listItems through
     * the adapter.
     */
    private PullToRefreshListView listView;
    private ServiceToDoAdapter adapter;
    // 当前页码
    private int pageId = 1;
    /**
     * Inflated with no parent and attached to the list only when a load finishes with no items at
     * all.
     */
    private View emptyView;

    /**
     * Taken from the launching intent's "flowName" extra and sent unchanged as a request
     * parameter; it stays null when the extra is missing.
     */
    private String flowName;
    /**
     * 已办的请求
     */
    private String requestUrl = ApiUrls.myDoneUrl;
    /**
     * Replaced by every parse attempt.
     */
    private ServiceToDoListBeen serviceToDoBean;
    /**
     * Holds only the latest page and is overwritten on each successful parse.
     */
    private List<ServiceToDoListBeen.DataListBean> dataList = new ArrayList<>();
    /**
     * Holds every item loaded since the last pull-down, in page order. The adapter reads this same
     * list object, so it must be changed in place, never reassigned.
     */
    private List<ServiceToDoListBeen.DataListBean> listItems = new ArrayList<>();

    /**
     * initView must run first because the listener and adapter steps use listView, and initValue
     * starts the first load only once the adapter exists. The title text is set last, after
     * initTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haddone_list);
        StatusBarUtils.applyStatusBar(this);

        if (getIntent() != null) {
            flowName = getIntent().getStringExtra("flowName");
        }

        initView();
        initListener();
        initAdapter();
        initTitle();
        initValue();

        mTitleMuddleText.setText("已办");
    }

    @Override
    public void initView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        listView = findViewById(R.id.lv_employee);
        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));
    }

    @Override
    public void initParam() {

    }

    /**
     * Shows the loading dialog, starts the base class retry timer, then requests page 1.
     */
    @Override
    public void initValue() {
        /**
         * 显示加载框
         */
        showIosLoading();
        /**
         * 设置重新获取数据的timer
         */
        setSecondTime();
        /**
         * 数据的初始化加载
         */
        loadList();
    }

    /**
     * The id and managersId parameters both carry getUserId_2(). A successful response is appended
     * to the list and redrawn inside the callback.
     */
    private void loadList() {
        com.zhy.http.okhttp.builder.PostFormBuilder paramsBuilder = OkHttpUtils.post();
        paramsBuilder.url(requestUrl);
        paramsBuilder.addParams("id", "" + getUserId_2());
        paramsBuilder.addParams("machine_code", getIMEI());
        paramsBuilder.addParams("token", getCurrToken());
        paramsBuilder.addParams("pageId", "" + pageId);
        paramsBuilder.addParams("managersId", getUserId_2());
        paramsBuilder.addParams("flowName", flowName);

        paramsBuilder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // While getSecond() returns 3 or more, a failed request is sent again with the
                // same pageId. Below that, the error toast is shown, the dialog is closed and the
                // pull animation is stopped.
                if (getSecond() >= 3) {
                    loadList();
                } else {
                    showToast();
                    // 关掉加载框
                    dismissIosLoading();
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Items are appended before message 0 reaches handler, so refreshList sees the new
                // count.
                parseResponse(response);
                Message message = Message.obtain();
                message.what = 0;
                // handler is called directly rather than posted, so the redraw happens within this
                // callback.
                handler(message);
                // 关掉加载框
                dismissIosLoading();

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    private void refreshList() {
        // When nothing has loaded, the empty view is also set.
        if (listItems.size() == 0) {
            listView.setEmptyView(emptyView);
        }
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    /**
     * 解析JSON数据
     */
    private void parseResponse(String response) {
        // A parse failure, or a null bean or null list, raises an exception that is caught and
        // printed here, leaving listItems as it was.
        try {
            serviceToDoBean = new Gson().fromJson(response, ServiceToDoListBeen.class);
            dataList = serviceToDoBean.getDataList();
            listItems.addAll(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上拉下拉的设置
     */
    private void setupRefresh() {
        // Both directions reuse loadList; they differ only in what they do to pageId and listItems
        // first.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, with page 1 shown, pulling up sets pageId to 2, and that page is
                // appended below the first.
                pageId = pageId + 1;
                Log.e("TAG", "onActivityResult+++++++229++++++++++++++ ");
                loadList();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying before the request empties the rows at once, and the
                // reload then fills page 1 again.
                pageId = 1;
                listItems.clear();
                adapter.notifyDataSetChanged();
                Log.e("TAG", "onActivityResult+++++++221++++++++++++++ ");
                loadList();

            }
        });
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position counts one row ahead of listItems, so index position - 1 is read.
                // Tapping position 3 opens the third loaded item.
                bundle.putString("id", listItems.get(position - 1).getId());
                bundle.putInt("type", listItems.get(position - 1).getServiceType());
                bundle.putString("name", listItems.get(position - 1).getBusinessId());
                // requestUrl keeps its initial value in this class, so every tap adds the
                // "fromPage" marker.
                if (ApiUrls.myDoneUrl.equals(requestUrl)) {
                    bundle.putString("fromPage", "hadDone");
                }
                LogUtils.debug("WaitToBeDoneActivity id: " + listItems.get(position - 1).getId());
                // Types 1, 2, 4, 5, 22 and 23 open PropertyDetailActivity with request code 11.
                // Types 24, 18 and 3 each open their own order screen with no result. Any other
                // type goes to HatchServiceActivity, also with code 11.
                if (listItems.get(position - 1).getServiceType() == 1 || listItems.get(position - 1).getServiceType() == 2 || listItems.get(position - 1).getServiceType() == 4
                        || listItems.get(position - 1).getServiceType() == 5 || listItems.get(position - 1).getServiceType() == 22 || listItems.get(position - 1).getServiceType() == 23) {
                    launchActivityForResult(PropertyDetailActivity.class, bundle, 11);
                } else if (listItems.get(position - 1).getServiceType() == 24) {
                    launchActivity(OpenLabOrderActivity.class, bundle);
                } else if (listItems.get(position - 1).getServiceType() == 18) {
                    launchActivity(RoadOrderActivity.class, bundle);
                } else if (listItems.get(position - 1).getServiceType() == 3) {
                    launchActivity(DecorateOrderActivity.class, bundle);
                } else {
                    launchActivityForResult(HatchServiceActivity.class, bundle, 11);
                }
            }
        });

        // The refresh listeners are attached here, so they exist before initValue starts the first
        // load.
        setupRefresh();
    }

    @Override
    public void initAdapter() {
        // The adapter holds listItems itself, which is why loads only add to that list or clear
        // it.
        adapter = new ServiceToDoAdapter(listItems, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void handler(Message msg) {
        // Only message 0 is acted on.
        switch (msg.what) {
            case 0:
                refreshList();
                break;
        }
    }
}

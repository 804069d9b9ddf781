/*
 * Shows the user's business records in a paged pull-to-refresh list. loadBusinessList sends a GET
 * with pageId and the user's id, device code and token. parseBusinessList appends each returned
 * page to businessItems, the list the adapter reads, and message 0 in handler redraws it and stops
 * the refresh animation. Pulling down, or a result with data from the detail screen, clears the
 * list and reloads page 1, while pulling up loads the next page.
 */
package com.rentebex.activity.me;

import android.content.Intent;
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
import com.rentebex.adapter2.MyBusinessAdapter;
import com.rentebex.bean.me.MyBusinessBeen;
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
 * 工商列表
 */

public class MyBusinessActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private MyBusinessAdapter adapter;
    private MyBusinessBeen businessBean;
    /**
     * Holds only the latest page; businessItems accumulates all pages.
     */
    private List<MyBusinessBeen.BusinessListBean> businessList = new ArrayList<>();
    /**
     * Shared with the adapter, so it is only changed in place.
     */
    private List<MyBusinessBeen.BusinessListBean> businessItems = new ArrayList<>();
    /**
     * The page to request next, starting at 1.
     */
    private int pageId = 1;
    // 空布局
    private View emptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pulltorefresh_listview);
        StatusBarUtils.applyStatusBar(this);

        initView();
        initListener();
        initAdapter();
        // Here initValue runs before initTitle, and the title text is set last.
        initValue();
        initTitle();

        mTitleMuddleText.setText("工商");

    }

    @Override
    public void initView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        listView = findViewById(R.id.lv_company_list);
        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));
    }

    @Override
    public void initParam() {

    }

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
        loadBusinessList();
    }

    /**
     * On success, the callback appends the page and redraws. On error, it either re-sends the
     * request or rolls pageId back.
     */
    private void loadBusinessList() {
        // Unlike the POST-style builder elsewhere, parameters are added with addParams(). pageId must
        // be set before this call.
        com.zhy.http.okhttp.builder.GetBuilder getParamsBuilder = OkHttpUtils.get();
        getParamsBuilder.url(ApiUrls.myBusinessUrl);
        getParamsBuilder.addParams("pageId", "" + pageId);
        getParamsBuilder.addParams("id", "" + getUserId_2());
        getParamsBuilder.addParams("machine_code", getIMEI());
        getParamsBuilder.addParams("token", getCurrToken());
        getParamsBuilder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (getSecond() >= 3) {
                    loadBusinessList();
                } else {
                    showToast();
                    // 关掉加载框
                    dismissIosLoading();
                    // Rolling back makes the next pull-up retry the failed page. If page 3 fails,
                    // pageId returns to 2, and the next pull-up asks for 3 again. Page 1 is never
                    // lowered.
                    if (pageId > 1) {
                        pageId--;
                    }
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissIosLoading();
                Log.e("TAG", "MyBusinessActivity+++response++" + response);
                // With a null body, only the loading dialog is closed; nothing is parsed and
                // handler is not called.
                if (response != null) {
                    parseBusinessList(response);
                    Message message = Message.obtain();
                    message.what = 0;
                    handler(message);
                }
            }
        });
    }

    /**
     * 解析JSON
     */
    private void parseBusinessList(String response) {
        // A failed parse or a missing list is caught here, so businessItems keeps its earlier rows
        // and handler still redraws them.
        try {
            LogUtils.info("MyRentActivity+++response+++++" + response);
            businessBean = new Gson().fromJson(response, MyBusinessBeen.class);
            businessList = businessBean.getBusinessList();
            businessItems.addAll(businessList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRefresh() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageId = pageId + 1;
                loadBusinessList();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the request so that page 1 refills the cleared rows.
                pageId = 1;
                businessItems.clear();
                adapter.notifyDataSetChanged();
                loadBusinessList();
            }
        });
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                bundle.putString("name", "工商");
                // position - 1 maps list rows to businessItems, treating position 0 as a row
                // before the data. Every row opens HatchServiceActivity with the fixed name and
                // request code 11, which onActivityResult checks.
                bundle.putString("id", businessItems.get(position - 1).getId());
                launchActivityForResult(HatchServiceActivity.class, bundle, 11);
            }
        });
        setupRefresh();

    }

    @Override
    public void initAdapter() {
        adapter = new MyBusinessAdapter(this, businessItems);
        listView.setAdapter(adapter);
    }

    @Override
    protected void handler(Message msg) {
        switch (msg.what) {
            case 0:
                // The empty view is set only when no rows have loaded; the redraw and end of the
                // pull follow either way.
                if (businessItems.size() == 0) {
                    listView.setEmptyView(emptyView);
                }
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 matches the request code used when a row is opened.
        if (requestCode == 11) {
            // Only a result that carries data triggers a reload. The list is cleared and pageId
            // is reset to the first page.
            if (data != null) {
                Log.e("TAG", "onActivityResult+++++++++++++++++++++ ");
                pageId = 1;
                businessItems.clear();
                adapter.notifyDataSetChanged();
                loadBusinessList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}

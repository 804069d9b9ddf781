/*
 * Shows the user's legal-service orders page by page in a pull-to-refresh list. pageId and
 * lawItems are the shared state. Pulling down resets to page 1 and clears the list, pulling up
 * asks for the next page, and each response appends its items and refreshes the adapter through
 * handler. A row opens HatchServiceActivity, and coming back with a result reloads from the first
 * page.
 */
package com.rentebex.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.service.HatchServiceActivity;
import com.rentebex.adapter2.MyLawAdapter;
import com.rentebex.bean.me.MyLawBeen;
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

/**
 * 我的法律服务: paged list of the user's legal-service orders; a row opens its order detail.
 */
public class MyLawListActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private MyLawAdapter adapter;
    /**
     * MyLawAdapter is given this same list instance, so changes here show after
     * notifyDataSetChanged.
     */
    private List<MyLawBeen.LawListBean> lawItems = new ArrayList<>();
    /**
     * 1-based number of the page last requested.
     */
    private int pageId = 1;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_law_list);
        StatusBarUtils.setStatusBar(this);
        initView();
        initListener();
        initAdapter();
        initValue();
        initTitle();
        mTitleMuddleText.setText("法律");
    }

    @Override
    public void initView() {
        // Inflated without a parent and only attached as the list's empty view when a load ends
        // with no items.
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
        showIosLoading();
        // Called before the first request; onError chooses between retrying and giving up by
        // getSecond().
        setSecondTime();
        loadLawList();
    }

    private void loadLawList() {
        OkHttpUtils
                .get()
                .url(ApiUrls.myLawUrl)
                .addParams("pageId", "" + pageId)
                .addParams("id", "" + getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // While getSecond() is 3 or more, the same page is requested again at
                        // once, without touching pageId or the loading indicator.
                        if (getSecond() >= 3) {
                            loadLawList();
                        } else {
                            showToast();
                            dismissIosLoading();
                            // Undoes the pull-up increment so the next pull asks for the failed
                            // page again: a failure on page 3 leaves pageId at 2, and page 1 never
                            // drops below 1.
                            if (pageId > 1) {
                                pageId--;
                            }
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissIosLoading();
                        LogUtils.log("MyLawListActivity+++response++" + response);
                        try {
                            // Items are appended, so page 2 follows page 1. A body that fails to
                            // parse is logged and adds nothing, but the list is still refreshed.
                            lawItems.addAll(new Gson().fromJson(response, MyLawBeen.class).getLawList());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Message message = Message.obtain();
                        message.what = 0;
                        // handler is called directly, not posted, so the refresh runs inside this
                        // callback.
                        handler(message);
                    }
                });
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header row
                Bundle bundle = new Bundle();
                bundle.putString("name", "法律");
                // position counts the header row, so position 1 is lawItems index 0.
                bundle.putString("id", lawItems.get(position - 1).getId());
                launchActivityForResult(HatchServiceActivity.class, bundle, 11);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageId = pageId + 1;
                loadLawList();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying before the request removes the old rows at once instead
                // of after the reply.
                pageId = 1;
                lawItems.clear();
                adapter.notifyDataSetChanged();
                loadLawList();
            }
        });
    }

    @Override
    public void initAdapter() {
        adapter = new MyLawAdapter(this, lawItems);
        listView.setAdapter(adapter);
    }

    @Override
    protected void handler(Message msg) {
        if (msg.what == 0) {
            // The empty view is only ever set, never removed; the list shows it whenever the
            // adapter has no rows.
            if (lawItems.size() == 0) {
                listView.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen returned data; a plain back press gives null and
        // keeps the current list.
        if (requestCode == 11 && data != null) {
            pageId = 1;
            lawItems.clear();
            adapter.notifyDataSetChanged();
            loadLawList();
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

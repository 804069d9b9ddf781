/*
 * Lists companies of one yellow-page category page by page, filtered by a company-name keyword.
 * Typing, the clear button and pull-down all reset pageId to 1 and empty companyList before
 * calling requestData, while pull-up only advances pageId, so each answer is appended. requestData
 * stamps every call with a sequence number so that only the newest request's rows are added, and
 * handler then refreshes the adapter and ends the pull gesture.
 */
package com.rentebex.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter3.CompanyYellowAdapter;
import com.rentebex.bean.service.CompanyYellowBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 企业黄页：所选类别（type 1 法律 … 7 桶装水）的企业列表，可按企业名搜索，上拉加载下一页。
 */
public class CompanyYellowActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private CompanyYellowAdapter adapter;
    private EditText searchInput;
    private ImageView clearButton;
    private View emptyView;

    /**
     * Category code from the "type" extra, 0 when the extra is missing, sent unchanged with every
     * page request.
     */
    private int type;
    private String keyword = "";
    private int pageId = 1;
    /**
     * Count of requests sent so far; only a response carrying the latest value may add to
     * companyList.
     */
    private int requestSeq;
    /**
     * Shared with the adapter by reference; requestData appends to it and the reset paths clear it
     * in place.
     */
    private List<CompanyYellowBeen.PagesListBean> companyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_yellow);
        StatusBarUtils.setStatusBar(this);
        type = getIntent().getIntExtra("type", 0);
        initTitle();
        mTitleMuddleText.setText("企业黄页");
        initView();
        initAdapter();
        initListener();
        initValue();
    }

    @Override
    public void initView() {
        // Inflated without a parent, so it appears only once handler hands it to the list view.
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        ((TextView) emptyView.findViewById(R.id.tv_nodata)).setText("暂无数据");
        listView = findViewById(R.id.company_yellow_list);
        searchInput = findViewById(R.id.input_editText);
        clearButton = findViewById(R.id.delete_imageView);
    }

    @Override
    public void initAdapter() {
        adapter = new CompanyYellowAdapter(this, companyList);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new keyword starts again from page 1.
                keyword = s.toString().trim();
                // Every edit, including the setText("") from the clear button, sends a fresh
                // page-1 request, one per change.
                pageId = 1;
                companyList.clear();
                adapter.notifyDataSetChanged();
                requestData();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageId = 1;
                companyList.clear();
                adapter.notifyDataSetChanged();
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the next page and appends it; nothing here stops paging past the last
                // page, where an empty answer simply adds no rows.
                pageId++;
                requestData();
            }
        });
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initValue() {
        requestData();
    }

    private void requestData() {
        // Example: typing two letters sends requests 1 and 2; when request 1 answers, requestSeq
        // is already 2, so its rows are dropped in whichever order the answers arrive.
        final int seq = ++requestSeq;
        showIosLoading();
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(ApiUrls.yellowPagesListUrl)
                .addParams("id", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("type", type + "")
                .addParams("pageId", pageId + "")
                .addParams("comName", keyword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast();
                        // Errors are not checked against the sequence, so any failed request, old
                        // or new, shows a toast and ends the pull animation.
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("CompanyYellowActivity+++response+++" + response);
                        if (seq != requestSeq) {
                            // A superseded answer returns before handler, so the newest request is
                            // the one that ends the refresh.
                            return;
                        }
                        CompanyYellowBeen result = new Gson().fromJson(response, CompanyYellowBeen.class);
                        // A body without a list adds nothing but still reaches handler, so the
                        // empty view and the end of the refresh still happen.
                        if (result != null && result.getPagesList() != null) {
                            companyList.addAll(result.getPagesList());
                        }
                        Message msg = Message.obtain();
                        msg.what = 0;
                        handler(msg);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // onAfter runs for every request, superseded ones included, so each of
                        // them closes the loader.
                        dismissIosLoading();
                    }
                });
    }

    @Override
    protected void handler(Message msg) {
        if (msg.what == 0) {
            if (companyList.size() == 0) {
                // The empty view is attached the first time a response leaves the list empty and
                // is never removed afterwards.
                listView.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.delete_imageView:
                // Clearing goes through the TextWatcher, which resets paging and reloads with an
                // empty keyword.
                searchInput.setText("");
                break;
        }
    }
}

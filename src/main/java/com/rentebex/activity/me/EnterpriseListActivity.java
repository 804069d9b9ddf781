/*
 * Shows the current user's companies in a paged pull-to-refresh list and opens CompanyInfoActivity
 * for the item tapped. loadCompanies requests page pageId, and parseCompanies appends that page to
 * companies, the same list the adapter reads. The response then passes through handler with what 0
 * into refreshList, which redraws the list and ends the refresh animation. Pull-down resets pageId
 * to 1 and empties the list before reloading, while pull-up increments pageId and appends the next
 * page. onCreate calls initView before initListener and initAdapter because both use listView.
 */
package com.rentebex.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter2.EnterpriseListAdapter;
import com.rentebex.bean.me.MyCompanyBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的-企业列表
 */

public class EnterpriseListActivity extends BaseActivity {

    /**
     * 企业列表ListView，添加了下拉刷新上拉加载
     */
    private PullToRefreshListView listView;
    /**
     * Inflated without a parent in initView and attached to the list only once a refresh leaves
     * companies empty.
     */
    private View emptyView;
    private TextView emptyText;
    /**
     * 企业列表Adapter
     */
    private EnterpriseListAdapter adapter;
    /**
     * 企业列表
     */
    private List<MyCompanyBeen.CompanyListBean> companies = new ArrayList<>();
    /**
     * 服务器返回的企业响应
     */
    private MyCompanyBeen companyResponse;
    /**
     * Company list from the most recent response, before it is appended to companies.
     */
    private List<MyCompanyBeen.CompanyListBean> companyListTemp;
    /**
     * 1-based page number sent as pageId. For example, two pull-ups after the first load request
     * page 3.
     */
    private int pageId = 1;

    /**
     * 刷新列表，包括刷新空View
     */
    private void refreshList() {
        // An empty list attaches the empty view and also notifies the adapter, so cleared data from
        // a refresh that returns nothing is shown through the empty view.
        if (companies.size() == 0) {
            listView.setEmptyView(emptyView);
        }
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    /**
     * 读取企业列表
     */
    private void loadCompanies() {
        //创建get请求
        OkHttpRequestBuilder get = OkHttpUtils.get();
        GetBuilder myCompany = (GetBuilder) get.url(ApiUrls.myCompanyUrl);
        myCompany.addParams("id", "" + getUserId_2());
        myCompany.addParams("machine_code", getIMEI());
        myCompany.addParams("token", getCurrToken());
        myCompany.addParams("pageId", "" + pageId);
        myCompany.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Retries while getSecond() is 3 or more, otherwise it stops with a toast. pageId
                // rolls back any increment from the failed load.
                if (getSecond() >= 3) {
                    // A retry reuses the current pageId, so a retried pull-up still asks for the
                    // same page.
                    loadCompanies();
                } else {
                    if (pageId > 1) {
                        pageId--;
                    }
                    showToast();
                    dismissIosLoading();
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissIosLoading();

                LogUtils.info("企业列表 response: " + response);
                parseCompanies(response);
                // handler is called directly rather than posted, and what 0 selects refreshList.
                Message message = Message.obtain();
                message.what = 0;
                handler(message);
            }
        });
    }

    /**
     * 解析我的-企业列表响应
     */
    private void parseCompanies(String str) {
        LogUtils.debug("EnterpriseListActivity+++response+++" + str);
        try {
            Gson gson = new Gson();
            companyResponse = gson.fromJson(str, MyCompanyBeen.class);
            // An empty page adds nothing, and a null list throws inside the try, leaving companies
            // unchanged. For example, 10 companies followed by a 10-item page gives 20.
            companyListTemp = companyResponse.getCompanyList();

            if (companyListTemp.size() != 0) {
                companies.addAll(companyListTemp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 设置刷新
     */
    private void setupRefresh() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                //上拉加载更多(底部)
                pageId++;
                // pageId is incremented before the load, and onError rolls it back if the load
                // finally fails.
                loadCompanies();

            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                //下拉刷新(顶部)
                pageId = 1;
                // The list is cleared and the adapter notified before the request, so old rows
                // disappear at once instead of being mixed with page 1.
                companies.clear();
                adapter.notifyDataSetChanged();
                loadCompanies();

            }

        });
    }

    @Override
    protected void handler(Message message) {
        switch (message.what) {
            case 0:
                refreshList();
                break;

        }
    }

    @Override
    public void initAdapter() {
        // The adapter is given the companies list itself, so addAll and clear show up after each
        // notifyDataSetChanged.
        adapter = new EnterpriseListAdapter(this, companies);
        listView.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull header sits at position 0, so tapping the first company gives position
                // 1 and reads index 0.
                Bundle bundle = new Bundle();

                //列表带下拉头部，位置需减一
                bundle.putString("conId", companies.get(position - 1).getId());
                LogUtils.debug("EnterpriseListActivity++ConId+++" + companies.get(position - 1).getConId());


                // CompanyInfoActivity receives the company's getId() value under "conId".
                launchActivity(CompanyInfoActivity.class, bundle);
            }
        });
        setupRefresh();
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {
        showIosLoading();
        setSecondTime();
        loadCompanies();
    }

    @Override
    public void initView() {
        //初始化空View
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        // Message shown when the user has no companies.
        emptyText = emptyView.findViewById(R.id.tv_nodata);
        emptyText.setText("暂未投资企业");


        listView = findViewById(R.id.lv_company_list);

        // Custom header and footer views are used for pull-down and pull-up.
        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_list);
        StatusBarUtils.setStatusBar(this);
        initView();
        initListener();
        // initAdapter runs before initValue, so the adapter exists when the first response reaches
        // refreshList.
        initAdapter();
        initValue();
        initTitle();
        mTitleMuddleText.setText("企业");

    }
}

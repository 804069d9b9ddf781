/*
 * Lists investment organisations page by page in a pull-to-refresh list. initValue shows the
 * loading dialog, calls setSecondTime and requests the current pageId. Each non-empty page is
 * appended to organizations and advances pageId, and then handler either refreshes the list or
 * shows the empty view. Pulling down clears the list and restarts from page 1, pulling up requests
 * the next page, and tapping a row opens InvestDetailActivity with that organisation's id and
 * name.
 */
package com.rentebex.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.service.InvestListBean;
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
 * 投资机构列表界面.
 */

public class InvestCompanyActivity extends BaseActivity {

    /**
     * Next page to request; it starts at 1, rises by one for each non-empty page and is reset by
     * pull-down.
     */
    private int pageId = 1;

    /**
     * Shared with the CommonAdapter; pages are appended here and pull-down clears it.
     */
    private List<InvestListBean.OrganizationListBean> organizations = new ArrayList();

    private PullToRefreshListView listView;
    private View emptyView;
    private CommonAdapter<InvestListBean.OrganizationListBean> adapter;
    /**
     * The most recently parsed page.
     */
    private InvestListBean investData;

    private void loadOrganizations(){
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder builder = OkHttpUtils.get();
        ((com.zhy.http.okhttp.builder.GetBuilder) builder.url(ApiUrls.organizationListUrl))
                .addParams("pageId", String.valueOf(pageId))
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("id", getUserId_2())
                .build().execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // When getSecond() reports at least 3, the request is sent again straight
                        // away, and the loading dialog stays up. Otherwise the error is shown,
                        // loading ends and the refresh indicator completes.
                        if (getSecond() >= 3) {
                            loadOrganizations();
                            return;
                        }else {
                            showToast();
                            dismissIosLoading();
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // The dialog is dismissed before parsing, whatever the body contains.
                        dismissIosLoading();
                        investData = new Gson().fromJson(response, InvestListBean.class);
                        if (investData != null) {
                            try {
                                // An empty page leaves pageId unchanged, so the next pull-up asks
                                // for the same page again; a null list throws and is caught,
                                // skipping the append.
                                if (investData.getOrganizationList().size() > 0) {
                                    organizations.addAll(investData.getOrganizationList());
                                    pageId++;
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                            Message msg = Message.obtain();
                            msg.what = 0;
                            // handler is called directly rather than through a message queue, with
                            // what 0 selecting the list refresh.
                            handler(msg);
                        }

                    }
                });
    }

    @Override
    protected void handler(Message msg) {
        if (msg.what == 0) {
            // The empty view appears only when no organisations have been loaded at all. A
            // non-empty list notifies the adapter; both cases finish the refresh indicator.
            if (organizations.size() == 0) {
                listView.setEmptyView(emptyView);
            } else {
                adapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
        }
    }

    @Override
    public void initAdapter() {
        // Each row shows the company name, the title and a header image that Glide loads from
        // altBaseUrl plus the header path.
        adapter = new CommonAdapter<InvestListBean.OrganizationListBean>(InvestCompanyActivity.this,organizations,R.layout.item_signup_people) {
            @Override
            public void convertPosition(ViewHolder viewHolder, int position) {

            }

            @Override
            public void convert(ViewHolder viewHolder, InvestListBean.OrganizationListBean organization) {
                try {
                    viewHolder.setText(R.id.name_textView, organization.getIncompany());
                    viewHolder.setText(R.id.lable_textView, organization.getTitile());
                    com.bumptech.glide.BitmapTypeRequest load = Glide.with(InvestCompanyActivity.this)
                            .load(ApiUrls.altBaseUrl + organization.getHeader())
                            .asBitmap();
                    // Priority is set on the request before into() starts the load.
                    load.priority(Priority.HIGH);
                    load.into((ImageView) viewHolder.getView(R.id.people_imageView));
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The position is shifted by one because the pull-to-refresh list counts its
                // header as row 0, so position 1 maps to organizations index 0.
                bundle.putString("inveId",organizations.get(i - 1).getId());
                bundle.putString("titleName",organizations.get(i - 1).getName());
                LogUtils.log("titleName+++++++++" + organizations.get(i - 1).getName());
                launchActivity(InvestDetailActivity.class,bundle);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initValue();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying first empties the screen at once; pageId goes back to 1
                // so page 1 is fetched again.
                organizations.clear();
                adapter.notifyDataSetChanged();
                LogUtils.logEvent("onPullDownToRefresh");
                pageId = 1;
                organizations.clear();
                initValue();
            }
        });
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {
        // setSecondTime runs before each load, and onError compares getSecond() with 3 to decide
        // whether to resend.
        showIosLoading();
        setSecondTime();
        loadOrganizations();
    }

    @Override
    public void initView() {
        // Inflated without a parent and attached only when a load ends with no organisations.
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        listView = findViewById(R.id.listView);
        //下拉刷新
        RefreshHeaderLayout headerLayout = new RefreshHeaderLayout(this);
        listView.setHeaderLayout(headerLayout);
        //上拉加载
        RefreshFooterLayout footerLayout = new RefreshFooterLayout(this);
        listView.setFooterLayout(footerLayout);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_company);
        StatusBarUtils.setup(this);
        // Views come first, then the adapter and listeners that need listView, and initValue comes
        // last to start loading page 1.
        initView();
        initAdapter();
        initListener();
        initTitle();
        //初始化标题
        mTitleMuddleText.setText("投资机构");
        initValue();
    }
}

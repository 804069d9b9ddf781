/*
 * Shows a paged list of company and project entries fetched by GET from projectListUrl, sending
 * the page number, device id, token and user id. A successful response that has entries appends
 * them to companies and advances pageId, then handler(0) redraws the list or shows the empty view.
 * Pulling down clears the list and reloads page 1. Pulling up requests the current pageId, which
 * already points to the next page. Tapping an entry opens ProjectDetailActivity with its id and
 * name, and failed requests may be retried depending on getSecond().
 */
package com.rentebex.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.me.ProjectDetailActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.service.CompanyInfo;
import com.rentebex.bean.service.CompanyInfoResult;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

public class CompanyListActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private CommonAdapter<CompanyInfo> adapter;

    private View emptyView;
    /**
     * Backs the adapter directly and is only cleared or appended in place.
     */
    private List<CompanyInfo> companies = new ArrayList<>();

    /**
     * The next page to request. It advances only after a non-empty page arrives, so pulling up
     * after the last page requests that same page again.
     */
    private int pageId = 1;

    @Override
    protected void handler(Message msg) {
        if (msg.what == 0) {
            // For an empty list only the empty view is set; the refresh indicator is completed
            // on both branches.
            if (companies.size() == 0) {
                listView.setEmptyView(emptyView);
            } else {
                adapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
        }
    }

    @Override
    public void initAdapter() {
        // Each row shows the entry's picture and its name, field, address, planned financing and
        // financing already raised.
        adapter = new CommonAdapter<CompanyInfo>(this, companies, R.layout.item_companylist_service) {
            @Override
            public void convertPosition(ViewHolder holder, int position) {

            }

            @Override
            public void convert(ViewHolder holder, CompanyInfo companyInfo) {
                // The image URL is altBaseUrl joined directly to the entry's picture path, loaded
                // at high priority.
                DrawableTypeRequest<String> requestBuilder = Glide.with(CompanyListActivity.this).load(ApiUrls.altBaseUrl + companyInfo.getPicture());
                requestBuilder.priority(Priority.HIGH);
                requestBuilder.into(((ImageView) holder.getView(R.id.iv_item_company)));
                holder.setText(R.id.tv_item_company_name, companyInfo.getProname());
                holder.setText(R.id.tv_item_company_of, companyInfo.getField());
                holder.setText(R.id.tv_item_company_address, companyInfo.getAddress());
                holder.setText(R.id.tv_item_company_Projectfinance, companyInfo.getPlanFinancing());
                holder.setText(R.id.tv_item_company_nofinance, companyInfo.getAlreadyFinancing());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // List positions count one row ahead of the entries, so position 1 maps to
                // companies index 0.
                bundle.putString("pid", companies.get(position - 1).getId());
                bundle.putString("titleName", companies.get(position - 1).getProname());
                launchActivity(ProjectDetailActivity.class, bundle);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up reuses initValue, because the last successful load has already advanced
                // pageId.
                initValue();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                companies.clear();
                // The adapter is notified right after clearing, so the emptied list shows before
                // the reload.
                adapter.notifyDataSetChanged();
                LogUtils.info("onPullDownToRefresh");
                pageId = 1;
                initValue();
            }
        });
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {
        // setSecondTime is called before every request, and onError reads getSecond() to decide
        // whether to retry.
        showIosLoading();
        setSecondTime();
        requestCompanies();
    }

    @Override
    public void initView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        listView = findViewById(R.id.lv_company);
        // Custom header and footer layouts replace the pull-to-refresh defaults.
        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        StatusBarUtils.setStatusBar(this);
        initView();
        initAdapter();
        initListener();
        initTitle();
        mTitleMuddleText.setText("公司/项目");
        // The first load runs last because its callback uses both the adapter and the list view.
        initValue();
    }


    /**
     * Sends one GET for the current pageId. Calling it again repeats the same page until a
     * non-empty response advances pageId.
     */
    private void requestCompanies() {
        GetBuilder builder = OkHttpUtils.get();
        builder.url(ApiUrls.projectListUrl);
        builder.addParams("pageId", String.valueOf(pageId));
        builder.addParams("machine_code", getIMEI());
        builder.addParams("token", getCurrToken());
        builder.addParams("id", getUserId_2());
        builder.build().execute(new CompanyInfoCallback());
    }

    /**
     * parseNetworkResponse maps the body with Gson, then onResponse appends the entries and calls
     * handler(0).
     */
    private class CompanyInfoCallback extends Callback<CompanyInfoResult> {
        @Override
        public void onResponse(CompanyInfoResult response, int id) {
            dismissIosLoading();
            // A null result skips handler, so the pull indicator is not completed for it.
            if (null != response) {
                try {
                    // An exception here, for example from a null project list, is printed and
                    // swallowed, and handler still runs.
                    if (response.getProjectList().size() > 0) {
                        companies.addAll(response.getProjectList());
                        pageId += 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 0;
                handler(msg);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // 在重试时限内再次请求，否则提示错误
            if (getSecond() >= 3) {
                // A retry resends requestCompanies with the same pageId and keeps the loading
                // dialog up.
                requestCompanies();
            } else {
                showToast();
                dismissIosLoading();
                listView.onRefreshComplete();
            }
        }

        @Override
        public CompanyInfoResult parseNetworkResponse(Response response, int id) throws EOFException, InterruptedIOException,
                ProtocolException, StreamResetException, IOException {
            LogUtils.debug("response+++++++response+++++++  " + response);
            // The body is read once as a string and mapped onto CompanyInfoResult.
            return new Gson().fromJson(response.body().string(), CompanyInfoResult.class);
        }
    }
}

/*
 * Shows the open labs belonging to one flowId as a paged, pull-to-refresh grid. loadLabs posts the
 * flowId and current page number, appends each returned page to labs, and then calls handler with
 * what 1. That call runs refreshLabs directly, which either notifies the adapter or installs the
 * empty view, and ends the refresh animation. Pulling down resets to page 1 and clears the grid,
 * while pulling up requests the next page. Tapping a lab passes its fields to
 * OpenLabDetailActivity.
 */
package com.rentebex.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.service.OpenLabBean;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 开放实验室列表
 */
public class OpenLabActivity extends BaseActivity {

    private PullToRefreshGridView listView;

    private CommonAdapter<OpenLabBean.DataBean.OpenLabListBean> adapter;

    private List<OpenLabBean.DataBean.OpenLabListBean> labs = new ArrayList<>();

    private OpenLabBean labBean;

    /**
     * Sent as pageId. It starts at 1, a pull-up moves it to 2 and then 3, and a pull-down puts it
     * back to 1.
     */
    private int pageIndex = 1;

    /**
     * Read from the intent, sent with every list request and forwarded to the detail screen.
     */
    private String flowId;

    /**
     * Inflated once and attached to the grid only when a load leaves labs empty.
     */
    private View emptyView;
    private TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_lab);
        StatusBarUtils.setStatusBar(this);
        flowId = getIntent().getStringExtra("flowId");
        initView();
        initAdapter();
        initListener();
        initValue();
        initTitle();
        mTitleMuddleText.setText("开放实验室");
    }

    @Override
    protected void handler(Message msg) {
        // what 1 is the only code used, and loadLabs sets it after each response.
        if (msg.what == 1) {
            refreshLabs();
        }
    }

    @Override
    public void initView() {
        listView = findViewById(R.id.ptr_list);

        // Inflated with no parent, because the grid places it through setEmptyView.
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        emptyTextView = emptyView.findViewById(R.id.tv_nodata);
        emptyTextView.setText("暂无实验室");
    }

    @Override
    public void initAdapter() {
        adapter = new CommonAdapter<OpenLabBean.DataBean.OpenLabListBean>(mContext, labs, R.layout.item_openlab_gridview) {
            @Override
            public void convertPosition(ViewHolder viewHolder, int position) {

            }

            @Override
            public void convert(ViewHolder viewHolder, OpenLabBean.DataBean.OpenLabListBean item) {
                // Each cell shows the lab name and loads altBaseUrl + imgUrl as a high-priority
                // bitmap into its imageView.
                viewHolder.setText(R.id.textView, item.getName());
                com.bumptech.glide.BitmapTypeRequest request = Glide.with(context)
                        .load(ApiUrls.altBaseUrl + item.getImgUrl())
                        .asBitmap();
                request.priority(Priority.HIGH);
                request.into((ImageView) viewHolder.getView(R.id.imageView));
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                // The next page is appended to the labs already shown.
                pageIndex++;
                loadLabs();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                // The reset and clear happen before the request, so old labs disappear at once and
                // the first page is not appended to them.
                pageIndex = 1;
                labs.clear();
                adapter.notifyDataSetChanged();
                loadLabs();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // These keys must match the ones OpenLabDetailActivity reads in onCreate. The
                // tapped position indexes labs directly.
                Bundle bundle = new Bundle();
                bundle.putString("FLOW_ID", flowId);
                bundle.putString("OPENLAB_ID", labs.get(i).getId());
                bundle.putString("IMAGE_URL", labs.get(i).getImgUrl());
                bundle.putString("LAB_NAME", labs.get(i).getName());
                bundle.putString("LAB_INTRO", labs.get(i).getIntroduce());
                launchActivity(OpenLabDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initValue() {
        // The first load uses page 1 with an empty labs list.
        loadLabs();
    }

    /**
     * 实验室列表
     */
    private void loadLabs() {
        // The spinner is dismissed in both onError and onResponse.
        showIosLoading();
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(ApiUrls.openLabListUrl)
                .addParams("flowId", flowId)
                .addParams("pageId", String.valueOf(pageIndex))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failed loads hide the spinner and end the pull-to-refresh state.
                        dismissIosLoading();
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null bean, null data or a null list adds nothing to the grid.
                        labBean = new Gson().fromJson(response, OpenLabBean.class);
                        if (labBean != null && labBean.getData() != null
                                && labBean.getData().getOpenLabList() != null) {
                            labs.addAll(labBean.getData().getOpenLabList());
                        }
                        // handler is called directly on the callback's thread, not posted through
                        // a Handler, so refreshLabs runs before the spinner is dismissed.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler(msg);
                        dismissIosLoading();
                    }
                });
    }

    private void refreshLabs() {
        // If a pull-down clears the grid and the response adds nothing, labs has size 0 and the
        // empty view is shown. The adapter was already notified when the list was cleared.
        if (labs.size() == 0) {
            listView.setEmptyView(emptyView);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Called in both branches, so the pull animation ends whether or not data arrived.
        listView.onRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}

/*
 * Lists tutors page by page in a pull-to-refresh list. initValue shows loading and requests page
 * pageIndex; TutorListCallback appends a non-empty page to tutors and advances pageIndex, then
 * calls handler with what 0 to redraw the list or show the empty view and end the refresh
 * animation. Pulling down clears the list and starts again at page 1, and pulling up asks for the
 * next page. Tapping a row opens TutorDetailActivity with that tutor's id and name.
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
import com.rentebex.bean.service.Tutor;
import com.rentebex.bean.service.TutorResult;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.internal.http2.StreamResetException;

/**
 * 服务-导师
 *
 */
public class TutorListActivity extends BaseActivity {

    private CommonAdapter<Tutor> tutorAdapter;
    /**
     * The adapter is built over this list, so additions from onResponse appear once handler calls
     * notifyDataSetChanged.
     */
    private List<Tutor> tutors = new ArrayList<>();
    /**
     * One-based number of the next page to request. It only grows when a page brings at least one
     * tutor, so an empty page is asked for again on the next pull-up; after pages 1 and 2 load it
     * is 3.
     */
    private int pageIndex = 1;
    private View emptyView;
    private PullToRefreshListView tutorListView;

    @Override
    public void initView() {
        // Inflated with no parent and attached to the list only through setEmptyView when no
        // tutors are held.
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        tutorListView = findViewById(R.id.listView);
        tutorListView.setHeaderLayout(new RefreshHeaderLayout(this));
        tutorListView.setFooterLayout(new RefreshFooterLayout(this));
    }

    @Override
    public void initListener() {
        tutorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The pull-to-refresh list counts its header row in position, so position 1 is
                // tutors index 0; the id and name go out under the keys TutorDetailActivity reads.
                bundle.putString("inveId", tutors.get(position - 1).getId());
                bundle.putString("titleName", tutors.get(position - 1).getName());
                LogUtils.debug("titleName+++++++++" + tutors.get(position - 1).getName());
                launchActivity(TutorDetailActivity.class, bundle);
            }
        });

        tutorListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up leaves tutors and pageIndex as they are, so the next page is appended
                // after the rows already shown.
                initValue();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //清空
                tutors.clear();
                tutorAdapter.notifyDataSetChanged();
                LogUtils.info("onPullDownToRefresh");
                // Page 1 is set before initValue so that the reload after clearing starts from the
                // first page.
                pageIndex = 1;
                tutors.clear();
                initValue();
            }
        });
    }

    @Override
    public void initAdapter() {
        tutorAdapter = new CommonAdapter<Tutor>(TutorListActivity.this, tutors, R.layout.item_tutor_list) {
            @Override
            public void convertPosition(ViewHolder holder, int position) {

            }

            @Override
            public void convert(ViewHolder holder, Tutor tutor) {
                try {
                    holder.setText(R.id.name_textView, tutor.getRealName());
                    holder.setText(R.id.lable_textView, tutor.getTitile());
                    holder.setText(R.id.company_textView, tutor.getIncompany());

                    com.bumptech.glide.BitmapTypeRequest options = Glide.with(TutorListActivity.this)
                            .load(ApiUrls.altBaseUrl + tutor.getHeader()).asBitmap();
                    options.priority(Priority.HIGH);
                    options.into((ImageView) holder.getView(R.id.people_imageView));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        tutorListView.setAdapter(tutorAdapter);
    }

    @Override
    protected void handler(Message msg) {
        switch (msg.what) {
            // Called directly from onResponse rather than sent through a message queue, with what
            // 0 meaning a page request has finished.
            case 0:
                // With no tutors, the empty view is set and the refresh indicator is reset too.
                if (tutors.size() == 0) {
                    tutorListView.setEmptyView(emptyView);
                } else {
                    tutorAdapter.notifyDataSetChanged();
                }
                // Ends the pull animation on both branches, since every request started by a pull
                // leads here or to onError.
                tutorListView.onRefreshComplete();
                break;
        }
    }

    @Override
    public void initParam() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_list);
        StatusBarUtils.setStatusBar(this);
        initView();
        // initAdapter needs tutorListView from initView, and the refresh listener uses
        // tutorAdapter, so views, adapter and listeners are set up before the first load.
        initAdapter();
        initListener();
        initTitle();
        mTitleMuddleText.setText("导师");
        initValue();
    }

    @Override
    public void initValue() {
        showIosLoading();
        setSecondTime();
        loadTutorList();
    }

    /**
     * 服务接口-获取导师列表
     */
    private void loadTutorList() {
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder requestBuilder = com.zhy.http.okhttp.OkHttpUtils.get();
        requestBuilder.url(ApiUrls.investorListUrl);
        com.zhy.http.okhttp.builder.GetBuilder paramsBuilder = (com.zhy.http.okhttp.builder.GetBuilder) requestBuilder;
        // Sends the current page number; machine code, token and user id go with every page
        // request.
        paramsBuilder.addParams("pageId", String.valueOf(pageIndex));
        paramsBuilder.addParams("machine_code", getIMEI());
        paramsBuilder.addParams("token", getCurrToken());
        paramsBuilder.addParams("id", getUserId_2());
        paramsBuilder.build().execute(new TutorListCallback());
    }

    private class TutorListCallback extends com.zhy.http.okhttp.callback.Callback<TutorResult> {
        @Override
        public TutorResult parseNetworkResponse(Response response, int id) throws EOFException, InterruptedIOException, ProtocolException, StreamResetException, IOException {
            // Unlike the detail screen, a parse or read failure is not caught here and is thrown
            // out of this method.
            return new Gson().fromJson(response.body().string(), TutorResult.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Retries the same page while getSecond() is 3 or more; otherwise the toast, indicator
            // and pull animation are all closed, because handler is not reached on this path.
            if (getSecond() >= 3) {
                loadTutorList();
            } else {
                showToast();
                dismissIosLoading();
                tutorListView.onRefreshComplete();
            }
        }

        @Override
        public void onResponse(TutorResult tutorResult, int id) {
            dismissIosLoading();
            LogUtils.info("daoshi onResponse:" + new Gson().toJson(tutorResult));
            // A null result skips handler, so the list and pull animation are left as they were.
            if (tutorResult != null) {
                try {
                    // A null investor list throws here and is caught, so handler still runs and
                    // ends the refresh; an empty list leaves pageIndex unchanged.
                    if (tutorResult.getInvestorList().size() > 0) {
                        tutors.addAll(tutorResult.getInvestorList());

                        pageIndex++;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 0;
                handler(msg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back id is handled, which closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}

/*
 * Shows the comments of one video in a pull-to-refresh list, loaded one page at a time. onCreate
 * wires the list, its adapter and its refresh listener, then makes the first request. initValue
 * asks the server for the current page and appends any rows to commentList, which the adapter
 * reads directly. handler then ends the refresh animation and either redraws the list or shows the
 * empty view. page and commentList are the shared state: pulling down resets both, and pulling up
 * carries on from them.
 */
package com.rentebex.activity.video;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.home.LivingCommentBeen;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * All comments of the video "vid", page by page: pulling up loads the next page, pulling down
 * starts again from page 1.
 */
public class CommentListActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private View emptyView;
    /**
     * Null when the intent carried no "vid" extra; it is sent as is with every request.
     */
    private String vid;
    /**
     * Next page to request. It starts at 1 and changes only in two ways: a non-empty response
     * moves it forward, and a pull-down sets it back to 1.
     */
    private int page = 1;
    /**
     * The adapter holds this same list, so rows are added here and the adapter is then told to
     * redraw.
     */
    private List<LivingCommentBeen.DataBean.RowsBean> commentList = new ArrayList<>();
    private CommonAdapter<LivingCommentBeen.DataBean.RowsBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        StatusBarUtils.setStatusBar(this);
        vid = getIntent().getStringExtra("vid");
        // The order matters: the adapter is set on the list view found in initView, and the
        // refresh listener uses that adapter.
        initView();
        initAdapter();
        initListener();
        initTitle();
        // Set only after initTitle has run.
        mTitleMuddleText.setText("全部评论");
        // Loads page 1 when the screen opens.
        initValue();
    }

    @Override
    public void initView() {
        // Inflated without a parent and handed to the list only once a response leaves commentList
        // empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        listView = findViewById(R.id.listView);
        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));
    }

    @Override
    public void initAdapter() {
        adapter = new CommonAdapter<LivingCommentBeen.DataBean.RowsBean>(this, commentList, R.layout.item_video_detail_listview) {
            @Override
            public void convert(ViewHolder holder, LivingCommentBeen.DataBean.RowsBean dataBean) {
                holder.setText(R.id.title_textView, dataBean.getUsername());
                holder.setText(R.id.time_textView, dataBean.getUpdate_time());
                holder.setText(R.id.comment_textView, dataBean.getContent());
                // headimg is a path appended to ApiUrls.altBaseUrl; asBitmap loads it as a still
                // bitmap into the avatar view.
                Glide.with(CommentListActivity.this).load(ApiUrls.altBaseUrl + dataBean.getHeadimg()).asBitmap().into((ImageView) holder.getView(R.id.head_photo_imageView));
            }

            @Override
            public void convertPosition(ViewHolder holder, int position) {
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the request so it asks for page 1 again. The list is cleared at
                // once so old rows are not shown beside the new first page.
                page = 1;
                commentList.clear();
                adapter.notifyDataSetChanged();
                initValue();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the current value of page, which already points past the last page loaded.
                initValue();
            }
        });
    }

    /**
     * Requests the next page of comments and appends its rows; the page advances only when rows
     * come back.
     */
    @Override
    public void initValue() {
        GetBuilder builder = OkHttpUtils.get().url(ApiUrls.userCommentListUrl);
        builder.addParams("id", getUserId_2());
        builder.addParams("machine_code", getIMEI());
        builder.addParams("token", getCurrToken());
        builder.addParams("vid", vid);
        builder.addParams("page", String.valueOf(page));
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The refresh indicator is stopped on failure too, or the list would stay in its
                // loading state.
                listView.onRefreshComplete();
                showToast();
            }

            @Override
            public void onResponse(String response, int i) {
                // Example: page is 1 and ten rows arrive, so they are appended and page becomes 2.
                // If the next pull-up returns no rows, page stays 2 and a later pull-up asks for
                // page 2 again.
                List<LivingCommentBeen.DataBean.RowsBean> rows = new Gson().fromJson(response, LivingCommentBeen.class).getData().getRows();
                if (rows.size() > 0) {
                    commentList.addAll(rows);
                    page++;
                }
                Message message = Message.obtain();
                message.what = 0;
                // Calls handler directly rather than posting the message, so the list is updated
                // inside this callback.
                handler(message);
            }
        });
    }

    @Override
    protected void handler(Message msg) {
        if (msg.what == 0) {
            listView.onRefreshComplete();
            // The empty view is set only while no comments are held; otherwise the adapter redraws
            // with the appended rows.
            if (commentList.size() == 0) {
                listView.setEmptyView(emptyView);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initParam() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}

/*
 * Plays a recorded session whose details arrive as Intent extras, and shows its HTML description
 * and user comments below the player. onCreate reads the extras first, because initView writes
 * them into text views and initListener hands videoUrl to the player, which starts at once.
 * initValue fetches the description and the first page of comments; comment rows are appended to
 * commentList, the list the adapter shows, and handler then refreshes the list or shows an empty
 * view. A successful post clears that list and calls initValue again, and onPause releases every
 * player.
 */
package com.rentebex.activity.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.home.LivingCommentBeen;
import com.rentebex.bean.service.HtmlTextBeen;
import com.rentebex.utils.HtmlImageScaler;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.ShareDialog;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.view.MyListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VideoPlayActivity extends BaseActivity {
    private MyListView listView;
    private View emptyView;
    private String vid;
    private WebView webView;

    private TextView titleTextView;
    private TextView labelTextView;
    private TextView addressTextView;
    private TextView timeTextView;
    private TextView teacherTextView;
    private String name;
    private String timeString;
    private String address;
    private String dataName;
    private String teacher;
    /**
     * The adapter shares this list by reference. Callbacks add rows to it and notify the adapter
     * rather than replacing the list.
     */
    private List<LivingCommentBeen.DataBean.RowsBean> commentList = new ArrayList<>();
    private LivingCommentBeen commentBean;
    private CommonAdapter<LivingCommentBeen.DataBean.RowsBean> adapter;
    private ImageView moreImageView;
    private EditText commentEditText;
    private ImageView shareImageView;
    private ImageView commentImageView;
    private LinearLayout shareLayout;
    private ShareDialog shareDialog;
    private HtmlTextBeen htmlText;
    private String videoUrl;
    private JCVideoPlayerStandard videoPlayer;
    /**
     * This id is sent both by the description request and by the visit report.
     */
    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_play);
        StatusBarUtils.setStatusBar(this);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        vid = getIntent().getStringExtra("vid");
        name = getIntent().getStringExtra("name");
        timeString = getIntent().getStringExtra("time");
        address = getIntent().getStringExtra("address");
        dataName = getIntent().getStringExtra("dataname");
        teacher = getIntent().getStringExtra("teacher");
        getIntent().getStringExtra("url");
        activityId = getIntent().getStringExtra("id");
        String urlvideo = getIntent().getStringExtra("urlvideo");
        // The "urlvideo" extra is a path appended to the alternate base URL. If the extra is
        // missing, the string ends in "null".
        videoUrl = ApiUrls.altBaseUrl + urlvideo;
        LogUtils.log("path+++++" + videoUrl);
        initView();
        initAdapter();
        initListener();
        initTitle();
        mTitleMuddleText.setText("录播详情");
        initValue();
        // The visit is reported once for each creation of the activity.
        reportVisit();
    }


    @Override
    public void initValue() {
        // The description has its own request, so every call to initValue, including the reload
        // after a post, fetches it again.
        loadDescription();
        GetBuilder builder = OkHttpUtils.get();
        builder.url(ApiUrls.userCommentListUrl);
        builder.addParams("id", getUserId_2());
        builder.addParams("machine_code", getIMEI());
        builder.addParams("token", getCurrToken());
        builder.addParams("vid", vid);
        // Only page 1 is loaded here. The more button opens CommentListActivity for the full list.
        builder.addParams("page", "1");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                showToast();
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.log("response+++response+++" + response);
                commentBean = new Gson().fromJson(response, LivingCommentBeen.class);
                // Rows are appended, not replaced, so calling initValue again without first
                // clearing commentList would show them twice.
                commentList.addAll(commentBean.getData().getRows());
                LogUtils.log("dataList++dataList++" + commentList.size());
                Message message = Message.obtain();
                message.what = 0;
                // handler is called directly with what set to 0, the only case it handles.
                handler(message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // JCVideoPlayer.backPress returns true when the player handled Back itself, and in that
        // case the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initParam() {

    }

    @Override
    protected void handler(Message msg) {
        switch (msg.what) {
            case 0:
                // With no rows, the no-data layout becomes the list's empty view. Otherwise the
                // adapter is told that the shared list changed.
                if (commentList.size() == 0) {
                    listView.setEmptyView(emptyView);
                } else {
                    LogUtils.log("notifyDataSetChanged+++++++++++++++++");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void initView() {
        // Inflated with no parent; it is used only as the list's empty view in handler.
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        shareLayout = findViewById(R.id.linear_share_living);
        shareLayout.setVisibility(View.GONE);
        videoPlayer = findViewById(R.id.videoplayer);
        RelativeLayout videoRelative = findViewById(R.id.video_relative);
        moreImageView = findViewById(R.id.more_imageView);
        listView = findViewById(R.id.listview);
        shareImageView = findViewById(R.id.iv_living_share);
        commentImageView = findViewById(R.id.iv_post_comment);
        commentEditText = findViewById(R.id.comment_editText);
        titleTextView = findViewById(R.id.title_textView);
        labelTextView = findViewById(R.id.lable_textView);
        addressTextView = findViewById(R.id.address_textView);
        timeTextView = findViewById(R.id.time_textView);
        teacherTextView = findViewById(R.id.tv_teacher);
        webView = findViewById(R.id.video_webview);
        // Fills the header from the extras read in onCreate. A missing extra leaves its view
        // blank.
        titleTextView.setText(name);
        labelTextView.setText(dataName);
        addressTextView.setText(address);
        timeTextView.setText(timeString);
        teacherTextView.setText(teacher);

    }

    @Override
    public void initListener() {
        // Gives the player the video URL and a title, then simulates a tap on its start button so
        // playback begins without the user acting.
        videoPlayer.setUp(videoUrl, 0, "录播");
        videoPlayer.startButton.performClick();
        moreImageView.setOnClickListener(this);
        shareImageView.setOnClickListener(this);
        commentImageView.setOnClickListener(this);
    }

    @Override
    public void initAdapter() {
        // Each row shows author, update time, text and avatar. The server's avatar path is
        // prefixed with the alternate base URL before Glide loads it as a bitmap.
        adapter = new CommonAdapter<LivingCommentBeen.DataBean.RowsBean>(this, commentList, R.layout.item_video_detail_listview) {
            @Override
            public void convert(ViewHolder holder, LivingCommentBeen.DataBean.RowsBean dataBean) {
                holder.setText(R.id.title_textView, dataBean.getUsername());
                holder.setText(R.id.time_textView, dataBean.getUpdate_time());
                holder.setText(R.id.comment_textView, dataBean.getContent());
                Glide.with(VideoPlayActivity.this).load(ApiUrls.altBaseUrl + dataBean.getHeadimg()).asBitmap().into((ImageView) holder.getView(R.id.head_photo_imageView));
            }

            @Override
            public void convertPosition(ViewHolder holder, int position) {
            }
        };
        listView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Routes clicks by view id. The screen-control button passes the current videoUrl to the
     * full-screen player.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.more_imageView:
                bundle = new Bundle();
                bundle.putString("vid", vid);
                launchActivity(CommentListActivity.class, bundle);
                break;
            case R.id.iv_living_share:
                // A new ShareDialog is built on every tap.
                shareDialog = new ShareDialog(VideoPlayActivity.this);
                shareDialog.show();
                break;
            // The comment list is reloaded once the post succeeds (see postComment).
            case R.id.iv_post_comment:
                postComment();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.ibtn_screen_control1:
                bundle = new Bundle();
                bundle.putString("url", videoUrl);
                launchActivity(FullScreenAcyivity.class, bundle);
                break;

        }
    }


    /**
     * 评论
     */
    private void postComment() {
        // Posts the field's text with the user's id, device code, token, the video id and a fixed
        // "android" tag.
        String string = commentEditText.getText().toString();
        if (string != null) {
            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(ApiUrls.saveCommentUrl);
            builder.addParams("id", getUserId_2());
            builder.addParams("machine_code", getIMEI());
            builder.addParams("token", getCurrToken());
            builder.addParams("vid", vid);
            builder.addParams("uid", getUserId_2());
            builder.addParams("content", string);
            builder.addParams("tofrom", "android");
            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    showToast();
                }

                @Override
                public void onResponse(String response, int i) {
                    // On success the input is emptied and the list reloaded. On failure the
                    // server's message is shown as a toast.
                    BaseResponse baseResponse = new Gson().fromJson(response.toString(), BaseResponse.class);
                    LogUtils.log("baseResponse++++baseResponse++++" + baseResponse.getMsg());
                    if (baseResponse.isSuccess()) {
                        commentEditText.setText("");
                        // The list is cleared before initValue so the reload replaces the current
                        // rows, the new comment among them, instead of appending to them.
                        commentList.clear();
                        adapter.notifyDataSetChanged();
                        initValue();
                    } else {
                        ToastUtils.showToast(VideoPlayActivity.this, baseResponse.getMsg());
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all JCVideoPlayer instances when the activity leaves the foreground. onRestart
        // does nothing to start playback again.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 加载直播简介
     */
    private void loadDescription() {
        // Fetches the activity's detail and takes its description HTML. It runs the HTML through
        // HtmlImageScaler and shows the result in the WebView. A parse error or a missing field is
        // caught and only printed, which leaves the WebView as it was.
        LogUtils.log("activityId+++++" + activityId);
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(ApiUrls.zhiBoOrLuBoDetailUrl);
        builder.addParams("activityId", activityId);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                showToast();
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.log("getHtmlText+++++++" + response);
                try {
                    htmlText = new Gson().fromJson(response, HtmlTextBeen.class);
                    //原始的Html
                    String test = htmlText.getData().getZhiBo().getDescription();
                    //缩放后的Html
                    String scaledHtml = HtmlImageScaler.scaleImages(test);
                    // With a null base URL, relative paths in the HTML have nothing to resolve
                    // against.
                    webView.loadDataWithBaseURL(null, scaledHtml, "text/html", "utf-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Records a page view for this activity id and title. Both callbacks are empty, so a failure
     * is silent and nothing on the page waits for the result.
     */
    private void reportVisit() {
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(ApiUrls.pageViewCountUrl);
        builder.addParams("id", getUserId_2());
        builder.addParams("machine_code", getIMEI());
        builder.addParams("token", getCurrToken());
        builder.addParams("type", "5");
        builder.addParams("urlId", activityId);
        builder.addParams("title", name);
        builder.addParams("source", "2");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String response, int i) {

            }
        });
    }
}

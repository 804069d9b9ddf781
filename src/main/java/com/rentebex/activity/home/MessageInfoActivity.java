/*
 * Shows one news, policy or notice item. onCreate reads the item id, name and origin page from the
 * intent and binds the views. It then starts a GET for the item's detail and a separate POST that
 * records the view and ignores its result. NewsInfoCallback parses the JSON reply with Gson and
 * fills the title, time, header image and HTML body. It also keeps summary and picUrl for the
 * share action in onClick.
 */
package com.rentebex.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.home.ParkEventNewsInfo;
import com.rentebex.utils.HtmlImageScaler;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.ShareUtils;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

public class MessageInfoActivity extends BaseActivity {

    private TextView titleText;
    private ImageView newsImage;
    private TextView timeText;
    private WebView contentWebView;
    /**
     * Item id from the intent's "id" extra; it is sent as newId in the detail request, as urlId in
     * the view report and as id in the share link.
     */
    private String newsId;
    private String content;
    private String fromPage;
    private ShareUtils shareDialog;
    /**
     * Intent "name" extra, used as both the report title and the share title; the fetched title is
     * shown on screen but never stored here.
     */
    private String newsName;
    /**
     * Set only by a successful detail response, like picUrl below; both stay null until then.
     */
    private String summary;
    private String picUrl;

    /**
     * Identifies the user by id, machine code and token from BaseActivity and asks for the item by
     * newId. Each attempt gets a new NewsInfoCallback, including retries started from onError.
     */
    private void requestNewsInfo() {
        GetBuilder builder = OkHttpUtils.get().url(ApiUrls.newDetailUrl);
        builder.addParams("id", getUserId_2());
        builder.addParams("machine_code", getIMEI());
        builder.addParams("token", getCurrToken());
        builder.addParams("newId", newsId);
        builder.build().execute(new NewsInfoCallback());
    }

    /**
     * Records the view with type and source both "2"; errors and replies are ignored, so this
     * neither waits for nor changes the screen.
     */
    private void reportBrowse() {
        PostFormBuilder builder = OkHttpUtils.post().url(ApiUrls.pageViewCountUrl);
        builder.addParams("id", getUserId_2());
        builder.addParams("machine_code", getIMEI());
        builder.addParams("token", getCurrToken());
        builder.addParams("type", "2");
        builder.addParams("urlId", newsId);
        builder.addParams("title", newsName);
        builder.addParams("source", "2");

        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {
        // The loading indicator stays up until onResponse or a final onError hides it;
        // setSecondTime runs before the request that onError's getSecond() check is about.
        showIosLoading();
        setSecondTime();
        requestNewsInfo();
    }

    @Override
    public void initView() {
        newsImage = findViewById(R.id.iv_home_message_pic);
        titleText = findViewById(R.id.tv_home_message_name);
        timeText = findViewById(R.id.tv_time_newsinfo);
        contentWebView = findViewById(R.id.html_home_message_info);
        // Cached pages and resources are used whenever present, even if stale, and the network
        // only otherwise.
        contentWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 顶部返回按钮
            case R.id.back:
                finish();
                break;
            case R.id.right_text:
                shareDialog = new ShareUtils(this);
                // The image URL is altBaseUrl plus the stored pic path, and the link carries
                // newsId with flag=3.
                shareDialog.share(newsName, summary, ApiUrls.altBaseUrl + picUrl, ApiUrls.appUrl + "shareDetail.do?id=" +newsId+"&flag=3");
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        StatusBarUtils.setup(this);
        newsId = getIntent().getStringExtra("id");
        newsName = getIntent().getStringExtra("name");
        LogUtils.log("MessageInfoActivity newId: " + newsId);
        // Views must be bound before initValue starts the request, because the callback writes
        // into them.
        initView();
        initListener();
        initTitle();
        initValue();

        reportBrowse();

        fromPage = getIntent().getStringExtra("fromPage");
        // The share button is shown at once, though its summary and picture come from the detail
        // response.
        mRightText.setVisibility(View.VISIBLE);
        // The middle title is set only for the three known origins; any other or missing fromPage
        // leaves it unchanged.
        if ("NEWS_PAGE".equals(fromPage)) {
            mTitleMuddleText.setText("新闻");
        } else if ("POLICY_PAGE".equals(fromPage)) {
            mTitleMuddleText.setText("政策");
        } else if ("NOTICE_PAGE".equals(fromPage)) {
            mTitleMuddleText.setText("通知");
        }

    }

    private class NewsInfoCallback extends Callback<ParkEventNewsInfo> {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Retries with the same parameters while getSecond() is 3 or more; below that it gives
            // up, shows the toast and hides the loading indicator.
            if (getSecond() >= 3) {
                requestNewsInfo();
            } else {
                showToast();
                dismissIosLoading();
            }
        }

        @Override
        public void onResponse(ParkEventNewsInfo response, int id) {
            LogUtils.log("MessageInfoActivity+++response++222222222222+++" + response);
            // A null reply skips all view updates. Any exception while filling the views is only
            // printed. In both cases dismissIosLoading below still runs.
            if (response != null) {
                try {
                    summary = response.getSummary();
                    picUrl = response.getPic();
                    com.bumptech.glide.DrawableTypeRequest builder = Glide.with(MessageInfoActivity.this).load(ApiUrls.altBaseUrl + response.getPic());
                    builder.priority(Priority.HIGH);
                    builder.into(newsImage);
                    titleText.setText(response.getTitle());
                    content = response.getContent();
                    timeText.setText(response.getCreateTime());
                    // SINGLE_COLUMN fits the HTML to the screen width; the body goes through
                    // HtmlImageScaler.scaleImages and is loaded as UTF-8 HTML with a null base
                    // URL.
                    contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    contentWebView.loadDataWithBaseURL(null, HtmlImageScaler.scaleImages(content), "text/html", "utf-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dismissIosLoading();

        }

        @Override
        public ParkEventNewsInfo parseNetworkResponse(Response response, int id) throws EOFException,
                InterruptedIOException, ProtocolException, StreamResetException, IOException {
            LogUtils.log("MessageInfoActivity+++response+++++" + response.body().toString());
            // body().string() reads the whole body once, and Gson maps it to ParkEventNewsInfo; an
            // exception thrown here reaches onError through the library instead of onResponse.
            return new Gson().fromJson(response.body().string(), ParkEventNewsInfo.class);
        }
    }

}

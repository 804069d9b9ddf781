/*
 * Shows one event's detail screen. On create it reads the event id and name from the intent,
 * reports a page view, shows a loading dialog and starts two form POSTs, one for the event detail
 * and one for its news list. The detail reply fills the cover image, info rows, state label and
 * enrol bar, and replaces the two lists behind the horizontal RecyclerViews. Both replies post a
 * message to handler, which rebuilds both adapters from whatever lists the fields hold then.
 * Tapping the enrol bar posts an enrolment for a logged-in user while status is 0, then reloads
 * the detail.
 */
package com.rentebex.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.LoginActivity;
import com.rentebex.adapter.EventSceneAdapter;
import com.rentebex.adapter.HeadPortraitAdapter;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.User;
import com.rentebex.bean.home.EventDetailBeen;
import com.rentebex.bean.home.EventDetailNewBeen;
import com.rentebex.utils.AsyncRequest;
import com.rentebex.utils.DialogUtils;
import com.rentebex.utils.FileUtils;
import com.rentebex.utils.HtmlImageScaler;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.ShareUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

/**
 * 活动详情
 */
public class EventDetailActivity extends BaseActivity {
    /**
     * Read from the intent extra "activityId"; sent with every request here and put into the share
     * link.
     */
    private String activityId;
    private String title;
    /**
     * Enrolled count as text, passed to SignupPeopleActivity as "peoples"; stays null until a
     * detail reply arrives.
     */
    private String peopleNum;
    private RelativeLayout bespeakLayout;
    private TextView peopleNumText, bespeakText;
    private RecyclerView recyclerView;
    private RecyclerView registeredRecyclerView;
    private ImageView imageView;
    private LoadingDialog loadingDialog;
    private TextView titleText, eventTypeText, startTimeText, endTimeText, joinNumText,
            parkText, stateText, eventTypeContent, startTimeContent, endTimeContent, joinNumContent,
            parkContent, stateContent;
    private LinearLayout registeredLinear;

    /**
     * Filled from the news reply. newsDetail keeps that whole parsed reply.
     */
    private List<EventDetailNewBeen.NewsListBean> newsList;

    private EventSceneAdapter hdxctAdapter;
    private LinearLayoutManager hdxctLayoutManager;

    private HeadPortraitAdapter enrollAdapter;
    private LinearLayoutManager enrollLayoutManager;
    private View eventTypeView, placeParkView, eventTimeView, eventEndTimeView, joinNumView,
            eventStateView, registeredView, signUpView;
    private WebView htmlView;
    private String description;
    /**
     * Both lists start empty, so the initAdapter call in onCreate binds empty adapters before any
     * reply. The detail reply replaces these references rather than adding to them, so the
     * adapters are rebuilt afterwards.
     */
    private List<EventDetailBeen.EnrollListBean> enrollList = new ArrayList<>();
    private List<EventDetailBeen.HdxctBean> hdxctList = new ArrayList<>();
    /**
     * status is 0 (not started), 1 (in progress) or 2 (ended) from the server, and -1 after a
     * successful enrolment until the reload sets it again. isBaoming stays null until the first
     * detail reply.
     */
    private Integer isBaoming, status = 0;
    /**
     * Never changed here, so the news request always asks for page 1.
     */
    private int pageId = 1;
    private String sketch;
    /**
     * Its listener only logs start, progress and result.
     */
    private AsyncRequest downloadHelper;
    private File cacheDir;
    private EventDetailNewBeen newsDetail;
    private ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        StatusBarUtils.setup(this);
        // The storage directory is created if missing before anything else runs.
        cacheDir = FileUtils.getStorageDir(this);
        activityId = getIntent().getStringExtra("activityId");
        title = getIntent().getStringExtra("name");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        downloadHelper = new AsyncRequest();
        downloadHelper.setListener(downloadListener);

        // initTitle comes first because the title views are set right after it. initView must run
        // before initAdapter and initListener, which use the views it finds, and initValue then
        // starts the requests.
        initTitle();
        mTitleMuddleText.setText("");
        initView();
        initAdapter();
        initListener();
        initValue();
        reportShare();
        mRightText.setVisibility(View.VISIBLE);
        mTitleMuddleText.setText("活动");
    }

    /**
     * Sends the user id both as "enroller" and as "id". The caller shows the loading dialog first,
     * and EnrollCallback.onAfter closes it.
     */
    private void enrollActivity() {
        LogUtils.info("activityEnroll+++++");
        PostFormBuilder request = OkHttpUtils.post();
        request.url(ApiUrls.activityEnrollUrl);
        request.addParams("activityId", activityId);
        request.addParams("enroller", getUserId_2());
        request.addParams("id", getUserId_2());
        request.addParams("machine_code", getIMEI());
        request.addParams("token", getCurrToken());
        request.build().execute(new EnrollCallback());
    }

    /**
     * Parses the reply body with Gson into a BaseResponse. The IO and parse exceptions declared on
     * parseNetworkResponse are left to the HTTP library.
     */
    private class EnrollCallback extends Callback<BaseResponse> {

        @Override
        public BaseResponse parseNetworkResponse(Response response, int id)
                throws EOFException, InterruptedIOException, ProtocolException, StreamResetException, IOException {

            String string = response.body().string();
            return new Gson().fromJson(string, BaseResponse.class);
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            dismissIosLoading();
        }

        @Override
        public void onResponse(BaseResponse response, int id) {
            try {
                // On success the bar is marked as enrolled and status becomes -1. onClick only
                // enrols when status is 0, so further taps send nothing until loadDetail brings
                // back the server's status.
                if (response.isSuccess()) {
                    ToastUtils.showToast(EventDetailActivity.this, response.getMsg());
                    bespeakText.setText("已报名");
                    bespeakText.setBackgroundColor(getResources().getColor(R.color.blue_btn_color));
                    status = -1;
                    // setSecondTime is called before each fresh detail load, here and in
                    // initValue, and DetailCallback.onError decides on a retry with getSecond.
                    setSecondTime();
                    loadDetail();
                } else {
                    ToastUtils.showToast(EventDetailActivity.this, response.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            showToast();
        }
    }

    /**
     * Same session parameters as the other requests, without a page or enroller. Called from
     * initValue, after enrolment and on retry.
     */
    private void loadDetail() {
        PostFormBuilder request = OkHttpUtils.post();
        request.url(ApiUrls.activityDetailUrl);
        request.addParams("activityId", activityId);
        request.addParams("id", getUserId_2());
        request.addParams("machine_code", getIMEI());
        request.addParams("token", getCurrToken());
        request.build().execute(new DetailCallback());
    }

    private class DetailCallback extends Callback<EventDetailBeen> {

        @Override
        public EventDetailBeen parseNetworkResponse(Response response, int id) {
            try {
                String string = response.body().string();
                return new Gson().fromJson(string, EventDetailBeen.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Calls loadDetail again while getSecond() returns 3 or more. Otherwise it shows the
            // error toast and closes the loading dialog.
            if (getSecond() >= 3) {
                loadDetail();
            } else {
                showToast();
                dismissIosLoading();
            }
        }

        @Override
        public void onResponse(final EventDetailBeen response, int id) {
            try {
                LogUtils.info("EventDetailActivity+++response+++" + response);
                if (response != null) {
                    // The sketch is kept for the share image in onClick.
                    sketch = response.getActivity().getSketch();
                    hdxctList = response.getHdxct();
                    enrollList = response.getEnrollList();
                    status = response.getActivity().getStatus();
                    LogUtils.info("EventDetailActivity+++status++status++++" + status);
                    isBaoming = response.getActivity().getIsBaoming();
                    // The cover image URL is altBaseUrl followed by the sketch path from the reply,
                    // loaded at high priority.
                    com.bumptech.glide.DrawableTypeRequest stringRequestBuilder = Glide.with(EventDetailActivity.this)
                            .load(ApiUrls.altBaseUrl + response.getActivity().getSketch());
                    stringRequestBuilder.priority(Priority.HIGH);
                    stringRequestBuilder.into(imageView);
                    titleText.setText(response.getActivity().getName());
                    // Looks up the label whose dataValue equals the event's activityType. If
                    // several match, the last one wins; if none match, the row keeps its previous
                    // text.
                    for (int i = 0; i < response.getHdlxList().size(); i++) {
                        if (response.getActivity().getActivityType().equals(response.getHdlxList().get(i).getDataValue())) {
                            eventTypeContent.setText(response.getHdlxList().get(i).getDataName());
                        }
                    }

                    parkContent.setText(response.getActivity().getParkName());
                    startTimeContent.setText(response.getActivity().getBegindate());
                    endTimeContent.setText(response.getActivity().getEnddate());
                    // For 12 enrolled the row shows "12人" and peopleNum becomes "12".
                    joinNumContent.setText(response.getActivity().getYibaomingNum() + "人");
                    peopleNum = String.valueOf(response.getActivity().getYibaomingNum());
                    LogUtils.info("peopleList+++peopleList" + "=====" + enrollList.size());
                    // The state label and enrol bar depend on status and isBaoming. Any status
                    // other than 0, 1 or 2 leaves both unchanged.
                    if (status == 0) {//未开始
                        stateContent.setText("未开始");
                        stateContent.setTextColor(getResources().getColor(R.color.login_botton_color));
                        // isBaoming 0 means the user can still enrol, so the bar hidden by
                        // initView is shown. Otherwise the button reads as enrolled and loses its
                        // click listener and enabled state.
                        if (isBaoming == 0) {//可报名
                            bespeakLayout.setVisibility(View.VISIBLE);
                        } else {//不可报名
                            bespeakText.setText("已报名");
                            bespeakText.setBackgroundColor(getResources().getColor(R.color.blue_btn_color));
                            bespeakText.setOnClickListener(null);
                            bespeakText.setEnabled(false);
                        }
                    } else if (status == 1) {//进行中
                        // In progress or ended, the list of enrolled users is shown. The new
                        // enrollList reaches that list when handler rebuilds the adapters after
                        // this method.
                        registeredLinear.setVisibility(View.VISIBLE);
                        enrollAdapter.notifyDataSetChanged();
                        stateContent.setText("进行中");
                        stateContent.setTextColor(getResources().getColor(R.color.code_text));
                        if (isBaoming == 0) {
                            bespeakLayout.setVisibility(View.GONE);
                        } else {
                            bespeakText.setText("已报名");
                            bespeakText.setBackgroundColor(getResources().getColor(R.color.blue_btn_color));
                        }
                    } else if (status == 2) {//已结束
                        registeredLinear.setVisibility(View.VISIBLE);
                        bespeakLayout.setVisibility(View.GONE);
                        enrollAdapter.notifyDataSetChanged();
                        stateContent.setText("已结束");
                        stateContent.setTextColor(getResources().getColor(R.color.blue_btn_color));
                    }
                    // Event description HTML is passed through HtmlImageScaler.scaleImages and
                    // loaded with no base URL as UTF-8 text.
                    description = response.getActivity().getDescription();
                    htmlView.loadDataWithBaseURL(null, HtmlImageScaler.scaleImages(description), "text/html", "utf-8", null);
                    LogUtils.print(description);
                }
                // Posted even when the reply was null, so the adapters are always rebuilt after a
                // detail request finishes.
                Message msg = Message.obtain();
                msg.what = 0;
                handler(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placed after the try, so the dialog is closed even when filling the views throws.
            dismissIosLoading();
        }
    }

    /**
     * Asks for page pageId of the event's news. Errors are only printed, and the loading dialog is
     * left to the detail request.
     */
    private void loadNews() {
        PostFormBuilder request = OkHttpUtils.post();
        request.url(ApiUrls.activityNewsUrl);
        request.addParams("activityId", "" + activityId);
        request.addParams("id", getUserId_2());
        request.addParams("machine_code", getIMEI());
        request.addParams("token", getCurrToken());
        request.addParams("pageId", "" + pageId);
        request.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    if (response != null) {
                        LogUtils.info("EventDetailActivity+++++response+++222222222+++" + response);
                        // A reply that isn't valid JSON for EventDetailNewBeen throws, is caught
                        // below, and sends no message.
                        newsDetail = new Gson().fromJson(response, EventDetailNewBeen.class);
                        newsList = newsDetail.getNewsList();
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports a page view with type "3" and source "2". If the "name" extra was missing, the "" +
     * title concatenation sends the text "null". The reply and any error are ignored.
     */
    private void reportShare() {
        PostFormBuilder request = OkHttpUtils.post();
        request.url(ApiUrls.pageViewCountUrl);
        request.addParams("id", getUserId_2());
        request.addParams("machine_code", getIMEI());
        request.addParams("token", getCurrToken());
        request.addParams("type", "3");
        request.addParams("urlId", "" + activityId);
        request.addParams("title", "" + title);
        request.addParams("source", "2");
        request.build().execute(new StringCallback() {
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
        // Both message kinds rebuild both adapters the same way. Other values are ignored.
        switch (msg.what) {
            case 0:
                initAdapter();
                break;
            case 1:
                initAdapter();
                break;
        }
    }

    /**
     * Each info row uses the same inner layout, with type_textView for its label and
     * content_textView for its value, found inside each row's container.
     */
    @Override
    public void initView() {
        imageView = findViewById(R.id.imageView);
        titleText = findViewById(R.id.title_textView);
        bespeakLayout = findViewById(R.id.bespeak_relative);
        bespeakText = findViewById(R.id.bespeak_textView);
        WebView webView = findViewById(R.id.webView);
        eventTypeView = findViewById(R.id.event_type);
        placeParkView = findViewById(R.id.place_park);
        eventTimeView = findViewById(R.id.event_time);
        eventEndTimeView = findViewById(R.id.event_end_time);
        joinNumView = findViewById(R.id.join_num);
        eventStateView = findViewById(R.id.event_state);
        signUpView = findViewById(R.id.sign_up);
        eventTypeText = eventTypeView.findViewById(R.id.type_textView);
        parkText = placeParkView.findViewById(R.id.type_textView);
        startTimeText = eventTimeView.findViewById(R.id.type_textView);
        endTimeText = eventEndTimeView.findViewById(R.id.type_textView);
        joinNumText = joinNumView.findViewById(R.id.type_textView);
        stateText = eventStateView.findViewById(R.id.type_textView);
        TextView joinNumTypeView = signUpView.findViewById(R.id.type_textView);
        eventTypeContent = eventTypeView.findViewById(R.id.content_textView);
        parkContent = placeParkView.findViewById(R.id.content_textView);
        startTimeContent = eventTimeView.findViewById(R.id.content_textView);
        endTimeContent = eventEndTimeView.findViewById(R.id.content_textView);
        joinNumContent = joinNumView.findViewById(R.id.content_textView);
        stateContent = eventStateView.findViewById(R.id.content_textView);
        // This reassigns joinNumContent to the sign_up row's value view, so the enrolled count is
        // written there, not in the join_num row.
        joinNumContent = signUpView.findViewById(R.id.content_textView);
        registeredLinear = findViewById(R.id.registered_linear);
        registeredRecyclerView = findViewById(R.id.registered_recyclerView);
        registeredView = findViewById(R.id.registered);
        TextView registeredNameView = registeredView.findViewById(R.id.name_textView);
        peopleNumText = registeredView.findViewById(R.id.people_num_textView);
        recyclerView = findViewById(R.id.recyclerView);

        // Hidden until a detail reply with status 0 and isBaoming 0 shows it.
        bespeakLayout.setVisibility(View.GONE);
        htmlView = findViewById(R.id.HtmlTextView);//基于手机HTML网页排版
        eventTypeText.setText("活动类型");
        parkText.setText("所在园区");
        startTimeText.setText("报名开始时间");
        endTimeText.setText("报名结束时间");
        joinNumText.setText("参加人数");
        stateText.setText("活动状态");
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initValue() {
        LogUtils.info("activityId++++activityId++++" + activityId);
        showIosLoading();
        setSecondTime();
        loadDetail();
        loadNews();
    }

    @Override
    public void initListener() {
        // Taps on registeredView reach onClick but match no case there.
        registeredView.setOnClickListener(EventDetailActivity.this);
        peopleNumText.setOnClickListener(EventDetailActivity.this);
        bespeakLayout.setOnClickListener(EventDetailActivity.this);
    }

    /**
     * Each call creates new adapters and new horizontal layout managers over the current lists,
     * replacing whatever the RecyclerViews showed before.
     */
    @Override
    public void initAdapter() {
        hdxctAdapter = new EventSceneAdapter(hdxctList, EventDetailActivity.this);
        hdxctLayoutManager = new LinearLayoutManager(EventDetailActivity.this);
        hdxctLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(hdxctLayoutManager);
        recyclerView.setAdapter(hdxctAdapter);

        enrollAdapter = new HeadPortraitAdapter(enrollList, EventDetailActivity.this);
        enrollLayoutManager = new LinearLayoutManager(EventDetailActivity.this);
        enrollLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        registeredRecyclerView.setLayoutManager(enrollLayoutManager);
        registeredRecyclerView.setAdapter(enrollAdapter);
    }

    @Override
    public LoadingDialog showIosLoading() {
        // Stores the dialog just shown so dismissIosLoading can close it. Each call replaces the
        // stored reference.
        return loadingDialog = DialogUtils.showDialog(EventDetailActivity.this);
    }

    @Override
    public void dismissIosLoading() {
        // The null check covers a dismiss before any dialog was shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens the enrolled-people screen with the event id and the count from the last
            // detail reply.
            case R.id.people_num_textView:
                Bundle bundle = new Bundle();
                bundle.putString("peoples", peopleNum);
                bundle.putString("activityId", activityId);
                launchActivity(SignupPeopleActivity.class, bundle);
                break;
            case R.id.bespeak_relative:
                // A null "USER" object from shared storage means no login, so the login screen
                // opens instead. A logged-in tap only enrols while status is 0.
                User user = (User) readObjectFromShared("USER");
                if (user != null) {
                    if (status == 0) {
                        showIosLoading();
                        enrollActivity();
                    }
                } else {
                    launchActivity(LoginActivity.class);
                }
                break;
            case R.id.right_text:
                shareUtils = new ShareUtils(this);
                // The link is appUrl + "shareDetail.do?id=<activityId>&flag=2", for example id
                // 42 gives "shareDetail.do?id=42&flag=2". The cover image uses the sketch from the
                // last detail reply, so before that reply it ends in "null".
                shareUtils.share(title,title,ApiUrls.altBaseUrl+sketch, ApiUrls.appUrl + "shareDetail.do" +
                        "?id=" + activityId +
                        "&flag=2");
                break;
        }
    }

    /**
     * Only logs the helper's callbacks, and errors are dropped.
     */
    AsyncRequest.AsyncRequestListener downloadListener = new AsyncRequest.AsyncRequestListener() {

        @Override
        public void onSuccess(AsyncRequest request, Object result) {
            LogUtils.debug(result.toString());
        }

        @Override
        public void onStart(AsyncRequest request) {
            LogUtils.debug("Start  //////");
        }

        @Override
        public void onProgress(AsyncRequest request, int progress) {
            LogUtils.log("DEBUG", "" + progress);
        }

        @Override
        public void onError(AsyncRequest request, Exception exception) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity as it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}

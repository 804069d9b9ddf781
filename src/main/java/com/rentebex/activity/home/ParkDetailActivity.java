/*
 * Shows one park's detail screen. The park id, phone and name come from the launching intent, and
 * the id drives a detail request whose reply fills the header picture, title, description,
 * activity list and picture banner. onCreate binds views, wires the booking button and the
 * activity adapter, then starts loading and posts a page-view report. The reply callback writes
 * into the activities and bannerImages lists that the adapter and banner read, so those lists are
 * shared state. Clicks open booking, an activity's detail screen, or a share sheet built from the
 * park id and picture.
 */
package com.rentebex.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.ParkActivityAdapter;
import com.rentebex.bean.home.ParkDetailBeen;
import com.rentebex.bean.home.ParkEventNewsInfo;
import com.rentebex.listener.OnViewStringListener;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.ShareUtils;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 一个园区跳转到另一个园区详情的时候只需要改变传的key值，通过key值来去调接口，同时，通过key值来拿到的东西来修改UI
 */

public class ParkDetailActivity extends BaseActivity{
    private Banner bannerView;
    private ImageView addressImage;
    private TextView titleText;
    private TextView contentText;
    private TextView eventText;
    private TextView bespeakText;
    private ParkActivityAdapter adapter;
    private RecyclerView eventRecycler;
    private ShareUtils shareUtils;
    /**
     * Relative picture path taken from the detail reply; ApiUrls.altBaseUrl is put in front of it
     * both for the header image and for the shared thumbnail.
     */
    private String cityPicture;
    private String parkId;
    private String parkName;
    /**
     * Starts as an empty string, but onCreate overwrites it with the "telPhone" extra; it is
     * passed on to the booking screen.
     */
    private String parkTele = "";
    private String parkDescription;
    /**
     * Relative banner picture paths in the order picture to picture5; GlideImageLoader adds the
     * base URL when each slide is drawn.
     */
    private List bannerImages = new ArrayList<>();
    /**
     * Backing list handed to ParkActivityAdapter; the detail reply appends to it and then notifies
     * the adapter, so it has to stay the same instance the adapter holds.
     */
    private List<ParkDetailBeen.ActivityBean> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_detail);
        StatusBarUtils.setStatusBar(this);
        parkId = getIntent().getStringExtra("pid");
        parkTele = getIntent().getStringExtra("telPhone");
        parkName = getIntent().getStringExtra("name");
        LogUtils.log("ParkDetailActivity pid: " + parkId + "   parkTele: " + parkTele);
        // Views must be found before initListener and initAdapter use them, and the adapter must
        // exist before initValue sends the request whose reply calls notifyDataSetChanged.
        initView();
        initListener();
        initAdapter();
        initTitle();
        initValue();
        reportShare();
        mRightText.setVisibility(View.VISIBLE);
        mTitleMuddleText.setText("园区");
    }


    /**
     * Sends the detail request with the park id and the user's id, device code and token; onError
     * may call this again to resend it.
     */
    private void loadParkDetail(){
        OkHttpUtils.get()
                .url(ApiUrls.yuanquDetailUrl)
                .addParams("pid", parkId)
                .addParams("id", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .build().execute(new ParkDetailCallback());
    }

    private class ParkDetailCallback extends Callback<ParkDetailBeen>{

        @Override
        public ParkDetailBeen parseNetworkResponse(Response response, int id) {
            ParkDetailBeen been = null;

            try {
                LogUtils.log("response+++response+++" + response);
                // Runs off the main thread; any read or parse failure is printed and null is
                // returned, which onResponse treats as nothing to show.
                been = new Gson().fromJson(response.body().string(), ParkDetailBeen.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return been;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // setSecondTime() runs just before the first request in initValue; while getSecond()
            // reports 3 or more the request is resent, otherwise the user sees a toast and the
            // loading dialog closes.
            if (getSecond() >=3){
                loadParkDetail();
            }else {
                showToast();
                dismissIosLoading();
            }
        }

        @Override
        public void onResponse(ParkDetailBeen response, int id) {
            // The loading dialog closes first, so it is dismissed even when the reply is null or a
            // later step throws; every step after this shares one catch that only prints the
            // exception.
            dismissIosLoading();
            if (response != null )
                try {
                    if (response.getPark() !=null ){
                        cityPicture = response.getPark().getCityPicture();
                        parkDescription = response.getPark().getDescription();
                        com.bumptech.glide.DrawableTypeRequest glideRequest = Glide.with(ParkDetailActivity.this).load(ApiUrls.altBaseUrl + response.getPark().getCityPicture());
                        glideRequest.priority(Priority.HIGH);
                        glideRequest.into(addressImage);
                        titleText.setText(response.getPark().getParkName());
                        contentText.setText(response.getPark().getDescription());
                    }
                    // Appends rather than replaces, so activities build up across replies if the
                    // request runs more than once.
                    activities.addAll(response.getActivity());
                    adapter.notifyDataSetChanged();
                    // Message code 1 is routed to handler, which runs initAdapter and builds a
                    // fresh adapter over the same activities list.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler(msg);
                    // The activity description is HTML, and the text view appears only when it is
                    // present, since initView hides it.
                    if (response.getPark().getActivDesc()!=null){
                        eventText.setText(Html.fromHtml(response.getPark().getActivDesc()));
                        eventText.setVisibility(View.VISIBLE);
                    }
                    // Each non-null picture slot adds one slide; with picture and picture3 set and
                    // the others null, bannerImages ends as [picture, picture3] and the banner has
                    // two slides.
                    if (response.getPark().getPicture()!=null){
                        bannerImages.add(response.getPark().getPicture());
                    }
                    if (response.getPark().getPicture2()!=null){
                        bannerImages.add(response.getPark().getPicture2());
                    }
                    if (response.getPark().getPicture3()!=null){
                        bannerImages.add(response.getPark().getPicture3());
                    }
                    if (response.getPark().getPicture4()!=null){
                        bannerImages.add(response.getPark().getPicture4());
                    }
                    if (response.getPark().getPicture5()!=null){
                        bannerImages.add(response.getPark().getPicture5());
                    }
                    LogUtils.log("banner+++1212+++banner++12121+"+bannerImages.size());
                    initBanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }

    /**
     * Configures and starts the banner from bannerImages; it is called after the list is filled,
     * so start() sees every slide. The second setBannerStyle call decides the style in effect, and
     * slides change every 2000 ms with auto play on.
     */
    private void initBanner(){
        try {
            //设置banner样式
            bannerView.setBannerStyle(0);
            bannerView.setBannerStyle(1);
            //设置图片加载器
            bannerView.setImageLoader(new GlideImageLoader());
            LogUtils.log("banner++++++++++++++++++++++"+bannerImages.size());
            bannerView.setImages(bannerImages);
            bannerView.setBannerAnimation(com.youth.banner.Transformer.Default);
            bannerView.isAutoPlay(true);
            bannerView.setDelayTime(2000);
            bannerView.setIndicatorGravity(6);
            bannerView.start();
            LogUtils.log("banner++++++banner+++"+bannerImages.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Banner image loader that treats each path as relative to ApiUrls.altBaseUrl and loads it as
     * a bitmap.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(ApiUrls.altBaseUrl + path).asBitmap().into(imageView);
        }
    }



    /**
     * Posts a page-view record for this park (type 1, source 2, with its id and name); both
     * callbacks are empty, so the result has no effect on the screen.
     */
    private void reportShare(){
        OkHttpUtils.post()
                .url(ApiUrls.pageViewCountUrl)
                .addParams("id", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("type", "1")
                .addParams("urlId", parkId)
                .addParams("title", parkName)
                .addParams("source", "2")
                .build ().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }


    @Override
    public void initView() {
        bannerView = findViewById(R.id.banner_park_detail);
        addressImage = findViewById(R.id.address_imageView);
        titleText = findViewById(R.id.title_textView);
        contentText = findViewById(R.id.content_textView);
        eventText = findViewById(R.id.event_textView);
        bespeakText = findViewById(R.id.bespeak_textView);
        // Hidden at start; it is made visible once the activity description is set.
        eventText.setVisibility(View.GONE);
        //活动列表
        eventRecycler = findViewById(R.id.eventrecyclerView);
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

        // The loading dialog opened here is closed in onResponse, or in onError when no retry
        // follows.
        showIosLoading();
        setSecondTime();
        loadParkDetail();

    }

    @Override
    public void initAdapter() {
        // Horizontal list of the park's activities; clicking an item hands over its JSON, which is
        // parsed to get the activity id passed to EventDetailActivity.
        adapter = new ParkActivityAdapter(activities,this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        eventRecycler.setLayoutManager(manager);
        eventRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnViewStringListener() {
            @Override
            public void onAction(View itemView, String json) {
                Gson gson=new Gson();
                ParkEventNewsInfo parkEventNewsInfo=gson.fromJson(json,ParkEventNewsInfo.class);
                Bundle bundle=new Bundle();
                bundle.putString("activityId",parkEventNewsInfo.getId());
                LogUtils.log("333333333333333333333333333333");
                launchActivity(EventDetailActivity.class,bundle);
            }
        });
    }

    @Override
    public void initListener() {
        bespeakText.setOnClickListener(this);
    }

    @Override
    protected void handler(Message message) {
         // Only code 1, sent from onResponse after the activities are added, is handled here.
         if (message.what == 1){
             initAdapter();
         }
    }

    /**
     * Back closes the screen, and booking passes the park id and phone to BespeakActivity. The
     * right text shares the park with a link built from appUrl; for example, park id 12 gives
     * shareDetail.do?id=12&flag=1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bespeak_textView:
                Bundle bundle = new Bundle();
                bundle.putString("parkId",parkId);
                bundle.putString("tele",parkTele);
                launchActivity(BespeakActivity.class,bundle);
                break;
            case R.id.right_text:
                shareUtils = new ShareUtils(this);
                shareUtils.share(parkName, parkName, ApiUrls.altBaseUrl + cityPicture, ApiUrls.appUrl + "shareDetail.do?id=" + parkId + "&flag=1");
                break ;
        }
    }

}

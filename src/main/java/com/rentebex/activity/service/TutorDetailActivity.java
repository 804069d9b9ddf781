/*
 * Shows one tutor's profile. onCreate reads the tutor id and title from the launching intent,
 * builds the views and the one-column experience list, and then initValue shows a loading
 * indicator and sends a GET for the tutor. TutorInfoCallback parses the body into a Tutor, fills
 * the text fields and avatar, and appends the experience text as a list row. It then posts a
 * page-view record built from the same id and the tutor's title. On failure the request is sent
 * again while getSecond() is at least 3; otherwise a toast is shown and loading is dismissed.
 */
package com.rentebex.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.service.Tutor;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.ShareDialog;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.StringUtils;
import com.rentebex.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

/**
 * 导师详情界面
 *
 */
public class TutorDetailActivity extends BaseActivity {

    private ImageView backImageView;
    private ImageView shareImageView;
    private ImageView headImageView;
    private TextView nameTextView;
    private TextView positionTextView;
    private TextView companyTextView;
    private TextView websiteTextView;
    private TextView investPreferenceTextView;
    private TextView entrepreneurshipTextView;
    private TextView followTextView;
    private TextView investStageTextView;
    private TextView permanentTextView;
    private TextView summaryTextView;
    private MyListView tutorListView;
    private TextView consultTextView;
    private TextView tutorTitleTextView;

    /**
     * Created in initAdapter over experienceList; onResponse adds to that list and then calls
     * notifyDataSetChanged so the new row is drawn.
     */
    private CommonAdapter<String> experienceAdapter;
    private List<String> experienceList = new ArrayList<>();
    private String investorId;  //投资人ID
    /**
     * Starts as the intent extra and is overwritten with the tutor's title in onResponse, before
     * submitVisitLog reads it through buildDetailParams.
     */
    private String titleName;   //标题名称

    @Override
    public void initView() {
        backImageView = findViewById(R.id.back_imageView);
        shareImageView = findViewById(R.id.share_imageView);

        /**********************头部信息**************************/
        ImageView headBgImageView = findViewById(R.id.head_bg_imageView);
        headImageView = findViewById(R.id.head_imageView);
        nameTextView = findViewById(R.id.name_textView);
        positionTextView = findViewById(R.id.position_textView);
        companyTextView = findViewById(R.id.company_textView);
        ImageView logoImageView = findViewById(R.id.logo_imageView);
        websiteTextView = findViewById(R.id.website_textView);
        investPreferenceTextView = findViewById(R.id.invest_preference_textView);
        entrepreneurshipTextView = findViewById(R.id.entrepreneurship_textView);
        followTextView = findViewById(R.id.follow_textView);
        investStageTextView = findViewById(R.id.invest_stage_textView);
        permanentTextView = findViewById(R.id.permanent_textView);
        summaryTextView = findViewById(R.id.summary_textView);
        tutorListView = findViewById(R.id.myListView);
        consultTextView = findViewById(R.id.consult_textView);
        TextView tutorNameTextView = findViewById(R.id.tv_tutor_name);
        tutorTitleTextView = findViewById(R.id.tv_tutor_title);
    }

    @Override
    public void initListener() {
        backImageView.setOnClickListener(this);
        shareImageView.setOnClickListener(this);
        consultTextView.setOnClickListener(this);
    }

    @Override
    public void initAdapter() {
        // Each row is one experience string written into content_textView; convertPosition adds
        // nothing per position.
        experienceAdapter = new CommonAdapter<String>(this, experienceList, R.layout.item_tutor_detail_listview) {
            @Override
            public void convertPosition(ViewHolder holder, int position) {

            }

            @Override
            public void convert(ViewHolder holder, String experience) {
                holder.setText(R.id.content_textView, experience);
            }
        };
        tutorListView.setAdapter(experienceAdapter);
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {
        // The loading indicator is shown before the request because both callback paths dismiss
        // it, and setSecondTime runs before loading because onError decides on a retry from
        // getSecond().
        showIosLoading();
        setSecondTime();
        loadTutorDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_detail);
        StatusBarUtils.setStatusBar(this);
        // These keys match the bundle TutorListActivity builds on a row tap; they must be read
        // before initValue, because loadTutorDetail sends investorId.
        investorId = getIntent().getStringExtra("inveId");
        titleName = getIntent().getStringExtra("titleName");
        LogUtils.info("inveId: " + investorId);
        // initAdapter needs tutorListView from initView, and initValue runs last so that every
        // view exists before a response can arrive.
        initView();
        initListener();
        initAdapter();
        initTitle();
        mTitleMuddleText.setText("导师详情");
        initValue();
    }

    /**
     * 服务接口-获取导师详情
     */
    private void loadTutorDetail() {
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder requestBuilder = com.zhy.http.okhttp.OkHttpUtils.get();
        requestBuilder.url(ApiUrls.investorDetailUrl);
        // The builder returned by get() is cast to GetBuilder so that query parameters can be
        // added with addParams.
        com.zhy.http.okhttp.builder.GetBuilder paramsBuilder = (com.zhy.http.okhttp.builder.GetBuilder) requestBuilder;
        paramsBuilder.addParams("inveId", investorId);
        paramsBuilder.addParams("machine_code", getIMEI());
        paramsBuilder.addParams("token", getCurrToken());
        paramsBuilder.addParams("id", getUserId_2());
        paramsBuilder.build().execute(new TutorInfoCallback());
    }

    /**
     * Builds the form for the page-view record. The user id, token, tutor id and title are each
     * added only when non-null, so a missing value drops its key instead of sending null. With
     * investorId "12" and titleName null, the map holds id, token, urlId=12, type=6 and source=2,
     * the last two being fixed values.
     */
    private Map<String, String> buildDetailParams() {
        LogUtils.debug("titleName+++titleName++" + titleName);
        Map<String, String> params = new HashMap<>();
        if (getUserId_2() != null) {
            params.put("id", getUserId_2());
        }
        if (getCurrToken() != null) {
            params.put("token", getCurrToken());
        }
        if (investorId != null) {
            params.put("urlId", investorId);
        }
        if (titleName != null) {
            params.put("title", titleName);
        }
        params.put("type", "6");
        params.put("source", "2");
        return params;
    }

    /**
     * Posts the view record as a form; both callbacks are empty, so the reply and any error are
     * ignored and nothing on screen changes.
     */
    private void submitVisitLog() {
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder requestBuilder = com.zhy.http.okhttp.OkHttpUtils.post();
        requestBuilder.url(ApiUrls.pageViewCountUrl);
        com.zhy.http.okhttp.builder.PostFormBuilder formBuilder = (com.zhy.http.okhttp.builder.PostFormBuilder) requestBuilder;
        formBuilder.params(buildDetailParams());
        formBuilder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    private class TutorInfoCallback extends com.zhy.http.okhttp.callback.Callback<Tutor> {
        @Override
        public Tutor parseNetworkResponse(Response response, int id) {
            // Gson maps the whole body onto Tutor; a syntax error or a read failure is printed and
            // null is returned, so onResponse skips every UI update and the view record.
            LogUtils.debug("TutorDetailActivity++response++++" + response);
            try {
                return new Gson().fromJson(response.body().string(), Tutor.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // While getSecond() is 3 or more, the same request is sent again with the loading
            // indicator still showing; below that the user gets a toast and the indicator is
            // closed.
            if (getSecond() >= 3) {
                loadTutorDetail();
            } else {
                showToast();
                dismissIosLoading();
            }
        }

        @Override
        public void onResponse(Tutor tutor, int id) {

            // Dismissed first, so the indicator closes even when the parse returned null.
            dismissIosLoading();
            LogUtils.info("TUTOR:" + new Gson().toJson(tutor));

            if (tutor != null) {
                try {
                    // The avatar URL is altBaseUrl followed by the tutor's header path, loaded as
                    // a bitmap at high priority into headImageView.
                    com.bumptech.glide.BitmapTypeRequest options = Glide.with(TutorDetailActivity.this)
                            .load(ApiUrls.altBaseUrl + tutor.getHeader()).asBitmap();
                    options.priority(Priority.HIGH);
                    options.into(headImageView);

                    nameTextView.setText(tutor.getRealName());
                    tutorTitleTextView.setText(tutor.getTitile());
                    positionTextView.setText(tutor.getPost());
                    companyTextView.setText(tutor.getIncompany());
                    websiteTextView.setText(tutor.getWebsite());
                    investPreferenceTextView.setText(tutor.getPreference());
                    entrepreneurshipTextView.setText(tutor.getCyfield());
                    followTextView.setText(tutor.getGzfield());
                    investStageTextView.setText(tutor.getMoment());
                    permanentTextView.setText(tutor.getCity());
                    summaryTextView.setText(tutor.getRemark());

                    // Replaces the title from the intent with the server's value, so the view
                    // record sent below carries the tutor's own title.
                    titleName = tutor.getTitile();

                    // Empty or missing experience adds no row; otherwise the whole text becomes
                    // one row, and each later successful response appends another.
                    if (!StringUtils.isEmpty(tutor.getExperience())) {
                        experienceList.add(tutor.getExperience());
                        experienceAdapter.notifyDataSetChanged();
                    }

                } catch (Exception ex) {
                    // An exception stops the remaining field bindings, but execution goes on to
                    // the view record below.
                    ex.printStackTrace();
                }
                // Runs after the try block whether or not binding threw, so each non-null tutor
                // response posts one view record.
                submitVisitLog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back ids close the screen; the share icon opens a ShareDialog built on this
            // activity.
            case R.id.back:
            case R.id.back_imageView:
                finish();
                break;
            case R.id.share_imageView:
                ShareDialog shareDialog = new ShareDialog(TutorDetailActivity.this);
                shareDialog.show();
                break;
        }
    }
}

/*
 * Shows the details of one investment institution, whose id arrives as the "inveId" intent extra.
 * onCreate looks up the views, wires the clicks, binds a string adapter to the list and sets the
 * title, and only then starts loading. initValue shows a spinner and calls loadDetail, which sends
 * a GET request with the institution id, machine code, token and user id. A successful response is
 * parsed into an InvestDetailBean whose fields fill the head image and text views. A failed
 * request is either retried or reported, depending on what getSecond() returns.
 */
package com.rentebex.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.service.InvestDetailBean;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 投资机构详情
 */
public class InvestDetailActivity extends BaseActivity {

    //头部
    private ImageView backImageView;
    private ImageView shareImageView;

    /**
     * Comes from the "inveId" intent extra and is sent unchanged as the inveId request parameter;
     * it is null if the extra is absent.
     */
    private String investId;

    private ImageView headImageView;

    //基本信息
    private TextView positionView;
    private TextView websiteView;
    private TextView followView;
    private TextView summaryView;

    private MyListView listView;

    private TextView consultView;

    private CommonAdapter<String> adapter;

    /**
     * Backs the adapter, so any change to this list needs adapter.notifyDataSetChanged() before
     * the list view shows it.
     */
    private List<String> items = new ArrayList<>();

    /**
     * Holds the most recently parsed response; each successful parse replaces it.
     */
    private InvestDetailBean detail;
    private TextView phoneView;
    /**
     * Filled from the response's getTitile() value once the detail has loaded.
     */
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_detail);
        StatusBarUtils.setStatusBar(this);
        investId = getIntent().getStringExtra("inveId");
        getIntent().getStringExtra("titleName");
        // initView must run before initListener and initAdapter, because both use views that
        // initView looks up.
        initView();
        initListener();
        initAdapter();
        initTitle();
        mTitleMuddleText.setText("投资机构详情");
        // Runs last so that the request starts only after every view the response callback writes
        // to has been found.
        initValue();
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void initView() {
        //头部
        backImageView = findViewById(R.id.back_imageView);
        shareImageView = findViewById(R.id.share_imageView);

        //头部展示
        ImageView headBgImageView = findViewById(R.id.head_bg_imageView);
        headImageView = findViewById(R.id.head_imageView);

        TextView nameView = findViewById(R.id.name_textView);
        positionView = findViewById(R.id.position_textView);

        TextView companyView = findViewById(R.id.company_textView);

        ImageView logoImageView = findViewById(R.id.logo_imageView);

        //网站
        websiteView = findViewById(R.id.website_textView);

        //投资偏好
        TextView investPreferenceView = findViewById(R.id.invest_preference_textView);

        //关注创客
        TextView entrepreneurshipView = findViewById(R.id.entrepreneurship_textView);
        followView = findViewById(R.id.follow_textView);

        //投资阶段
        TextView investStageView = findViewById(R.id.invest_stage_textView);
        TextView permanentView = findViewById(R.id.permanent_textView);

        //投资简介
        summaryView = findViewById(R.id.summary_textView);

        //优势
        listView = findViewById(R.id.myListView);
        consultView = findViewById(R.id.consult_textView);
        TextView tutorNameView = findViewById(R.id.tv_tutor_name);
        phoneView = findViewById(R.id.tv_phone);
    }

    @Override
    public void initAdapter() {
        // Each string in items is written into content_textView of an item_tutor_detail_listview
        // row; convertPosition does nothing.
        adapter = new CommonAdapter<String>(this, items, R.layout.item_tutor_detail_listview) {
            @Override
            public void convertPosition(ViewHolder viewHolder, int position) {

            }

            @Override
            public void convert(ViewHolder viewHolder, String item) {
                viewHolder.setText(R.id.content_textView, item);
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // All three clicks are routed to this activity's onClick.
        backImageView.setOnClickListener(this);
        shareImageView.setOnClickListener(this);

        consultView.setOnClickListener(this);

    }

    @Override
    public void initParam() {
    }

    @Override
    public void initValue() {
        // The spinner shown here is dismissed either in onResponse or in the error branch that
        // gives up.
        showIosLoading();
        setSecondTime();
        loadDetail();
    }

    /**
     * 投资机构详情
     */
    private void loadDetail() {
        GetBuilder builder = OkHttpUtils.get();
        builder.url(ApiUrls.investorDetailUrl)
                .addParams("inveId", investId)
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("id", getUserId_2())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // While getSecond() reports 3 or more, a failed request simply calls
                        // loadDetail again with the same parameters. Otherwise a toast is shown
                        // and the spinner is closed.
                        if (getSecond() >= 3) {
                            loadDetail();
                        } else {
                            showToast();
                            dismissIosLoading();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner is dismissed before parsing, so it closes even when the body
                        // cannot be parsed.
                        dismissIosLoading();
                        // Gson returns null for an empty body, which the check below handles;
                        // malformed JSON is logged and the views are left as they were.
                        try {
                            detail = new Gson().fromJson(response, InvestDetailBean.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            return;
                        }
                        if (detail != null) {
                            try {
                                // The image URL is altBaseUrl followed by the header path. For
                                // example, a header of "a.png" loads altBaseUrl + "a.png", decoded
                                // as a bitmap at high priority into headImageView.
                                com.bumptech.glide.BitmapTypeRequest request = Glide.with(InvestDetailActivity.this)
                                        .load(ApiUrls.altBaseUrl + detail.getHeader())
                                        .asBitmap();
                                request.priority(Priority.HIGH);
                                request.into(headImageView);

                                // positionView shows the incompany field, and followView shows the
                                // real name.
                                positionView.setText(detail.getIncompany());

                                websiteView.setText(detail.getWebsite());
                                followView.setText(detail.getRealName());
                                phoneView.setText(detail.getPhone());

                                summaryView.setText(detail.getRemark());
                                title=detail.getTitile();


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only R.id.back is handled here; any other id is left to the superclass.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}

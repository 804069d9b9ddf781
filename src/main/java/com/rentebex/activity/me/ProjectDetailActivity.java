/*
 * Shows the details of one project from the user's own list. onCreate reads the project id and
 * title from the intent extras and builds the views. initValue then opens a loading dialog and
 * sends a GET for the detail, while submitViewRecord separately posts a view record for the same
 * id and title. The reply string is parsed with Gson into projectDetail, and showProjectInfo
 * copies that bean into the text views and loads the picture with Glide. projectDetail is the only
 * state shared between parsing and display, so showProjectInfo has data to show only after a parse
 * succeeded.
 */
package com.rentebex.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentebex.R;
import com.rentebex.ApiUrls;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.User;
import com.rentebex.bean.me.ProjectDetailBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 我的项目--项目详情
 */

public class ProjectDetailActivity extends BaseActivity {

    private ImageView projectIcon;
    private TextView companyName;
    private TextView companyType;
    private TextView companyState;
    private TextView companyTimes;
    private TextView companyCity;
    private TextView companyStatus;
    private TextView companySlogan;
    private TextView companyHighlights;
    private TextView companySynopsis;
    private TextView becomeInvestorText;

    /**
     * Value of the "pid" extra, sent as pId when loading the detail and as urlId in the view
     * record.
     */
    private String projectId;
    /**
     * Value of the "titleName" extra, used only as the title of the view record.
     */
    private String titleName;
    /**
     * Written by parseProjectDetail and read by showProjectInfo; it stays null until a reply has
     * parsed.
     */
    private ProjectDetailBeen projectDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        StatusBarUtils.apply(this);
        // getExtras() returns null when the starting intent carries no extras, so this screen must
        // be started with a bundle holding "pid" and "titleName", or the next line throws.
        Bundle bundle = getIntent().getExtras();
        projectId = bundle.getString("pid");
        titleName = bundle.getString("titleName");
        LogUtils.log("ProjectDetailActivity+++pId+++" + projectId);
        // initView has to come before initListener, because the listener is attached to a view
        // that initView looks up.
        initView();
        initListener();
        initValue();
        initTitle();
        mTitleMuddleText.setText("项目详情");
        // Sent independently of the detail request, and its callbacks are empty, so a failed
        // record never changes what the screen shows.
        submitViewRecord();
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        // Cast from the shared store; if it yields null, getState below throws and the catch
        // swallows it, leaving the button hidden by the line before.
        User mUser = (User) readObjectFromShared("USER");
        projectIcon = findViewById(R.id.iv_projectInfo_icon);
        companyName = findViewById(R.id.tv_companyinfo_name);
        companyType = findViewById(R.id.tv_companyinfo_type);
        companyState = findViewById(R.id.tv_companyinfo_state);
        companyTimes = findViewById(R.id.tv_companyinfo_times);
        companyCity = findViewById(R.id.tv_companyinfo_city);
        companyStatus = findViewById(R.id.tv_companyinfo_status);
        companySlogan = findViewById(R.id.tv_companyinfo_slogan);
        companyHighlights = findViewById(R.id.tv_companyinfo_highlights);
        companySynopsis = findViewById(R.id.tv_companyinfo_synopsis);
        becomeInvestorText = findViewById(R.id.become_investor_textView);
        // Hidden before the state check; within this file the button is only ever set to GONE.
        becomeInvestorText.setVisibility(View.GONE);
        try {
            if (mUser.getState() == 0) {
                becomeInvestorText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        // Result code 11 with an empty intent is set as soon as the views exist, so the caller
        // receives 11 however the screen is closed.
        setResult(11, intent);
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        becomeInvestorText.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        // The dialog opened here is closed by the request callback, either on success or when the
        // error path stops retrying.
        showIosLoading();
        // Has to run before requestProjectDetail, because getSecond() in the error callback
        // decides whether a failed request is sent again.
        setSecondTime();
        requestProjectDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回按钮
                finish();
                break;
            case R.id.become_investor_textView://成为投资人
                launchActivity(BecomeInvestorActivity.class);
                break;
        }
    }

    @Override
    protected void handler(Message msg) {

    }

    /**
     * 项目详情
     */
    private void requestProjectDetail() {
        // The user id is turned into a string by appending "", and it is sent with the device
        // code, token and project id as query parameters; the JSON body goes to
        // parseProjectDetail.
        OkHttpUtils.get()
                .url(ApiUrls.myProjectDetailUrl)
                .addParams("id", getUserId_2() + "")
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("pId", projectId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // While getSecond() returns 3 or more, the same request is sent again with
                        // the dialog still open; otherwise a toast is shown and the dialog closed.
                        // The retry re-enters this method, so every later failure passes through
                        // this check again.
                        if (getSecond() >= 3) {
                            requestProjectDetail();
                        } else {
                            showToast();
                            dismissIosLoading();
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // parseProjectDetail catches its own exceptions, so the dialog closes here
                        // even when the body cannot be parsed.
                        parseProjectDetail(response);
                        dismissIosLoading();
                    }
                });
    }

    /**
     * 显示项目信息
     */
    private void showProjectInfo() {
        try {
            // The picture field is a path appended to altBaseUrl. If projectDetail is null this
            // line throws into the catch and every view keeps its layout text.
            Glide.with(ProjectDetailActivity.this).load(ApiUrls.altBaseUrl + projectDetail.getPicture()).into(projectIcon);
            companyName.setText(projectDetail.getProname());
            companyType.setText(projectDetail.getField());
            companyState.setText(projectDetail.getAlreadyFinancing());
            companyTimes.setText(projectDetail.getTurn());
            companyCity.setText(projectDetail.getAddress());
            // Planned financing is shown with a 万元 suffix and share with a % sign, so values 500
            // and 10 display as 500万元 and 10%.
            companyStatus.setText(projectDetail.getPlanFinancing() + "万元");
            companySlogan.setText(projectDetail.getShare() + "%");
            companyHighlights.setText(projectDetail.getAdvantage());
            companySynopsis.setText(projectDetail.getSummary());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增一条我的浏览互动记录
     */
    private void submitViewRecord() {
        // Fire-and-forget POST that identifies the user the same way as the detail request; type
        // "7" and source "2" are fixed for every record from this screen.
        OkHttpUtils.post()
                .url(ApiUrls.pageViewCountUrl)
                .addParams("id", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("type", "7")
                .addParams("urlId", projectId)
                .addParams("title", titleName)
                .addParams("source", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {

                    }
                });
    }

    /**
     * 解析数据
     */
    private void parseProjectDetail(String response) {
        try {
            LogUtils.log("ProjectDetailActivity+++response+++" + response);
            // Gson returns null for an empty body, so the log call below then throws and
            // showProjectInfo is skipped.
            projectDetail = new Gson().fromJson(response, ProjectDetailBeen.class);
            LogUtils.log("ProjectDetailActivity+++projectDetailBeen.getAddress()+++" + projectDetail.getAddress());
            showProjectInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Collects an investor profile (real name, phone, focus industry and stage, amount per deal,
 * email, brief) and posts it as a form to the investor endpoint. initView finds each row's label
 * and value inside shared row layouts, initListener sends taps to onClick, and onActivityResult
 * keeps the path of a picked head photo. On confirm, with a network available, collectInput copies
 * the widgets into the string fields. If a photo path is set, uploadInfo sends a multipart request
 * that includes the file; otherwise submitInfo sends a plain form. Both parse the reply as a
 * BaseResponse, toast its message, and close the screen on success.
 */
package com.rentebex.activity.me;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.service.ChoosePhotoActivity;
import com.rentebex.bean.BaseResponse;
import com.rentebex.utils.NetworkUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.File;

/**
 * 成为投资人
 */
public class BecomeInvestorActivity extends BaseActivity {
    /**
     * Tapping this view opens the photo picker, and the picked image is shown here by
     * onActivityResult.
     */
    private ImageView headPhoto;
    /**
     * Row containers that share one layout, holding a left_textView label and a right_editText or
     * right_textView value; initView looks inside each one for its own widgets.
     */
    private View nameItem;
    private View phoneItem;
    private View tradeItem;
    private View stageItem;
    private View investMoneyItem;
    private View emailItem;
    private View skillItem;
    private View briefItem;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText moneyEdit;
    private EditText emailEdit;
    private EditText skillEdit;
    private EditText briefEdit;
    private TextView nameLabel;
    private TextView phoneLabel;
    private TextView tradeLabel;
    private TextView stageLabel;
    private TextView moneyLabel;
    private TextView emailLabel;
    private TextView skillLabel;
    private TextView briefLabel;
    /**
     * Trade and stage values are plain TextViews, so collectInput takes their text as it is
     * displayed.
     */
    private TextView tradeValue;
    private TextView stageValue;
    private TextView confirmView;
    /**
     * Stays null until a photo is picked; once it is set, confirm takes the multipart path through
     * uploadInfo.
     */
    private String photoPath; //头像地址
    /**
     * The file-name part of photoPath, set in collectInput; it stays null when no photo has been
     * picked.
     */
    private String headerName; //头像名
    /**
     * Snapshot of the form, refilled by collectInput right before each request, so the requests
     * send what the widgets held at the moment of the tap.
     */
    private String realName; //真实姓名
    private String phone; //电话
    private String focusField; //关注行业
    private String moment; //关注阶段
    private String investMoney; //单笔可投
    private String email; //邮箱
    private String remark; // 简介

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before listeners are attached to them, so initView has to run before
        // initListener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_investor);
        StatusBarUtils.setStatusBar(this);
        initView();
        initListener();
        initTitle();
        mTitleMuddleText.setText("成为投资人");
    }

    /**
     * Sends the same fields as submitInfo plus the picked image as part "file"; onClick calls it
     * only when photoPath is non-null, because new File(photoPath) is built from it.
     */
    private void uploadInfo() {
        // post() is declared to return the general builder, so it is cast to PostFormBuilder to
        // reach addParams and addFile.
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder builder = com.zhy.http.okhttp.OkHttpUtils.post();
        builder.url(ApiUrls.beInvestorUrl);
        com.zhy.http.okhttp.builder.PostFormBuilder formBuilder = (com.zhy.http.okhttp.builder.PostFormBuilder) builder;
        // The numeric user id is turned into a string by concatenating it with ""; id,
        // machine_code and token go out with both requests in this file.
        formBuilder.addParams("id", getUserId_2() + "");
        formBuilder.addParams("machine_code", getIMEI());
        formBuilder.addParams("token", getCurrToken());
        formBuilder.addParams("header", headerName);
        formBuilder.addParams("realName", realName);
        // The part is named "file" and carries the fixed file name "pictureText"; the real file
        // name travels separately under "header".
        formBuilder.addFile("file", "pictureText", new File(photoPath));
        formBuilder.addParams("phone", phone);
        formBuilder.addParams("email", email);
        formBuilder.addParams("gzfield", focusField);
        formBuilder.addParams("moment", moment);
        formBuilder.addParams("money", investMoney);
        formBuilder.addParams("remark", remark);
        formBuilder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int i) {
                showToast();
            }

            @Override
            public void onResponse(String s, int i) {
                // A null body is ignored: no toast is shown and the screen stays open.
                if (s != null) {
                    Gson gson = new Gson();
                    BaseResponse result = gson.fromJson(s, BaseResponse.class);
                    // Both branches toast the server message; only success closes the screen with
                    // finish().
                    if (result.isSuccess()) {
                        ToastUtils.showToast(BecomeInvestorActivity.this, result.getMsg());
                        finish();
                    } else {
                        ToastUtils.showToast(BecomeInvestorActivity.this, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Plain form post with the same keys as uploadInfo but no file part; onClick uses it when no
     * photo has been picked, so "header" carries a null headerName.
     */
    private void submitInfo() {
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder builder = com.zhy.http.okhttp.OkHttpUtils.post();
        builder.url(ApiUrls.beInvestorUrl);
        com.zhy.http.okhttp.builder.PostFormBuilder formBuilder = (com.zhy.http.okhttp.builder.PostFormBuilder) builder;
        formBuilder.addParams("id", getUserId_2() + "");
        formBuilder.addParams("machine_code", getIMEI());
        formBuilder.addParams("token", getCurrToken());
        formBuilder.addParams("header", headerName);
        formBuilder.addParams("realName", realName);
        formBuilder.addParams("phone", phone);
        formBuilder.addParams("email", email);
        formBuilder.addParams("gzfield", focusField);
        formBuilder.addParams("moment", moment);
        formBuilder.addParams("money", investMoney);
        formBuilder.addParams("remark", remark);
        // The reply is handled exactly as in uploadInfo.
        formBuilder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int i) {
                showToast();
            }

            @Override
            public void onResponse(String s, int i) {
                if (s != null) {
                    Gson gson = new Gson();
                    BaseResponse result = gson.fromJson(s, BaseResponse.class);
                    if (result.isSuccess()) {
                        ToastUtils.showToast(BecomeInvestorActivity.this, result.getMsg());
                        finish();
                    } else {
                        ToastUtils.showToast(BecomeInvestorActivity.this, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Example: photoPath "/sdcard/DCIM/a.jpg" has its last "/" at index 12, so the substring from
     * 13 gives headerName "a.jpg"; a path with no "/" gives lastIndexOf -1, and the substring from
     * 0 gives the whole path.
     */
    private void collectInput() {
        if (photoPath != null) {
            headerName = photoPath.substring(photoPath.lastIndexOf("/") + 1, photoPath.length());
        }
        realName = nameEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        // Industry and stage come from the display TextViews, not from edit fields.
        focusField = tradeValue.getText().toString();
        moment = stageValue.getText().toString();
        investMoney = moneyEdit.getText().toString();
        email = emailEdit.getText().toString();
        skillEdit.getText().toString();
        remark = briefEdit.getText().toString();
    }

    /**
     * Applies the home_news_content colour; initView uses it for the trade, stage and brief
     * values.
     */
    private void setValueColor(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.home_news_content));
    }

    /**
     * This screen handles no messages.
     */
    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void initView() {
        headPhoto = findViewById(R.id.head_photo_imageView);
        nameItem = findViewById(R.id.name);
        phoneItem = findViewById(R.id.telephone);
        tradeItem = findViewById(R.id.trade);
        stageItem = findViewById(R.id.stage);
        investMoneyItem = findViewById(R.id.invest_money);
        emailItem = findViewById(R.id.email);
        skillItem = findViewById(R.id.skill);
        briefItem = findViewById(R.id.brief);
        // Every row uses the same right_editText and left_textView ids, so each lookup must go
        // through its row view; a lookup on the activity would match a single one.
        nameEdit = nameItem.findViewById(R.id.right_editText);
        phoneEdit = phoneItem.findViewById(R.id.right_editText);
        moneyEdit = investMoneyItem.findViewById(R.id.right_editText);
        emailEdit = emailItem.findViewById(R.id.right_editText);
        skillEdit = skillItem.findViewById(R.id.right_editText);
        nameLabel = nameItem.findViewById(R.id.left_textView);
        phoneLabel = phoneItem.findViewById(R.id.left_textView);
        tradeLabel = tradeItem.findViewById(R.id.left_textView);
        stageLabel = stageItem.findViewById(R.id.left_textView);
        moneyLabel = investMoneyItem.findViewById(R.id.left_textView);
        emailLabel = emailItem.findViewById(R.id.left_textView);
        skillLabel = skillItem.findViewById(R.id.left_textView);
        briefLabel = briefItem.findViewById(R.id.left_textView);
        // The trade and stage rows expose a right_textView instead of an edit field.
        tradeValue = tradeItem.findViewById(R.id.right_textView);
        stageValue = stageItem.findViewById(R.id.right_textView);
        briefEdit = briefItem.findViewById(R.id.right_editText);
        confirmView = findViewById(R.id.confirm_textView);
        nameLabel.setText("真实姓名");
        phoneLabel.setText("电话");
        tradeLabel.setText("关注行业");
        stageLabel.setText("关注阶段");
        moneyLabel.setText("单笔可投");
        emailLabel.setText("邮箱");
        skillLabel.setText("技能");
        briefLabel.setText("简介");
        // The skill row is hidden, but its label and edit are still found and its label is set.
        skillItem.setVisibility(View.GONE);
        setValueColor(tradeValue);
        setValueColor(stageValue);
        setValueColor(briefEdit);
    }

    @Override
    public void initListener() {
        // The activity is the listener for all five views, and onClick picks the action by view
        // id.
        headPhoto.setOnClickListener(this);
        tradeItem.setOnClickListener(this);
        stageItem.setOnClickListener(this);
        briefItem.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 matches the one passed to launchActivityForResult in onClick, and
        // resultCode is not checked. A later pick overwrites the earlier path.
        if (requestCode == 10 && data != null) {
            photoPath = data.getStringExtra("url");
            Log.v("TAG", "onActivityResult  url:" + photoPath);
            // The file is decoded at its stored size straight from the returned path.
            headPhoto.setImageBitmap(BitmapFactory.decodeFile(photoPath));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.head_photo_imageView:
                launchActivityForResult(ChoosePhotoActivity.class, 10);
                break;
            case R.id.confirm_textView:
                // With no network the tap does nothing and shows no message.
                if (NetworkUtils.isNetworkAvailable(BecomeInvestorActivity.this)) {
                    collectInput();
                    // Whether a photo was picked decides which request is sent.
                    if (photoPath == null) submitInfo();
                    else uploadInfo();
                }
                break;
        }
    }
}

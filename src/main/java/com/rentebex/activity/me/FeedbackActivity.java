/*
 * Collects a phone number, company name, feedback text and a chosen park, and posts them as
 * feedback. onCreate binds the views, and initValue requests the park list. Its response fills the
 * spinner with park names, makes the first park the default parkId, and only then calls
 * initListener to wire the confirm button and spinner. Confirm checks the three text fields in
 * order and toasts the first one that is empty; otherwise submitFeedback posts them. On success it
 * shows the server message and closes the screen.
 */
package com.rentebex.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.home.ParkEventNewsInfo;
import com.rentebex.bean.home.ParkEventNewsInfoResult;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的-反馈
 */

public class FeedbackActivity extends BaseActivity {

    /**
     * 各条目View
     */
    private View phoneRow, companyRow;
    /**
     * 条条Label
     */
    private TextView phoneLabel, companyLabel;
    /**
     * 电话号码、企业名称输入
     */
    private EditText phoneEdit, companyEdit;
    /**
     * 反馈意见输入
     */
    private EditText contentEdit;
    /**
     * 园区下拉选择
     */
    private Spinner parkSpinner;
    /**
     * 提交按钮
     */
    private TextView confirmText;

    /**
     * Park names in the same order as parks, so a spinner position is also an index into parks.
     */
    private List parkNames = new ArrayList<>();

    /**
     * Parks from the park-list response, appended once when that response arrives.
     */
    private List<ParkEventNewsInfo> parks = new ArrayList<>();

    /**
     * Captured from the input fields on each confirm tap, just before submitFeedback reads them.
     */
    private String phone, companyName, content;

    /**
     * 当前园区ID
     */
    private String parkId = "";

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        LogUtils.debug("parkId+++++++" + parkId);
        LogUtils.debug("telNum+++++++" + phone);
        LogUtils.debug("confirm+++++++" + content);
        OkHttpRequestBuilder post = OkHttpUtils.post();
        // POST form carrying the user id twice (as id and userId), the device code, token and the
        // feedback fields.
        PostFormBuilder feedback = (PostFormBuilder) post.url(ApiUrls.addviceSaveUrl);
        feedback.addParams("id", "" + getUserId_2());
        feedback.addParams("machine_code", getIMEI());
        feedback.addParams("token", getCurrToken());
        feedback.addParams("userId", "" + getUserId_2());
        // type is always "1" for this screen; parkId is the park chosen in the spinner.
        feedback.addParams("type", "1");
        feedback.addParams("parkId", parkId);
        feedback.addParams("phone", phone);
        feedback.addParams("companyName", companyName);
        feedback.addParams("content", content);
        feedback.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast();
            }

            @Override
            public void onResponse(String response, int id) {
                // The server result is parsed as a BaseResponse, and its message is shown whether
                // the request succeeds or fails.
                BaseResponse baseResponse = new Gson().fromJson(response.toString(), BaseResponse.class);
                LogUtils.debug("baseResponse++++baseResponse++++" + baseResponse.getMsg());
                // Only a successful result closes the screen, so after a failure the user can edit
                // and submit again.
                if (baseResponse.isSuccess()) {
                    ToastUtils.showToast(FeedbackActivity.this, baseResponse.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(FeedbackActivity.this, baseResponse.getMsg());
                }

            }
        });
    }

    @Override
    protected void handler(Message message) {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        // Registered only from the park-list response, so confirm does nothing until that response
        // has been handled.
        confirmText.setOnClickListener(this);
        parkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps parkId in step with the spinner. For example, choosing the third name sets
                // parkId to parks.get(2).getId().
                parkId = parks.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {
        OkHttpRequestBuilder get = OkHttpUtils.get();
        GetBuilder httpRequest = (GetBuilder) get.url(ApiUrls.parkListUrl);
        httpRequest.addParams("id", getUserId_2());
        httpRequest.addParams("token", getCurrToken());
        httpRequest.addParams("machine_code", getIMEI());
        httpRequest.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed park-list request, listeners are never registered and the spinner
                // stays empty.
                showToast();
            }

            @Override
            public void onResponse(String response, int id) {
                // A null response is skipped, which also leaves the listeners unregistered.
                if (response != null) {
                    LogUtils.debug("response+++response+++" + response);
                    Gson gson = new Gson();
                    ParkEventNewsInfoResult result = gson.fromJson(response, ParkEventNewsInfoResult.class);
                    parks.addAll(result.getParkList());

                    LogUtils.debug("dataList++++++++++++++++" + parks.size());
                    // Names are added in the order of parks, which the position lookup in
                    // onItemSelected relies on.
                    for (int i = 0; i < parks.size(); i++) {
                        parkNames.add(parks.get(i).getParkName());
                    }
                    LogUtils.debug("nameList++++++++++++++++" + parkNames.size());
                    // The same simple_spinner_dropdown_item layout is used for both the closed
                    // spinner and its drop-down rows.
                    ArrayAdapter arrayAdapter = new ArrayAdapter<String>(FeedbackActivity.this,
                            android.R.layout.simple_spinner_dropdown_item, parkNames);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    parkSpinner.setAdapter(arrayAdapter);
                    // parkId defaults to the first park, since the spinner shows that item before
                    // any selection. An empty park list leaves it empty.
                    if (!parks.isEmpty()) {
                        parkId = parks.get(0).getId();
                    }
                    LogUtils.debug("parkId+++++++" + parkId);
                    // Listeners are registered after setAdapter. If the spinner reports its
                    // initial selection of position 0, parkId gets the first park again.
                    initListener();
                }
            }
        });
    }

    @Override
    public void initView() {
        phoneRow = findViewById(R.id.phone);
        companyRow = findViewById(R.id.company);
        phoneLabel = phoneRow.findViewById(R.id.left_textView);
        companyLabel = companyRow.findViewById(R.id.left_textView);

        phoneEdit = phoneRow.findViewById(R.id.right_editText);
        companyEdit = companyRow.findViewById(R.id.right_editText);
        contentEdit = findViewById(R.id.content_editText);
        confirmText = findViewById(R.id.confirm_textView);

        EditText parkEdit = findViewById(R.id.phone_editView);
        parkSpinner = findViewById(R.id.park_spinner);

        phoneLabel.setText("电话");
        companyLabel.setText("企业名称");

        // Numeric keyboard, with input capped at 11 characters.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_textView:
                // TextUtils.isEmpty only rejects empty text, so a value made of spaces passes
                // validation.
                phone = phoneEdit.getText().toString();
                companyName = companyEdit.getText().toString();
                content = contentEdit.getText().toString();
                // Checks run in field order, so a blank phone and a blank company name together
                // produce only the phone toast.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(FeedbackActivity.this, "电话号码不能为空");
                } else if (TextUtils.isEmpty(companyName)) {
                    ToastUtils.showToast(FeedbackActivity.this, "企业名称不能为空");
                } else if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(FeedbackActivity.this, "反馈意见不能为空");
                } else {
                    submitFeedback();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtils.setStatusBar(this);
        initView();
        // initTitle runs before mTitleMuddleText is used, and initValue starts the park-list
        // request that later wires the listeners.
        initTitle();
        initValue();
        mTitleMuddleText.setText("投诉反馈");

    }
}

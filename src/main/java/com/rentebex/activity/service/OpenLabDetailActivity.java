/*
 * Shows one open lab, whose id, name, introduction and image path arrive as intent extras from the
 * lab grid, together with an application form. The form asks for applicant, company, contact
 * number and an optional summary. Pressing confirm checks the first three fields in order, stops
 * with a toast at the first empty one, and otherwise stores the trimmed values and posts them
 * through submitApply. The response is parsed into an ApplyResultBean. handler then shows its
 * message and closes the screen on success.
 */
package com.rentebex.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.service.ApplyResultBean;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 开放实验室详情
 */
public class OpenLabDetailActivity extends BaseActivity {

    private ImageView labImageView;

    private TextView labNameView, labIntroView, confirmView;

    /**
     * Each of these is an included row containing a left_textView label and a right_editText
     * input, so the label and input are looked up inside the row.
     */
    private View person, company, contact;

    private TextView personLabel, companyLabel, contactLabel;
    private EditText personInput, companyInput, contactInput, introInput;

    private String flowId;
    private String openLabId;
    private String imageUrl;
    private String labName;
    private String labIntro;

    /**
     * Filled from the trimmed inputs in onClick just before submitApply, which sends them as form
     * parameters.
     */
    private String applUserName;
    private String applComName;
    private String contact_view;
    private String summary;

    /**
     * The result of the latest submission; handler reads it and is only called once it is
     * non-null.
     */
    private ApplyResultBean result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //输入法弹窗位置
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_lab_detail);
        StatusBarUtils.setStatusBar(this);

        // Keys match the bundle built by the lab grid's item click; any missing extra is null.
        flowId = getIntent().getStringExtra("FLOW_ID");
        openLabId = getIntent().getStringExtra("OPENLAB_ID");
        imageUrl = getIntent().getStringExtra("IMAGE_URL");
        labName = getIntent().getStringExtra("LAB_NAME");
        labIntro = getIntent().getStringExtra("LAB_INTRO");

        initView();
        initListener();
        initValue();
        initTitle();
        mTitleMuddleText.setText("实验室详情");
    }

    @Override
    protected void handler(Message msg) {
        if (msg.what == 1) {
            // The server message is toasted in both cases, but only success closes the screen.
            if (result.isSuccess()) {
                showToast(result.getMsg());
                finish();
            } else {
                showToast(result.getMsg());
            }
        }
    }

    @Override
    public void initView() {
        labImageView = findViewById(R.id.imageView);

        labNameView = findViewById(R.id.tv_lab_name);

        findViewById(R.id.lab_name);

        person = findViewById(R.id.person);
        company = findViewById(R.id.company);
        contact = findViewById(R.id.contact);
        introInput = findViewById(R.id.et_intro);
        confirmView = findViewById(R.id.tv_confirm);
        // The confirm listener is set here, which is why initListener is empty.
        confirmView.setOnClickListener(this);

        personLabel = person.findViewById(R.id.left_textView);
        companyLabel = company.findViewById(R.id.left_textView);
        contactLabel = contact.findViewById(R.id.left_textView);

        labIntroView = findViewById(R.id.tv_lab_intro);

        personInput = person.findViewById(R.id.right_editText);
        companyInput = company.findViewById(R.id.right_editText);
        contactInput = contact.findViewById(R.id.right_editText);

        labNameView.setText(labName);

        personLabel.setText("申请人");
        personInput.setHint("填写申请人");

        companyLabel.setText("申请公司");
        companyInput.setHint("填写申请公司");

        contactLabel.setText("联系方式");
        labIntroView.setText(labIntro);
        contactInput.setHint("填写联系方式");
        // The contact field accepts at most 11 characters, entered as numbers; a 12th digit is
        // dropped by the filter.
        contactInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        contactInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The lab image is altBaseUrl followed by the passed path, loaded as a drawable at high
        // priority.
        com.bumptech.glide.DrawableTypeRequest labRequest = Glide.with(OpenLabDetailActivity.this)
                .load(ApiUrls.altBaseUrl + imageUrl);
        labRequest.priority(Priority.HIGH);
        labRequest.into(labImageView);
    }

    @Override
    public void initListener() {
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

    /**
     * 提交申请
     */
    private void submitApply() {
        showIosLoading();
        PostFormBuilder builder = OkHttpUtils.post();
        // The current user id is sent both as applUserId and as preUserId.
        builder.url(ApiUrls.openLabApplicationUrl)
                .addParams("flowId", flowId)
                .addParams("openLabId", openLabId)
                .addParams("applUserId", getUserId_2())
                .addParams("applUserName", applUserName)
                .addParams("applComName", applComName)
                .addParams("contact", contact_view)
                .addParams("summary", summary)
                .addParams("preUserId", getUserId_2())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the exception text is toasted and the spinner is closed, and
                        // nothing else changes.
                        showToast(e.toString());
                        dismissIosLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw response body is toasted before it is parsed.
                        showToast(response);
                        // A malformed or empty body leaves no result, and the spinner is dismissed
                        // either way.
                        try {
                            result = new Gson().fromJson(response, ApplyResultBean.class);
                        } catch (com.google.gson.JsonParseException e) {
                            result = null;
                        }
                        dismissIosLoading();
                        // Without a parsed result, handler is skipped, so no message is shown and
                        // the screen stays open.
                        if (result == null) {
                            return;
                        }
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler(msg);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                // Fields are checked in the order applicant, company, contact. The summary is not
                // required and may be sent empty.
                applUserName = personInput.getText().toString().trim();
                if (TextUtils.isEmpty(applUserName)) {
                    showToast("请填写申请人");
                } else {
                    applComName = companyInput.getText().toString().trim();
                    if (TextUtils.isEmpty(applComName)) {
                        showToast("请填写申请公司");
                    } else {
                        contact_view = contactInput.getText().toString().trim();
                        if (TextUtils.isEmpty(contact_view)) {
                            showToast("请填写联系方式");
                        } else {
                            summary = introInput.getText().toString().trim();
                            submitApply();
                        }
                    }
                }
                break;
        }
    }
}

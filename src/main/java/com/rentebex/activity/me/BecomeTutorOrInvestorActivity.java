/*
 * Collects a tutor or investor profile from text rows (title, company, website, preference,
 * startup and focus domains, stage, amount per deal, city, experience, remark) and posts it as a
 * form to the investor endpoint. initView binds each row's label and edit field and sets the label
 * text; the confirm view is the one view whose listener initListener registers. On confirm, with a
 * network available, readInputs copies the fields into strings. onClick then requires a title and
 * a focus domain, and submitInfo sends the form with the user's identity fields, toasts the
 * server's reply and closes the screen on success.
 */
package com.rentebex.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.BaseResponse;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.NetworkUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.StringUtils;
import com.rentebex.utils.ToastUtils;
import com.google.gson.Gson;

/**
 * 成为导师或投资人
 */
public class BecomeTutorOrInvestorActivity extends BaseActivity {
    /**
     * Row containers that share one layout with a left_textView label and a right_editText;
     * initView reaches both through the row.
     */
    private View headPortraitItem;
    private View companyNameItem;
    private View websiteItem;
    private View investPreferenceItem;
    private View startDomainItem;
    private View attentionDomainItem;
    private View investStageItem;
    private View singleMoneyItem;
    private View cityItem;
    private View experienceItem;
    private TextView headPortraitLabel;
    private TextView companyNameLabel;
    private TextView websiteLabel;
    private TextView investPreferenceLabel;
    private TextView startDomainLabel;
    private TextView attentionDomainLabel;
    private TextView investStageLabel;
    private TextView singleMoneyLabel;
    private TextView cityLabel;
    private TextView experienceLabel;
    /**
     * The head_portrait row is labelled as the title in initView, and its text is sent under
     * "titile".
     */
    private EditText headPortraitEdit;
    private EditText companyNameEdit;
    private EditText websiteEdit;
    private EditText investPreferenceEdit;
    private EditText startDomainEdit;
    private EditText attentionDomainEdit;
    private EditText investStageEdit;
    private EditText singleMoneyEdit;
    private EditText cityEdit;
    private EditText experienceEdit;
    /**
     * The remark field is not inside a row; initView looks it up directly on the activity.
     */
    private EditText remarkEdit;
    private TextView confirmView;
    /**
     * Values copied from the edit fields by readInputs; onClick checks two of them and submitInfo
     * sends all of them.
     */
    private String headPortrait; //头衔
    private String companyName; //所在公司
    private String companyWebsite; //公司官网
    private String investPreference; //投资偏好
    private String startDomain; //创业领域
    private String attentionDomain; //关注领域
    private String investStage; //投资阶段
    private String singleMoney; //单笔投资
    private String city; //常住城市
    private String experience; //工作经历
    private String remark; //备注

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before the confirm listener is attached, so initView has to precede
        // initListener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_tutor_or_investor);
        StatusBarUtils.setStatusBar(this);
        initView();
        initListener();
        initTitle();
        mTitleMuddleText.setText("成为投资人");
    }

    /**
     * Every field is overwritten on each confirm, so a retry after a failed check reads the
     * current text again.
     */
    private void readInputs() {
        headPortrait = headPortraitEdit.getText().toString();
        companyName = companyNameEdit.getText().toString();
        companyWebsite = websiteEdit.getText().toString();
        investPreference = investPreferenceEdit.getText().toString();
        startDomain = startDomainEdit.getText().toString();
        attentionDomain = attentionDomainEdit.getText().toString();

        investStage = investStageEdit.getText().toString();
        singleMoney = singleMoneyEdit.getText().toString();
        city = cityEdit.getText().toString();
        experience = experienceEdit.getText().toString();
        remark = remarkEdit.getText().toString();
    }

    private void submitInfo() {
        // Logs the two checked fields and the remark before the form is built.
        LogUtils.log("headPortrait++++" + headPortrait);
        LogUtils.log("attentionDomin++++" + attentionDomain);
        LogUtils.log("remark++++" + remark);
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder builder = com.zhy.http.okhttp.OkHttpUtils.post();
        // Same URL as the single-investor form; the keys gzfield, moment, money and remark match
        // that form, and the rest differ.
        builder.url(ApiUrls.beInvestorUrl);
        com.zhy.http.okhttp.builder.PostFormBuilder formBuilder = (com.zhy.http.okhttp.builder.PostFormBuilder) builder;
        // Along with id, machine_code and token, the form sends eleven profile keys. The server
        // matches them as written, so renaming a key changes the request.
        formBuilder.addParams("id", getUserId_2() + "");
        formBuilder.addParams("machine_code", getIMEI());
        formBuilder.addParams("token", getCurrToken());
        formBuilder.addParams("titile", headPortrait);
        formBuilder.addParams("incompany", companyName);
        formBuilder.addParams("website", companyWebsite);
        formBuilder.addParams("preference", investPreference);
        formBuilder.addParams("cyfield", startDomain);
        formBuilder.addParams("gzfield", attentionDomain);
        formBuilder.addParams("moment", investStage);
        formBuilder.addParams("money", singleMoney);
        formBuilder.addParams("city", city);
        formBuilder.addParams("experience", experience);
        formBuilder.addParams("remark", remark);
        // onError goes to the base toast; onResponse parses the reply as a BaseResponse.
        formBuilder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int i) {
                showToast();
            }

            @Override
            public void onResponse(String s, int i) {
                // A null body is ignored with no toast, and the screen stays open.
                if (s != null) {
                    LogUtils.log("BecomeTutorOrInvestorActivity+++response++" + s);
                    Gson gson = new Gson();
                    BaseResponse result = gson.fromJson(s, BaseResponse.class);
                    // Both outcomes toast the server message; only success calls finish().
                    if (result.isSuccess()) {
                        ToastUtils.showToast(BecomeTutorOrInvestorActivity.this, result.getMsg());
                        finish();
                    } else {
                        ToastUtils.showToast(BecomeTutorOrInvestorActivity.this, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * This screen handles no messages.
     */
    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void initView() {
        // Each row is found by its own id in the activity layout before its children are looked
        // up.
        headPortraitItem = findViewById(R.id.head_portrait);
        companyNameItem = findViewById(R.id.company_name);
        websiteItem = findViewById(R.id.company_website);
        investPreferenceItem = findViewById(R.id.invest_batter);
        startDomainItem = findViewById(R.id.enterprise_start_domain);
        attentionDomainItem = findViewById(R.id.attention_domin);
        investStageItem = findViewById(R.id.invest_stage);
        singleMoneyItem = findViewById(R.id.single_money);
        cityItem = findViewById(R.id.live_city);
        experienceItem = findViewById(R.id.work_experience);
        // Label and edit ids repeat across rows, so both lookups go through headPortraitItem; the
        // same pattern follows for the other nine rows.
        headPortraitLabel = headPortraitItem.findViewById(R.id.left_textView);
        headPortraitEdit = headPortraitItem.findViewById(R.id.right_editText);
        headPortraitLabel.setText("头衔");
        companyNameLabel = companyNameItem.findViewById(R.id.left_textView);
        companyNameEdit = companyNameItem.findViewById(R.id.right_editText);
        companyNameLabel.setText("所在公司");
        websiteLabel = websiteItem.findViewById(R.id.left_textView);
        websiteEdit = websiteItem.findViewById(R.id.right_editText);
        websiteLabel.setText("公司官网");
        investPreferenceLabel = investPreferenceItem.findViewById(R.id.left_textView);
        investPreferenceEdit = investPreferenceItem.findViewById(R.id.right_editText);
        investPreferenceLabel.setText("投资偏好");
        startDomainLabel = startDomainItem.findViewById(R.id.left_textView);
        startDomainEdit = startDomainItem.findViewById(R.id.right_editText);
        startDomainLabel.setText("创业领域");
        attentionDomainLabel = attentionDomainItem.findViewById(R.id.left_textView);
        attentionDomainEdit = attentionDomainItem.findViewById(R.id.right_editText);
        attentionDomainLabel.setText("关注领域");
        investStageLabel = investStageItem.findViewById(R.id.left_textView);
        investStageEdit = investStageItem.findViewById(R.id.right_editText);
        investStageLabel.setText("投资阶段");
        singleMoneyLabel = singleMoneyItem.findViewById(R.id.left_textView);
        singleMoneyEdit = singleMoneyItem.findViewById(R.id.right_editText);
        singleMoneyLabel.setText("单笔投资");
        cityLabel = cityItem.findViewById(R.id.left_textView);
        cityEdit = cityItem.findViewById(R.id.right_editText);
        cityLabel.setText("常住城市");
        experienceLabel = experienceItem.findViewById(R.id.left_textView);
        experienceEdit = experienceItem.findViewById(R.id.right_editText);
        experienceLabel.setText("工作经历");
        // The remark is read from its own view, with no label set in code.
        remarkEdit = findViewById(R.id.remark_editText);
        confirmView = findViewById(R.id.confirm_textView);
    }

    @Override
    public void initListener() {
        // The confirm view is the one listener registered here.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_textView:
                // With no network the tap does nothing and shows no message.
                if (NetworkUtils.isNetworkAvailable(BecomeTutorOrInvestorActivity.this)) {
                    readInputs();
                    // The title is checked before the focus domain and each check ends the chain.
                    // Example: with both empty, only the title message appears and nothing is
                    // sent.
                    if (headPortrait == null
                            || StringUtils.isEmpty(headPortrait))
                        ToastUtils.showToast(BecomeTutorOrInvestorActivity.this, "头衔不能为空");
                    else if (attentionDomain == null
                            || StringUtils.isEmpty(attentionDomain))
                        ToastUtils.showToast(BecomeTutorOrInvestorActivity.this, "关注领域不能为空");
                    else submitInfo();
                }
                break;
        }
    }
}

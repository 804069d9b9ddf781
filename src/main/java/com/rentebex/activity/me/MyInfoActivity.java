/*
 * Loads the signed-in user's profile into six label/value rows and lets the user edit name, email
 * and job. loadInfo fills the rows from a GET whose JSON becomes EmployeeDetailBeen. The confirm
 * button calls saveInfo, which posts the three edited fields and closes the screen only when the
 * server reports success. Phone, sex and company are shown read-only and never sent back.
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
import com.rentebex.bean.me.EmployeeDetailBeen;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 个人资料：查看登录用户的资料，修改姓名、邮箱、职务
 */
public class MyInfoActivity extends BaseActivity {

    /**
     * Read-only values, plus the confirm button that starts saving.
     */
    private TextView phoneText, sexText, companyText, confirmText;

    /**
     * The only fields the user can change; saveInfo reads them.
     */
    private EditText nameEdit, emailEdit, jobEdit;

    /**
     * 加载个人资料
     */
    private void loadInfo() {
        // Every request carries the same three identity parameters: id from getUserId_2,
        // machine_code from getIMEI and token from getCurrToken.
        GetBuilder request = (GetBuilder) OkHttpUtils.get().url(ApiUrls.getUserUrl);
        request.addParams("id", getUserId_2());
        request.addParams("machine_code", getIMEI());
        request.addParams("token", getCurrToken());
        request.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast();
            }

            @Override
            public void onResponse(String response, int id) {
                EmployeeDetailBeen info = new Gson().fromJson(response, EmployeeDetailBeen.class);
                phoneText.setText(info.getPhone());
                nameEdit.setText(info.getRealName());
                // Only the exact string "0" shows 女; "1", null or any other value shows 男.
                sexText.setText("0".equals(info.getSex()) ? "女" : "男");
                // getComName may return null, which shows as an empty row; otherwise its toString
                // is shown.
                companyText.setText(info.getComName() == null ? "" : info.getComName().toString());
                jobEdit.setText(info.getJob());
                emailEdit.setText(info.getEmail());
            }
        });
    }

    /**
     * 保存个人资料
     */
    private void saveInfo() {
        PostFormBuilder request = (PostFormBuilder) OkHttpUtils.post().url(ApiUrls.editUserUrl);
        request.addParams("id", getUserId_2());
        request.addParams("machine_code", getIMEI());
        request.addParams("token", getCurrToken());
        // operationId is sent with the same value as id.
        request.addParams("operationId", getUserId_2());
        // Values are trimmed, so a name made only of spaces is sent as an empty string.
        request.addParams("realName", nameEdit.getText().toString().trim());
        request.addParams("email", emailEdit.getText().toString().trim());
        request.addParams("job", jobEdit.getText().toString().trim());
        request.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast();
            }

            @Override
            public void onResponse(String response, int id) {
                BaseResponse result = new Gson().fromJson(response, BaseResponse.class);
                // The server's message is shown whatever the outcome; on failure the screen stays
                // open with the user's edits intact.
                ToastUtils.showToast(MyInfoActivity.this, result.getMsg());
                if (result.isSuccess()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        StatusBarUtils.setStatusBar(this);
        // initView must come before initListener, which uses confirmText, and before initValue,
        // whose response writes into the row views.
        initView();
        initListener();
        initTitle();
        mTitleMuddleText.setText("个人资料");
        initValue();
    }

    @Override
    public void initView() {
        // Each row is an included layout with the same child ids, so labels and values are looked
        // up inside the row, not across the whole screen.
        View phoneRow = findViewById(R.id.telephone);
        View nameRow = findViewById(R.id.name);
        View sexRow = findViewById(R.id.sex);
        View companyRow = findViewById(R.id.company);
        View jobRow = findViewById(R.id.job);
        View emailRow = findViewById(R.id.email);
        ((TextView) phoneRow.findViewById(R.id.left_textView)).setText("手机号码");
        ((TextView) nameRow.findViewById(R.id.left_textView)).setText("姓名");
        ((TextView) sexRow.findViewById(R.id.left_textView)).setText("性别");
        ((TextView) companyRow.findViewById(R.id.left_textView)).setText("所在企业");
        ((TextView) jobRow.findViewById(R.id.left_textView)).setText("职务");
        ((TextView) emailRow.findViewById(R.id.left_textView)).setText("邮箱");
        // Phone, sex and company use the row's TextView; name, job and email use its EditText,
        // matching what saveInfo sends.
        phoneText = phoneRow.findViewById(R.id.right_textView);
        sexText = sexRow.findViewById(R.id.right_textView);
        companyText = companyRow.findViewById(R.id.right_textView);
        nameEdit = nameRow.findViewById(R.id.right_editText);
        jobEdit = jobRow.findViewById(R.id.right_editText);
        emailEdit = emailRow.findViewById(R.id.right_editText);
        confirmText = findViewById(R.id.confirm_textView);
    }

    @Override
    public void initValue() {
        loadInfo();
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        confirmText.setOnClickListener(this);
    }

    @Override
    public void initParam() {

    }

    @Override
    public void onClick(View v) {
        // Back closes without saving, so unsaved edits are lost.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_textView:
                saveInfo();
                break;
        }
    }

    @Override
    protected void handler(Message msg) {

    }
}

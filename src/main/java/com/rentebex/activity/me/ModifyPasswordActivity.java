/*
 * Lets the user change a password, or recover one when the intent extra "forget" is 1, by sending
 * a phone number, an SMS code and a new password to the server. In change mode, the phone is the
 * user name read from the stored "USER" object and shown as a label. In recover mode, an editable
 * phone field is shown instead. A tap on the get-code view calls requestAuthCode, which starts a
 * countdown on that view once the server accepts. A tap on the submit view validates the inputs
 * and calls submitNewPassword, which closes the screen when the server reports success. Input is
 * copied into the string fields at tap time, and the requests read those fields.
 */
package com.rentebex.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.User;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.utils.VerifyCodeTimer;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 修改密码
 */

public class ModifyPasswordActivity extends BaseActivity {
    private EditText codeEditText;
    private EditText confirmPasswordEditText;
    private TextView amendTextView;
    private TextView getCodeTextView;
    private TextView telephoneTextView;
    private EditText forgetTelephoneEditText;
    private EditText newPasswordEditText;

    // 电话号码
    private String phone;
    // 验证码
    private String authCode;
    // 新密码
    private String newPassword;
    // 确认密码
    private String confirmPassword;

    /**
     * Holds the "forget" extra, or -1 when it is absent. Only 1 selects recover mode; any other
     * value keeps change mode.
     */
    private int forgetMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        StatusBarUtils.applyStatusBar(this);
        // Read before initView, which uses this value to decide which phone view to show.
        forgetMode = getIntent().getIntExtra("forget", -1);

        initView();
        initListener();
        initTitle();

        if (forgetMode == 1) {
            mTitleMuddleText.setText("找回密码");
        } else {
            mTitleMuddleText.setText("修改密码");
        }
    }

    @Override
    public void initView() {
        // Read in both modes but used only in change mode, where its user name becomes the phone
        // number.
        User user = (User) readObjectFromShared("USER");
        telephoneTextView = findViewById(R.id.telephone_TextView);
        codeEditText = findViewById(R.id.code_editText);
        newPasswordEditText = findViewById(R.id.new_password_editText);
        confirmPasswordEditText = findViewById(R.id.confirm_password_editText);
        amendTextView = findViewById(R.id.amend_textView);
        forgetTelephoneEditText = findViewById(R.id.forget_telephone_TextView);
        getCodeTextView = findViewById(R.id.get_textView);

        if (forgetMode == 1) {
            forgetTelephoneEditText.setVisibility(View.VISIBLE);
            telephoneTextView.setVisibility(View.GONE);
            amendTextView.setText("提交");
        } else {
            telephoneTextView.setText(user.getUserName());
        }

    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        // Both views are handled by this activity's onClick.
        amendTextView.setOnClickListener(this);
        getCodeTextView.setOnClickListener(this);
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.amend_textView:
                LogUtils.info("amend_textView++++rrrrrrrrrrrrrrr++++" );
                authCode = codeEditText.getText().toString();
                newPassword = newPasswordEditText.getText().toString();
                confirmPassword = confirmPasswordEditText.getText().toString();

                // The phone is read here as on a get-code click: the field in find-password mode,
                // the label with the user's number otherwise.
                if (forgetMode == 1) {
                    phone = forgetTelephoneEditText.getText().toString();
                } else {
                    phone = telephoneTextView.getText().toString();
                }
                // Checks run in this order, and only the first one that fails is shown. For
                // example, a filled code with passwords "abc" and "abd" gets the mismatch message,
                // and nothing is sent.
                if (TextUtils.isEmpty(authCode)) {
                    ToastUtils.showToast(this, "验证码不能为空");
                } else if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showToast(this, "新密码不能为空");
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showToast(this, "确认密码不能为空");
                } else if (!newPassword.equals(confirmPassword)) {
                    ToastUtils.showToast(this, "两次输入密码不相同");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "手机号码不能为空");
                } else {
                    LogUtils.info("2121212121212121212121212" );
                    // Disabled before sending so that repeated taps do not send again; the onAfter
                    // callback in submitNewPassword turns it back on.
                    amendTextView.setEnabled(false);
                    submitNewPassword();
                }
                break;
            case R.id.get_textView:
                if (forgetMode == 1) {
                    phone = forgetTelephoneEditText.getText().toString();
                } else {
                    phone = telephoneTextView.getText().toString();
                }
                // The phone is only checked for emptiness before a code is requested.
                if (!TextUtils.isEmpty(phone)) {
                    requestAuthCode();
                } else {
                    ToastUtils.showToast(this, "电话号码不能为空");
                }
                break;
        }
    }

    /**
     * 请求验证码
     */
    private void requestAuthCode() {
        // Sends only the phone. On error, no countdown starts, so the user can tap again.
        com.zhy.http.okhttp.builder.PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(ApiUrls.sendCodeEditUrl);
        postFormBuilder.addParams("phone", phone);
        postFormBuilder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast();
            }

            @Override
            public void onResponse(String response, int id) {

                BaseResponse baseResponse = new Gson().fromJson(response.toString(),
                        BaseResponse.class);
                LogUtils.info("baseResponse++++baseResponse++++" + baseResponse.getMsg());
                if (baseResponse.isSuccess()) {
                    ToastUtils.showToast(ModifyPasswordActivity.this, "验证码已发送");
                    // 启动定时器
                    VerifyCodeTimer timer = new VerifyCodeTimer(getCodeTextView, VerifyCodeTimer.CODEOR, 60 * 2 * 1000,
                            1000);
                    // The timer is given a total of 60 * 2 * 1000 = 120000 ms and a step of 1000
                    // ms, which gives 120 one-second ticks on getCodeTextView.
                    timer.start();
                } else {
                    // On failure, the server's own message is shown as given.
                    ToastUtils.showToast(ModifyPasswordActivity.this, baseResponse.getMsg());
                }
            }
        });
    }

    /**
     * 请求提交新密码
     */
    private void submitNewPassword() {
        // Sends the phone, the code and the new password; the confirmation is not sent, since it
        // was only compared in onClick.
        LogUtils.info("authCode++++authCode++" + authCode);
        com.zhy.http.okhttp.builder.PostFormBuilder paramsBuilder = OkHttpUtils.post();
        paramsBuilder.url(ApiUrls.editPasswordUrl);
        paramsBuilder.addParams("phone", phone);
        paramsBuilder.addParams("code", authCode);
        paramsBuilder.addParams("password", newPassword);
        paramsBuilder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request shows the base class toast and then a second network-failure
                // toast.
                showToast();
                ToastUtils.showToast(mContext, "网络连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                BaseResponse baseResponse = new Gson().fromJson(response.toString(),
                        BaseResponse.class);
                LogUtils.info("baseResponse++++baseResponse++++" + baseResponse.getMsg());
                if (baseResponse.isSuccess()) {
                    ToastUtils.showToast(ModifyPasswordActivity.this, baseResponse.getMsg());
                    // Only success closes the screen. On failure the inputs stay, so the user can
                    // correct them and submit again.
                    finish();
                } else {
                    ToastUtils.showToast(ModifyPasswordActivity.this, baseResponse.getMsg());
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                amendTextView.setEnabled(true);
            }
        });
    }

}

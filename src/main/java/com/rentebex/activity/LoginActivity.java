/*
 * Drives a phone-and-password login screen. onCreate sets the layout and wires clicks, and a tap
 * on the login control checks the network and both fields before asking for the phone-state
 * permission. login then posts the credentials and a device code, and LoginCallback parses the
 * reply with Gson. On success the user is stored under "USER", a "com.refresh" broadcast goes out
 * and the screen closes; otherwise the server message is shown. The fields userName and password
 * are shared state that onClick must fill before login reads them.
 */
package com.rentebex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.User;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.NetworkUtils;
import com.rentebex.utils.SharedPrefs;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.StringUtils;
import com.rentebex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Type;
import java.net.ProtocolException;

import okhttp3.Call;
import okhttp3.internal.http2.StreamResetException;

public class LoginActivity extends BaseActivity {

    private EditText phoneEditText;
    private EditText passwordEditText;
    private TextView loginTextView;
    private TextView privacyTextView;

    private String userName;
    private String password;
    private String userId;

    /**
     * onClickAgree and onClickDisagree both dismiss this dialog, so it must be non-null whenever
     * either handler runs.
     */
    Dialog agreementDialog;

    /**
     * 请求获取该手机权限
     */
    private void requestPhonePermission() {
        LogUtils.log("\u767b\u5f55\u9875 \u7533\u8bf7\u83b7\u53d6\u8be5\u624b\u673a\u72b6\u6001\uff08\u5305\u62ec\u624b\u673a\u53f7\u7801\u3001IMEI\u3001IMSI\u6743\u9650\u7b49\uff09");
        // Both runnables show the loading indicator and call login, so whichever one
        // requestPermission runs, the login request is still sent.
        requestPermission(11, android.Manifest.permission.READ_PHONE_STATE,
                new Runnable() {
                    @Override
                    public void run() {
                        showIosLoading();
                        login();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        showIosLoading();
                        login();
                        LogUtils.log("\u62d2\u7edd\u6388\u6743");
                    }
                });
    }

    /**
     * Sends the trimmed userName and password captured in onClick, with the value from getIMEI as
     * machine_code; the reply is handled asynchronously by LoginCallback.
     */
    private void login() {
        String imei = getIMEI();
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder builder = com.zhy.http.okhttp.OkHttpUtils.post();
        builder.url(ApiUrls.tokenUrl);
        // addParams is declared on PostFormBuilder, so the builder returned by post() is cast to
        // that type before the form fields are added.
        com.zhy.http.okhttp.builder.PostFormBuilder formBuilder = (com.zhy.http.okhttp.builder.PostFormBuilder) builder;
        formBuilder.addParams("userName", userName);
        formBuilder.addParams("password", password);
        formBuilder.addParams("machine_code", imei);
        formBuilder.build().execute(new LoginCallback());
    }

    /**
     * Turns the HTTP reply into a BaseResponse<User>, then handles success or failure; onAfter
     * runs after either outcome and hides the loading indicator.
     */
    private class LoginCallback extends com.zhy.http.okhttp.callback.Callback<BaseResponse<User>> {

        @Override
        public BaseResponse<User> parseNetworkResponse(okhttp3.Response response, int i) throws EOFException,
                InterruptedIOException, ProtocolException, StreamResetException, IOException {
            LogUtils.log("response++++response+++12121212++" + response);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic argument User, which a plain
            // class literal would lose to erasure, so Gson can build the nested data object.
            Type type = new TypeToken<BaseResponse<User>>() {
            }.getType();
            // The body is read as a whole string in one pass, and Gson throws if the JSON cannot
            // be mapped onto the type.
            BaseResponse<User> baseResponse = gson.fromJson(response.body().string(), type);
            return baseResponse;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            LogUtils.log("onError ___________________");
            showToast();
        }

        @Override
        public void onResponse(BaseResponse<User> response, int id) {
            LogUtils.log("++++BaseResponse+++++++++BaseResponse++++++BaseResponse+++++++" + response);
            User user = response.getData();
            // On success the user object is saved before userId is read back through getUserId_2,
            // so the order of these two calls matters.
            if (response.isSuccess()) {
                saveObjectToShared(response.getData(), "USER");
                userId = getUserId_2();
                Message message = Message.obtain();
                message.what = 0;
                handler(message);
                Intent intent = new Intent();
                // Any receiver registered for the "com.refresh" action gets this broadcast before
                // finish closes the login screen.
                intent.setAction("com.refresh");
                sendBroadcast(intent);
                finish();
            } else {
                // A failed login keeps the screen open and shows the message the server returned.
                ToastUtils.showToast(LoginActivity.this, response.getMsg());
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            // This balances the showIosLoading call in requestPhonePermission, so the indicator is
            // hidden after a success, a rejection or a network error.
            dismissIosLoading();
        }

    }


    @Override
    protected void handler(Message msg) {
        switch (msg.what) {
            case 0:
                break;
        }
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initView() {
        phoneEditText = findViewById(R.id.phone_editText);
        passwordEditText = findViewById(R.id.password_editText);
        loginTextView = findViewById(R.id.login_textView);
        TextView registerTextView = findViewById(R.id.register_textView);
        privacyTextView = findViewById(R.id.tv_privacy);

    }

    @Override
    public void initListener() {
        loginTextView.setOnClickListener(this);
        privacyTextView.setOnClickListener(this);
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_textView://注册
                launchActivity(RegisterActivity.class);
                break;
            case R.id.login_textView://登录
                // With no connection the tap is ignored and no message is shown.
                if (NetworkUtils.isNetworkConnected(LoginActivity.this)) {
                    // Both values are trimmed before they are stored. The account is checked
                    // before the password, so only the first empty field gets a toast.
                    userName = phoneEditText.getText().toString().trim();
                    password = passwordEditText.getText().toString().trim();
                    if (StringUtils.isEmpty(userName)) {
                        ToastUtils.showToast(LoginActivity.this, "\u767b\u5f55\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                    } else if (StringUtils.isEmpty(password)) {
                        ToastUtils.showToast(LoginActivity.this, "\u767b\u5f55\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                    } else {
                        requestPhonePermission();
                    }
                }
                break;
            case R.id.tv_privacy://跟多用户隐私协议内容
                launchActivity(PrivacyActivity.class);
                break;

        }

    }

    public void onClickAgree(View v) {
        // Accepting sets is_first_start to false before closing the dialog, while declining closes
        // it without writing that flag.
        SharedPrefs.getInstance(this).put("is_first_start", false);
        agreementDialog.dismiss();

    }

    public void onClickDisagree(View v) {
        LogUtils.log("Login \u653e\u5f03\u9000\u51fa");
        agreementDialog.dismiss();
    }

    public void onClickPrivacy(View v) {
        launchActivity(PrivacyActivity.class);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtils.setStatusBar(this);

        // initView must run before initListener, because the listeners are attached to the views
        // it looks up.
        initView();
        initListener();
    }

}

/*
 * Runs the sign-up screen: it loads a picture code, asks the server to send a verification code to
 * the entered phone number, and posts the registration form. Every button click arrives in
 * onClick, which copies the inputs into the string fields. sendVerificationCode and initValue then
 * read those fields, so onClick must fill them before either request is built. A loading dialog is
 * shown only around the code request and is closed in that request's onAfter. A successful
 * registration closes the screen.
 */
package com.rentebex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.bean.BaseResponse;
import com.rentebex.utils.DialogUtils;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.StringUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.utils.VerifyCodeTimer;
import com.rentebex.view.LoadingDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.Date;

import lib.image.loader.ImageLoader;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {
    private EditText phoneEditText;//手机号
    private EditText realNameEditText;//真实姓名
    private EditText codeEditText;//手机验证码
    private EditText picCodeEditText;//图片验证码
    private EditText passwordEditText;//密码
    private EditText passwordAgainEditText;//确认密码
    private TextView getCodeTextView;//获取验证码
    private ImageView codeImageView;//图片验证码
    private TextView agreementTextView;//用户服务协议
    private TextView registerTextView;//注册
    private TextView signInTextView;//登录

    /**
     * Snapshots of the inputs taken in onClick; phone is refreshed by both the get-code and
     * register buttons, the others only by register.
     */
    private String phone;//手机号码
    private String realName;//真实姓名
    private String code;//验证码
    private String password;//密码
    private String passwordAgain;//确认密码

    /**
     * Held so dismissIosLoading can close the dialog that showIosLoading opened; it stays null
     * until the first code request.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarUtils.setStatusBar(this);
        // initView must run before initListener, because initListener attaches listeners to the
        // views that initView looks up.
        initView();
        initListener();
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initView() {
        phoneEditText = findViewById(R.id.phone_editText);
        codeEditText = findViewById(R.id.code_editText);
        passwordEditText = findViewById(R.id.password_editText);
        getCodeTextView = findViewById(R.id.get_code_textView);
        agreementTextView = findViewById(R.id.agreement_textView);
        registerTextView = findViewById(R.id.register_textView);
        signInTextView = findViewById(R.id.signIn_textView);
        passwordAgainEditText = findViewById(R.id.password_again_editText);
        realNameEditText = findViewById(R.id.realname_editText);
        codeImageView = findViewById(R.id.iv_code_textView);
        picCodeEditText = findViewById(R.id.picode_editText);
        //接口请求图片验证码
        ImageLoader imageLoader = new ImageLoader(this);
        // Tapping the picture reloads it; the current time in milliseconds is added as a query
        // value so every load uses a distinct URL.
        codeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageLoader.display(codeImageView, ApiUrls.frontUrl + "ImageServlet2?time=" + new Date().getTime());
            }
        });
        // Loads the first picture as soon as the screen opens, before any tap.
        imageLoader.display(codeImageView, ApiUrls.frontUrl + "ImageServlet2?time=" + new Date().getTime());
    }

    @Override
    public void initValue() {
        // Called only from onClick after every check passes, so phone, password, code and realName
        // are already set; the picture code is read straight from its box. No loading dialog is
        // shown for this request.
        com.zhy.http.okhttp.builder.PostFormBuilder build = OkHttpUtils.post();
        build.url(ApiUrls.registerUrl);

        build.addParams("phone", phone);
        build.addParams("password", password);
        build.addParams("code", code);
        build.addParams("realName", realName);
        build.addParams("imgCode", picCodeEditText.getText().toString().trim());

        build.build().execute(new RegisterResponseCallback());
    }

    /**
     * Parses the reply as JSON into a BaseResponse and shows its message; only a success closes
     * the screen, while a failure leaves the form filled in for another try.
     */
    private class RegisterResponseCallback extends Callback<BaseResponse> {

        @Override
        public BaseResponse parseNetworkResponse(Response response, int id) throws EOFException,
                InterruptedIOException, ProtocolException, StreamResetException, IOException {
            // string() reads and consumes the whole body, so it can be read only once.
            return new Gson().fromJson(response.body().string(), BaseResponse.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(BaseResponse response, int id) {
            // A null result leaves the screen unchanged and shows nothing.
            if (response != null) {
                if (response.isSuccess()) {
                    ToastUtils.showToast(RegisterActivity.this, response.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(RegisterActivity.this, response.getMsg());
                }
            }
        }
    }

    @Override
    public void initListener() {
        getCodeTextView.setOnClickListener(this);
        agreementTextView.setOnClickListener(this);
        registerTextView.setOnClickListener(this);
        signInTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_textView:
                // The number is read here so sendVerificationCode sees the latest value; the
                // dialog opens before the empty check, and sendVerificationCode closes it on every
                // path.
                phone = phoneEditText.getText().toString().trim();
                showIosLoading();
                sendVerificationCode();
                break;
            case R.id.register_textView:
                phone = phoneEditText.getText().toString().trim();
                realName = realNameEditText.getText().toString() ;
                passwordAgain = passwordAgainEditText.getText().toString().trim();
                code = codeEditText.getText().toString().trim();
                password = passwordEditText.getText().toString();
                // Checks run in this order and stop at the first empty field, e.g. a missing phone
                // and a missing password show only the phone message; the password match is
                // checked last.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "请输入手机号");
                } else if(StringUtils.isEmpty(password)){
                    ToastUtils.showToast(this, "请输入密码");
                }else if(StringUtils.isEmpty(code)){
                    ToastUtils.showToast(this, "请输入验证码");
                }else if(StringUtils.isEmpty(realName)){
                    ToastUtils.showToast(this, "请输入您的真实姓名");
                }else if(StringUtils.isEmpty(picCodeEditText.getText().toString().trim())){
                    ToastUtils.showToast(this, "请输入图片验证码");
                }
                else {
                    // Only matching passwords send the form; the return skips the mismatch message
                    // below.
                    if(passwordAgain.equals(password)){
                        initValue();
                        return;
                    }
                    ToastUtils.showToast(this, "两次密码不相同");

                }
                break;
            // Finishing this screen goes back to the screen below it on the back stack.
            case R.id.signIn_textView:
                finish();
                break;
        }
    }

    @Override
    public LoadingDialog showIosLoading() {
        // Overwrites the stored reference each time, so only the most recent dialog can be
        // dismissed.
        loadingDialog = DialogUtils.showDialog(this);
        return loadingDialog;
    }

    @Override
    public void dismissIosLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        LogUtils.log("name+++name+++" + phone);
        // Only a non-empty number is sent; an empty or null one closes the dialog at once and asks
        // for the number.
        if (phone!=null && !phone.isEmpty()) {
            com.zhy.http.okhttp.builder.PostFormBuilder build = OkHttpUtils.post();
            build.url(ApiUrls.sendCodeUrl);
            build.addParams("phone", phone);
            build.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast();
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    dismissIosLoading();
                }

                @Override
                public void onResponse(String response, int id) {
                    System.out.println("response:" + response);
                    if (response!=null) {
                        BaseResponse res = new Gson().fromJson(response, BaseResponse.class);
                        if (res.isSuccess()) {
                            // On success the get-code view becomes a countdown of 1000 * 60 * 2 =
                            // 120000 ms ticking every 1000 ms, i.e. 120 one-second steps; the
                            // server's message is shown either way.
                            new VerifyCodeTimer(getCodeTextView, VerifyCodeTimer.UNSENDCODE, 1000 * 60 * 2, 1000).start();
                        }
                        ToastUtils.showToast(RegisterActivity.this, res.getMsg());
                    }
                }
            });

        } else {
            dismissIosLoading();
            ToastUtils.showToast(this, "电话号码不能为空");
        }
    }

    @Override
    protected void handler(Message msg) {

    }
}

/*
 * Shows a web page inside the app: onCreate inflates the layout, reads the page address saved
 * under the key QuestionLink, builds the WebView and loads that address, then sets the screen
 * title. Back key presses step through the page history before leaving the screen.
 */
package com.rentebex.bean.me;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.utils.StatusBarUtils;

public class WebViewActivity extends BaseActivity {
    private WebView mWebView;
    /**
     * Starts empty and is replaced in onCreate before initView loads it; calling initView before
     * that assignment would load the empty string.
     */
    private String url="";
    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

    }

    @Override
    public void initView() {
        mWebView=findViewById(R.id.wv_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);

        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);


    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back view is handled here; other ids do nothing beyond what the base class did
        // first.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        StatusBarUtils.setStatusBar(WebViewActivity.this);
        // The cast throws ClassCastException if the stored value is not a String; this assignment
        // must come before initView, which reads url.
        url= (String) readObjectFromShared("QuestionLink");
        initView();
        initTitle();
        mTitleMuddleText.setText("问卷调查");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Navigate back within the page history before leaving the screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

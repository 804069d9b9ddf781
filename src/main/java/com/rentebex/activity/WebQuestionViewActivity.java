/*
 * Shows a web form in a WebView and lets its file inputs pick images from the device. onCreate
 * reads the page address saved under CompanyQuestionLink, adds the user id as a query parameter
 * and loads it. When the page asks for a file, the chooser callback is stored and an image picker
 * starts with request code 10000; onActivityResult passes the picked URIs back and clears the
 * callback. The back key steps back through page history before leaving the screen.
 */
package com.rentebex.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentebex.R;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;

public class WebQuestionViewActivity extends BaseActivity {

    private WebView webView;
    private String url= "";
    /**
     * Callbacks waiting for a picker result; the array callback is cleared after it receives a
     * value so the next file request starts fresh.
     */
    private ValueCallback<Uri> filePathCallbackSingle;
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        StatusBarUtils.setStatusBar(this);
        url = (String) readObjectFromShared("CompanyQuestionLink");
        LogUtils.log("企业信息登记:"+url);
        // The user id is joined with ?, so the saved address is expected to carry no query string
        // of its own.
        url += "?userId=" + getUserId_2();
        initView();
        initTitle();
        mTitleMuddleText.setText("企业信息登记");

    }

    @Override
    protected void handler(Message msg) {
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initView() {
        webView = findViewById(R.id.wv_view);
        WebSettings webSettings = webView.getSettings() ;
        // JavaScript and DOM storage are enabled so script-driven pages run, and a plain
        // WebViewClient keeps link navigation inside this WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled ( true );
        webView.setWebViewClient ( new WebViewClient () );
        webView = findViewById(R.id.wv_view);
        webView.getSettings ().setJavaScriptEnabled ( true );
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.setWebChromeClient ( new WebChromeClient () {
            // Returning true tells the WebView that this screen will deliver the chosen files
            // through the stored callback.
            @Override public boolean onShowFileChooser (WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                WebQuestionViewActivity.this.filePathCallback = filePathCallback;

                WebQuestionViewActivity.this.openFileChooser();
                return true ;
            }
        } );

        webView.loadUrl(url);

    }

    @Override
    public void initValue() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, back steps through it; on the first page the key falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();

            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.back){
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Ignores results from other requests and results that arrive when no page is waiting for
        // a file.
        if (requestCode!=10000 || (filePathCallbackSingle==null && filePathCallback==null )){
            return ;
        }
        Uri imageUri = null ;
        // A cancelled pick or missing data leaves the URI null, which reports that no file was
        // chosen.
        if ( null != intent && resultCode==RESULT_OK ) {
            imageUri = intent.getData() ;
        }
        if ( null != filePathCallback ) { //判断我们剩下的途径是哪一个
            handleFileChooserResult(requestCode,resultCode,intent);
        } else if ( null != filePathCallbackSingle ) {
            filePathCallbackSingle.onReceiveValue(imageUri);
            filePathCallbackSingle = null ;
        }
    }

     @TargetApi(21)
     private void handleFileChooserResult ( int requestCode , int resultCode , Intent data ) {
         // Repeats the request-code and callback checks, so a call with any other request code or
         // with no waiting callback returns without effect.
         if ( requestCode != 10000 ) {
             return;
         } else if ( null == filePathCallback ) {
             return;
         }
         Uri[] results = null;
         // A multi-select result fills one entry per clip item, e.g. three picked images give an
         // array of three URIs.
         if  ( resultCode == RESULT_OK  &&  null != data ) {
             String dataString  =  data.getDataString () ;
             ClipData  clipData  =  data.getClipData ();
             if  ( null  !=  clipData ) {
                 results  =  new  Uri [ clipData.getItemCount ()];
                 for  ( int  i  =  0 ; i < clipData.getItemCount (); i ++) {
                    // If the result also carries a single data URI, the array is replaced by that
                    // one URI; a cancel or missing data sends null. The callback is then cleared
                    // so each file request gets exactly one answer.
                    ClipData.Item item = clipData.getItemAt (i); results  [i]  =  item.getUri (); } }if  ( dataString  !=  null  ) results  =  new  Uri [] { Uri.parse ( dataString  )}; } filePathCallback.onReceiveValue(results); filePathCallback = null; }

    //上传图片
    private void openFileChooser () {
        // GET_CONTENT with the openable category limits the picker to images that can be opened as
        // a stream; request code 10000 must match the check in onActivityResult.
        Intent  i  =  new  Intent ( Intent.ACTION_GET_CONTENT );
        i.addCategory ( Intent.CATEGORY_OPENABLE ); i.setType ( "image/*" ); startActivityForResult(Intent.createChooser( i , "Image Chooser" ), 10000); }
    }

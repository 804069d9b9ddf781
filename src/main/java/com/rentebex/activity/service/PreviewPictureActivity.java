/*
 * Shows one picture in a zoomable PhotoView. The picture's path comes from the "url" extra, and
 * the "tag" extra chooses how that path becomes a load address. onCreate shows a spinner and calls
 * loadPicture, which starts a Glide load into a custom target. That target dismisses the spinner
 * when the image either arrives or fails.
 */
package com.rentebex.activity.service;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * 预览图片
 */
public class PreviewPictureActivity extends BaseActivity {

    private PhotoView photoView;

    private String url;

    //图片地址类型：0 需拼接服务器地址，1 直接加载
    private int tag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_picture);
        StatusBarUtils.setStatusBar(this);

        initView();
        initTitle();
        mTitleMuddleText.setText("预览");
        // Read after initView but before loadPicture, which needs both url and tag.
        url = getIntent().getStringExtra("url");
        tag = getIntent().getIntExtra("tag",1);
        LogUtils.log("PreviewPictureActivity++++PreviewPictureActivity+++++"+url);
        showIosLoading();
        loadPicture();
    }

    @Override
    protected void handler(Message msg) {
    }

    @Override
    public void initView() {
        photoView = findViewById(R.id.photoView);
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

    //网络请求图片
    private void loadPicture(){
        LogUtils.log("localImage++++localImage+++++"+url);
        // With a null url, no load is started.
        if(url!=null){
            // Only tags 0 and 1 start a load; any other value loads nothing.
            switch (tag){
                case 0:
                    LogUtils.log("tag+++++++++++++++++++++++++++++++");
                    // Tag 0 prefixes the path with altBaseUrl, so a path of "p.jpg" loads
                    // altBaseUrl + "p.jpg".
                    Glide.with(PreviewPictureActivity.this)
                            .load(ApiUrls.altBaseUrl+url)
                            .into(new GlideDrawableImageViewTarget(photoView){
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    // The super call lets the target apply its own failure
                                    // handling to photoView before the spinner closes.
                                    super.onLoadFailed(e, errorDrawable);
                                    dismissIosLoading();
                                }

                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                    // The super call places the loaded drawable into photoView;
                                    // the spinner closes after that.
                                    super.onResourceReady(resource, animation);
                                    dismissIosLoading();
                                }
                            });
                    break;
                case 1:
                    Glide.with(PreviewPictureActivity.this)
                            .load(url)
                            .into(new GlideDrawableImageViewTarget(photoView){
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    dismissIosLoading();
                                }

                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                    super.onResourceReady(resource, animation);
                                    dismissIosLoading();
                                }
                            });
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}

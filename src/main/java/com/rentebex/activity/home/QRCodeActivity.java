/*
 * Shows the current user's QR code picture full screen. onCreate binds the image and the
 * full-screen layout, then initValue requests the code with the user id, device code and token. On
 * a usable reply, the returned image address is loaded into the view. Tapping anywhere on the
 * layout clears Glide's memory cache and closes the screen, and onDestroy clears it again.
 */
package com.rentebex.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.home.QRCodeBeen;
import com.rentebex.utils.LogUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class QRCodeActivity extends BaseActivity {
    /**
     * Holds the last parsed reply; each response replaces it.
     */
    private QRCodeBeen qrCodeBean;
    private ImageView qrImage;
    private RelativeLayout fullLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_qrcode);
        initView();
        initValue();
    }

    @Override
    protected void handler(Message message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.qrcode_full:
                // The memory cache is cleared before finishing, and onDestroy clears it once more
                // as the screen goes away.
                Glide.get(this).clearMemory();
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void initView() {
        qrImage = findViewById(R.id.qc_main_iv);
        fullLayout = findViewById(R.id.qrcode_full);
        fullLayout.setOnClickListener(this);
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {
        // Failures are ignored, so a failed request leaves the image blank with no message.
        OkHttpUtils.get()
                .url(ApiUrls.qrCodeUrl)
                .addParams("id", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("QRCodeActivity++++response++++"+response);
                Gson gson = new Gson();
                // An empty reply, or a refusal without data, leaves the picture empty; a reply that
                // comes after the screen is closed starts no image load.
                qrCodeBean = gson.fromJson(response,QRCodeBeen.class);
                if (qrCodeBean == null || qrCodeBean.getData() == null || isDestroyed()) {
                    return;
                }
                LogUtils.log("qrCodeActivity.getData().getUrl()+++++"+qrCodeBean.getData().getCode());
                // The code field is used directly as the image address, without the base URL
                // prefix that ParkDetailActivity adds to its paths.
                com.bumptech.glide.DrawableTypeRequest glideRequest = Glide.with(QRCodeActivity.this).load(qrCodeBean.getData().getCode());
                // With no disk cache, each opening downloads the code again rather than showing a
                // stored copy.
                glideRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
                glideRequest.into(qrImage);
            }
        });

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's in-memory cache after the screen is destroyed.
        Glide.get(this).clearMemory();
    }
}

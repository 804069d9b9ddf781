/*
 * Shows the bundled privacy text in a single TextView. onCreate sets up the layout, title and
 * view, and initValue then reads the asset once and fills the view. Only the back button is
 * handled.
 */
package com.rentebex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.utils.StatusBarUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 隐私政策：显示应用自带的 assets/privacy.txt（首次启动的隐私对话框读的同一个文件）
 */
public class PrivacyActivity extends BaseActivity {

    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        StatusBarUtils.setStatusBar(this);
        initTitle();
        mTitleMuddleText.setText("隐私政策");
        initView();
        initValue();
    }

    @Override
    public void initView() {
        contentText = findViewById(R.id.tv_content);
    }

    @Override
    public void initValue() {
        try (InputStream stream = getAssets().open("privacy.txt")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream. The bytes are gathered and decoded only
            // once at the end, so a multi-byte UTF-8 character split across two 4096-byte reads is
            // not broken.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            contentText.setText(bytes.toString("UTF-8"));
        } catch (IOException e) {
            // On a read failure the view stays empty and no message is shown.
            e.printStackTrace();
        }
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void handler(Message msg) {

    }
}

/*
 * Fetches the user's company profile from the server by the "conId" passed in the intent and fills
 * a read-only detail form with it. onCreate runs initView, which reads conId, before initValue
 * starts the request. The response is parsed into companyInfo and bound to the views. The stored
 * picture path then lets a tap on the photo open a full-screen preview.
 */
package com.rentebex.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.service.PreviewPictureActivity;
import com.rentebex.bean.me.CompanyInfoBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CompanyInfoActivity extends BaseActivity {


    private ImageView iv_photo;
    private TextView tv_companyname;
    private TextView tv_address;
    private TextView tv_roomid;
    private EditText tv_abstract;
    private TextView title_muddle_text;
    private TextView confirm_textView;
    private TextView tv_registroomid;
    private TextView tv_peoplenum;
    private TextView tv_incometime;
    private ImageView back;
    private String conId;
    /**
     * companyInfo keeps the last parsed response, and pictureUrl is set only after a successful
     * bind, so the preview stays unavailable until data has loaded.
     */
    private CompanyInfoBeen companyInfo;
    private String pictureUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        StatusBarUtils.init(this);
        initView();
        initListener();
        initValue();
        initTitle();
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_company_info:
                // Opens the preview only after a picture path has been received, and passes tag 0
                // along with the URL.
                if (!StringUtils.isEmpty(pictureUrl)){
                    Bundle bundle = new Bundle();
                    bundle.putString("url", pictureUrl);
                    bundle.putInt("tag", 0);
                    launchActivity(PreviewPictureActivity.class,bundle);
                }
                break;
        }
    }

    @Override
    public void initValue() {
        showIosLoading();
        setSecondTime();
        loadCompanyInfo();

    }

    /**
     * Sends a GET request with the user id, device code, token and company id; a success hides the
     * loading indicator and hands the body to parseCompanyInfo.
     */
    private void loadCompanyInfo() {
        GetBuilder params = OkHttpUtils.get();
        params.url(ApiUrls.myCompanyDetailUrl);
        params.addParams("id", getUserId_2()+"");
        params.addParams("machine_code", getIMEI());
        params.addParams("token", getCurrToken());
        // If the intent had no "conId" extra, string concatenation sends the text "null".
        params.addParams("conId", conId + "");
        params.build().execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {
                // The request is sent again while getSecond() returns 3 or more; otherwise a toast
                // is shown and loading stops.
                if (getSecond() >= 3) {
                    loadCompanyInfo();
                } else {
                    showToast();
                    dismissIosLoading();
                }

            }

            @Override
            public void onResponse(String response, int arg1) {
                dismissIosLoading();
                parseCompanyInfo(response);
            }

        });
    }

    /**
     * Any exception here stops the remaining assignments, but fields already set stay on screen,
     * so begindate goes last.
     */
    private void bindCompanyInfo() {
        try {
            if (companyInfo != null) {
                pictureUrl = companyInfo.getPicture();
                // The picture value is a path appended to ApiUrls.altBaseUrl, not a full URL.
                Glide.with(this).load(ApiUrls.altBaseUrl + pictureUrl).into(iv_photo);
                tv_companyname.setText(companyInfo.getCompanyName());
                tv_address.setText(companyInfo.getPark());
                tv_roomid.setText(companyInfo.getRoom());
                tv_abstract.setText(companyInfo.getSummary());
                tv_peoplenum.setText(companyInfo.getPeople());
                tv_registroomid.setText(companyInfo.getRegRoomNo());
                // Keeps only the text before the first space, for example "A B" becomes "A", which
                // drops a time part after the date.
                tv_incometime.setText(companyInfo.getBegindate().split(" ")[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If parsing throws, companyInfo keeps its earlier value (null on the first load), and
     * bindCompanyInfo then does nothing.
     */
    private void parseCompanyInfo(String response) {
        LogUtils.log("CompanyInfoActivity+++response+++" + response);
        try {
            Gson gson = new Gson();
            companyInfo = gson.fromJson(response, CompanyInfoBeen.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindCompanyInfo();
    }

    @Override
    public void initView() {
        iv_photo = findViewById(R.id.iv_company_info);
        tv_companyname = findViewById(R.id.tv_companyinfo_name);
        tv_address = findViewById(R.id.tv_companyinfo_address);
        tv_roomid = findViewById(R.id.tv_companyinfo_roomid);
        tv_abstract = findViewById(R.id.tv_companyinfo_abstract);
        tv_registroomid =findViewById(R.id.tv_companyinfo_registroomid);
        tv_peoplenum = findViewById(R.id.tv_companyinfo_peoplenum);
        tv_incometime = findViewById(R.id.tv_companyinfo_incometime);

        title_muddle_text = findViewById(R.id.title_muddle_text);
        confirm_textView = findViewById(R.id.confirm_textView);
        back = findViewById(R.id.back);
        confirm_textView.setVisibility(View.GONE);

        Intent intent = getIntent();
        conId = intent.getStringExtra("conId");

        // The summary uses an EditText for display, but it cannot take focus, so the user cannot
        // edit it.
        tv_abstract.setFocusable(false);

        LogUtils.log("CompanyInfoActivity++++++" + conId);
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        title_muddle_text.setText("企业信息");
        iv_photo.setOnClickListener(this);
        back.setOnClickListener(this);

    }

}

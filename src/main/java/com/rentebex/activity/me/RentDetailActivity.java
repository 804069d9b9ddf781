package com.rentebex.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.home.RentDetailBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 租金详情: the lease order passed in as "id" (from MyRentActivity, or a notification of serviceType 123).
 */
public class RentDetailActivity extends BaseActivity {

    private TextView companyText, stateText, moneyText, timeText, contractText;
    private String rentId;
    private RentDetailBeen rentDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_detail);
        StatusBarUtils.setStatusBar(this);
        rentId = getIntent().getStringExtra("id");
        initView();
        initListener();
        initValue();
        initTitle();
        mTitleMuddleText.setText("租金详情");
        // MyRentActivity reloads its list on request 6 when data comes back.
        setResult(6, new Intent());
    }

    @Override
    public void initView() {
        companyText = (TextView) findViewById(R.id.tv_rent_company);
        stateText = (TextView) findViewById(R.id.tv_rent_state);
        moneyText = (TextView) findViewById(R.id.tv_rent_money);
        timeText = (TextView) findViewById(R.id.tv_rent_time);
        contractText = (TextView) findViewById(R.id.tv_rent_contract);
    }

    @Override
    public void initValue() {
        showIosLoading();
        setSecondTime();
        loadDetail();
    }

    private void loadDetail() {
        OkHttpUtils
                .get()
                .url(ApiUrls.myRentDetailUrl)
                .addParams("id", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("orderId", rentId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getSecond() >= 3) {
                            loadDetail();
                        } else {
                            showToast();
                            dismissIosLoading();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissIosLoading();
                        LogUtils.log("RentDetailActivity+++response+++" + response);
                        rentDetail = new Gson().fromJson(response, RentDetailBeen.class);
                        if (rentDetail == null || !rentDetail.isSuccess() || rentDetail.getData() == null) {
                            showToast(rentDetail == null ? "网络连接失败" : rentDetail.getMsg());
                        } else {
                            Message message = Message.obtain();
                            message.what = 0;
                            handler(message);
                        }
                    }
                });
    }

    @Override
    protected void handler(Message msg) {
        if (msg.what == 0) {
            RentDetailBeen.DataBean.RentBean rent = rentDetail.getData().getRent();
            companyText.setText(rent.getCompanyName());
            stateText.setText(rent.getOrderState());
            moneyText.setText(rent.getMoney() == null ? "" : rent.getMoney() + "元");
            timeText.setText(rent.getPlanStartTime());
            RentDetailBeen.DataBean.RentBean.ContractBean contract = rent.getContract();
            if (contract != null) {
                contractText.setText(contract.getInpark() + contract.getRoomNo() + "  "
                        + contract.getBegindate().split(" ")[0] + "-" + contract.getEnddate().split(" ")[0]);
            }
        }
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
    public void initParam() {
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void initListener() {
    }
}

/*
 * Loads one lease bill and, while it is unpaid, lets the user hand in payment. onCreate reads the
 * order id, then initValue starts a GET whose parsed RentDetailBeen is kept in rentDetail. handler
 * fills the text rows from it and, for curStatus 0, builds the invoice-type spinner and shows the
 * pay form. A photo picked through ChoosePhotoActivity is remembered in photoUrl, and the confirm
 * button posts the selected invoice value and that file in submitPayment, which reads the same
 * rentDetail the spinner was built from.
 */
package com.rentebex.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.service.ChoosePhotoActivity;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.home.RentDetailBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 租金详情: the lease order passed in as "id" (from MyRentActivity, or a notification of serviceType 123).
 * A bill not paid yet (curStatus 0, 待缴费) shows the payment form: an invoice type from fplxList and a
 * picture of the payment slip, posted to myRentSave.
 */
public class RentDetailActivity extends BaseActivity {

    private TextView companyText, stateText, moneyText, timeText, contractText, choosePhotoText;
    private View payLayout;
    private Spinner fplxSpinner;
    private ImageView photoImage;
    private String rentId;
    /**
     * Path returned by the photo picker; it stays null until a photo is chosen, and a null value
     * is what blocks the confirm button.
     */
    private String photoUrl;
    /**
     * Last parsed detail; handler and submitPayment both read its fplxList, so the spinner
     * position maps straight onto that list.
     */
    private RentDetailBeen rentDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_detail);
        StatusBarUtils.setStatusBar(this);
        // A missing extra leaves rentId null, and loadDetail's rentId + "" then sends the text
        // "null" as orderId.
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
        companyText = findViewById(R.id.tv_rent_company);
        stateText = findViewById(R.id.tv_rent_state);
        moneyText = findViewById(R.id.tv_rent_money);
        timeText = findViewById(R.id.tv_rent_time);
        contractText = findViewById(R.id.tv_rent_contract);
        payLayout = findViewById(R.id.ll_rent_pay);
        fplxSpinner = findViewById(R.id.sp_rent_fplx);
        View photoRow = findViewById(R.id.add_photo);
        ((TextView) photoRow.findViewById(R.id.left_textView)).setText("缴费凭证");
        photoImage = photoRow.findViewById(R.id.right_imageView);
        choosePhotoText = photoRow.findViewById(R.id.choose_textView);
    }

    @Override
    public void initValue() {
        showIosLoading();
        // setSecondTime() runs once here, before the first request, and is not called again before
        // the retries that loadDetail's error path may send.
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
                        // A failed request is sent again as long as getSecond() returns 3 or more;
                        // only below that does the user see the error and the loader close.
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
                        // Each of the three gaps shows a toast and leaves the screen unfilled; the
                        // fallback text is used only when Gson gave no object at all, otherwise
                        // the server's msg is shown.
                        if (rentDetail == null || !rentDetail.isSuccess() || rentDetail.getData() == null) {
                            showToast(rentDetail == null ? "网络连接失败" : rentDetail.getMsg());
                        } else {
                            Message message = Message.obtain();
                            message.what = 0;
                            // handler is called directly from the callback rather than posted,
                            // with what 0 selecting the fill-in branch.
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
                // Shows park, room number, two spaces, then the begin and end dates joined by a
                // dash, each cut at its first space so any time part after the date is dropped.
                contractText.setText(contract.getInpark() + contract.getRoomNo() + "  "
                        + contract.getBegindate().split(" ")[0] + "-" + contract.getEnddate().split(" ")[0]);
            }
            // Only an unpaid bill gets the pay form; for any other curStatus payLayout keeps
            // whatever visibility the layout gives it.
            if (rentDetail.getData().getCurStatus() == 0) {
                List<String> names = new ArrayList<>();
                // Names are added in fplxList order, which submitPayment relies on when it turns
                // the spinner position back into a list index.
                for (RentDetailBeen.DataBean.FplxListBean fplx : rentDetail.getData().getFplxList()) {
                    names.add(fplx.getDataName());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, names);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fplxSpinner.setAdapter(adapter);
                payLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one onClick uses for ChoosePhotoActivity; the result code is not
        // checked, only that data came back, and a new pick replaces the previous photoUrl.
        if (requestCode == 0 && data != null) {
            photoUrl = data.getStringExtra("url");
            Glide.with(this).load(photoUrl).asBitmap().into(photoImage);
            choosePhotoText.setText("重新选择");
        }
    }

    /** Hands in the payment: the chosen invoice type and the slip's picture, with the bill's id. */
    private void submitPayment() {
        showIosLoading();
        OkHttpUtils.post()
                .url(ApiUrls.myRentSaveUrl)
                .addParams("id", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("orderId", rentId)
                .addParams("fplx", rentDetail.getData().getFplxList().get(fplxSpinner.getSelectedItemPosition()).getDataValue())
                .addFile("file", new File(photoUrl).getName(), new File(photoUrl))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissIosLoading();
                        showToast();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissIosLoading();
                        BaseResponse result = new Gson().fromJson(response, BaseResponse.class);
                        // The server's message is shown whether or not the payment was accepted; a
                        // refusal keeps the screen open so the user can try again.
                        showToast(result.getMsg());
                        // MyRentActivity reloads its list on the result set in onCreate.
                        if (result.isSuccess()) {
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_textView:
                launchActivityForResult(ChoosePhotoActivity.class, 0);
                break;
            case R.id.confirm_textView:
                // A payment slip photo is required before anything is sent.
                if (photoUrl == null) {
                    showToast("请选择缴费凭证");
                    return;
                }
                submitPayment();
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
        choosePhotoText.setOnClickListener(this);
        findViewById(R.id.confirm_textView).setOnClickListener(this);
    }
}

/*
 * Shows one open-lab order by its id and lets the user approve or cancel it. onCreate reads the
 * order id and fromPage from the intent and binds the views. loadLabOrder then fetches the order
 * and passes a what=1 Message straight into handler, which fills the read-only fields and decides
 * which action button to reveal. Each button starts a POST (confirmLabOrder or cancelLabOrder)
 * behind the loading dialog; a successful reply closes the screen, otherwise the server message is
 * toasted. Each of the three requests reissues itself from onError while getSecond() returns 3 or
 * more.
 */
package com.rentebex.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.me.CancelLabOrderBean;
import com.rentebex.bean.me.OpenLabOrderBean;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class OpenLabOrderActivity extends BaseActivity {

    /**
     * Order id from the "id" intent extra; all three requests send it, so it must be set in
     * onCreate before initValue runs.
     */
    private String orderId;

    private TextView cancelButton;
    private ImageView labImage;
    private TextView labName;
    private TextView labIntro;
    private View orderIdRow;
    private View personRow;
    private View companyRow;
    private View contactRow;

    private TextView orderIdLabel;
    private TextView personLabel;
    private TextView companyLabel;
    private TextView contactLabel;

    private EditText orderIdEdit;
    private EditText personEdit;
    private EditText companyEdit;
    private EditText contactEdit;
    private EditText introEdit;
    /**
     * Parsed replies of the approve and cancel POSTs; both use CancelLabOrderBean because only
     * isSuccess and getMsg are read from them.
     */
    private CancelLabOrderBean confirmResult;
    private CancelLabOrderBean cancelResult;
    /**
     * Parsed from the loaded order's auth value; 1 or 2 is what makes the approve button visible.
     */
    private Integer authState;
    private OpenLabOrderBean labOrderBean;
    private TextView confirmButton;
    /**
     * When this equals "hadDone", neither action button is shown and the screen is display-only. A
     * caller that omits the extra leaves it null, which never equals "hadDone".
     */
    private String fromPage;

    /**
     * Sends only the order id. On success the activity finishes; a failed reply with a non-empty
     * msg is toasted, and an empty msg is dropped silently.
     */
    private void cancelLabOrder() {
        com.zhy.http.okhttp.builder.PostFormBuilder postForm = OkHttpUtils.post();
        postForm.url(ApiUrls.cancelOrderUrl);
        postForm.addParams("orderId", orderId);
        postForm.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // While getSecond() is 3 or more, the same request is sent again and the loading
                // dialog stays up; below that the generic toast is shown and the dialog dismissed.
                if (getSecond() >= 3) {
                    cancelLabOrder();
                } else {
                    showToast();
                    dismissIosLoading();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissIosLoading();
                // Gson yields null for an empty body, which the next check turns into a silent
                // return.
                cancelResult = new Gson().fromJson(response, CancelLabOrderBean.class);
                if (cancelResult == null) {
                    return;
                }
                if (cancelResult.isSuccess()) {
                    finish();
                } else if (!TextUtils.isEmpty(cancelResult.getMsg())) {
                    showToast(cancelResult.getMsg());
                }
            }

        });
    }

    /**
     * Approves the order as the current user, who is sent as preUserId; the reply is handled the
     * same way as in cancelLabOrder.
     */
    private void confirmLabOrder() {
        com.zhy.http.okhttp.builder.PostFormBuilder postForm = OkHttpUtils.post();
        postForm.url(ApiUrls.processPassUrl);
        postForm.addParams("orderId", orderId);
        postForm.addParams("preUserId", getUserId_2());
        postForm.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (getSecond() >= 3) {
                    confirmLabOrder();
                } else {
                    showToast();
                    dismissIosLoading();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissIosLoading();
                confirmResult = new Gson().fromJson(response, CancelLabOrderBean.class);
                // As in cancelLabOrder, a null parse result leaves the screen open with no toast.
                if (confirmResult == null) {
                    return;
                }
                if (confirmResult.isSuccess()) {
                    finish();
                } else if (!TextUtils.isEmpty(confirmResult.getMsg())) {
                    showToast(confirmResult.getMsg());
                }
            }

        });
    }

    /**
     * Fetches the order detail with the session parameters (user id, device code, token) plus the
     * order id; the user id goes out both as id and as preUserId.
     */
    private void loadLabOrder() {
        com.zhy.http.okhttp.builder.GetBuilder get = OkHttpUtils.get();
        get.url(ApiUrls.myTodoDetailUrl);
        get.addParams("id", getUserId_2());
        get.addParams("machine_code", getIMEI());
        get.addParams("token", getCurrToken());
        get.addParams("orderId", orderId);
        get.addParams("preUserId", getUserId_2());
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (getSecond() >= 3) {
                    loadLabOrder();
                } else {
                    showToast();
                    dismissIosLoading();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Kept in a field because handler reads labOrderBean rather than anything carried
                // by the Message.
                labOrderBean = new Gson().fromJson(response, OpenLabOrderBean.class);
                Message message = Message.obtain();
                message.what = 1;
                // handler is invoked directly, not posted, so the fields are filled before the
                // loading dialog is dismissed on the next line.
                handler(message);
                dismissIosLoading();
            }
        });
    }


    @Override
    protected void handler(Message message) {
        if (message.what == 1) {
            // A null parse leaves every view with its layout defaults.
            if (labOrderBean == null) {
                return;
            }
            // Example: auth 2 with fromPage null shows confirm here, before the data block is
            // inspected.
            authState = Integer.valueOf(labOrderBean.getAuth());
            if ((authState == 2 || authState == 1)&&!"hadDone".equals(fromPage)) {
                confirmButton.setVisibility(View.VISIBLE);
            }
            OpenLabOrderBean.DataBean data = labOrderBean.getData();

            if (data != null) {
                if (!TextUtils.isEmpty(data.getId())) {
                    orderIdEdit.setText(data.getId());
                }
                // Cancel is offered only when approve is not. The order must not be in state 5,
                // the user must be its creator, and it must sit at the first node; fromPage
                // "hadDone" suppresses either button.
                if ((authState == 2 || authState == 1)){
                    if(!"hadDone".equals(fromPage))
                    confirmButton.setVisibility(View.VISIBLE);
                }else if(data.getState() != 5 && data.getIsCreater() == 1 && data.getIsFirstNode() == 1){
                    if(!"hadDone".equals(fromPage))
                    cancelButton.setVisibility(View.VISIBLE);
                }
            }

            OpenLabOrderBean.OpenLabBean openLab = labOrderBean.getOpenLab();
            if (openLab != null) {
                // Util.isOnMainThread() gates every Glide call here and in onDestroy, so the image load and the
                // pause in onDestroy happen under the same condition.
                if (!TextUtils.isEmpty(openLab.getImgUrl())&&Util.isOnMainThread()) {
                    // getImgUrl is a path appended to ApiUrls.altBaseUrl; Priority.HIGH puts this
                    // load ahead of normal-priority Glide requests.
                    com.bumptech.glide.DrawableTypeRequest request = Glide.with(mContext).load(ApiUrls.altBaseUrl + openLab.getImgUrl());
                    request.priority(Priority.HIGH);
                    request.into(labImage);

                }
                // Each text field is set only when its value is non-empty, so a blank server value
                // keeps what the layout shows.
                if (!TextUtils.isEmpty(openLab.getName())) {
                    labName.setText(openLab.getName());
                }
                if (!TextUtils.isEmpty(openLab.getIntroduce())) {
                    labIntro.setText(openLab.getIntroduce());
                }
            }

            OpenLabOrderBean.ApplOpenLabBean applOpenLab = labOrderBean.getApplOpenLab();
            if (applOpenLab != null) {
                if (!TextUtils.isEmpty(applOpenLab.getApplUserName())) {
                    personEdit.setText(applOpenLab.getApplUserName());
                }
                if (!TextUtils.isEmpty(applOpenLab.getApplComName())) {
                    companyEdit.setText(applOpenLab.getApplComName());
                }
                if (!TextUtils.isEmpty(applOpenLab.getContact())) {
                    contactEdit.setText(applOpenLab.getContact());
                }
                if (!TextUtils.isEmpty(applOpenLab.getSummary())) {
                    introEdit.setText(applOpenLab.getSummary());
                }
            }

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
    public void initValue() {
        loadLabOrder();
    }

    @Override
    public void initView() {
        labImage = findViewById(R.id.imageView);
        labName = findViewById(R.id.tv_lab_name);
        labIntro = findViewById(R.id.tv_lab_intro);
        orderIdRow = findViewById(R.id.orderId);
        personRow = findViewById(R.id.person);
        companyRow = findViewById(R.id.company);
        contactRow = findViewById(R.id.contact);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        // Every row uses the same ids for its label and edit view, so they are looked up inside
        // their own row; an activity-wide findViewById would return the first matching view for
        // all four rows.
        orderIdLabel = orderIdRow.findViewById(R.id.left_textView);
        personLabel = personRow.findViewById(R.id.left_textView);
        companyLabel = companyRow.findViewById(R.id.left_textView);
        contactLabel = contactRow.findViewById(R.id.left_textView);
        orderIdEdit = orderIdRow.findViewById(R.id.right_editText);
        personEdit = personRow.findViewById(R.id.right_editText);
        companyEdit = companyRow.findViewById(R.id.right_editText);
        contactEdit = contactRow.findViewById(R.id.right_editText);
        introEdit = findViewById(R.id.et_intro);
        orderIdLabel.setText("订单编号");
        personLabel.setText("申请人");
        companyLabel.setText("申请公司");
        contactLabel.setText("联系方式");

        // Clearing both focus flags turns the EditTexts into read-only displays of the loaded
        // order.
        orderIdEdit.setFocusable(false);
        orderIdEdit.setFocusableInTouchMode(false);
        personEdit.setFocusable(false);
        personEdit.setFocusableInTouchMode(false);
        companyEdit.setFocusable(false);
        companyEdit.setFocusableInTouchMode(false);
        contactEdit.setFocusable(false);
        contactEdit.setFocusableInTouchMode(false);
        introEdit.setFocusable(false);
        introEdit.setFocusableInTouchMode(false);

        // Clicks land in onClick below, which switches on the view id.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first; back is also finished here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                // The loading dialog shown here is dismissed by the request's callbacks, or stays
                // up while onError retries.
                showIosLoading();
                confirmLabOrder();
                break;
            case R.id.tv_cancel:
                showIosLoading();
                cancelLabOrder();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_order);
        StatusBarUtils.setStatusBar(OpenLabOrderActivity.this);
        // Both extras must be read before initValue, because the request needs orderId and handler
        // reads fromPage.
        orderId = getIntent().getStringExtra("id");
        fromPage = getIntent().getStringExtra("fromPage");
        // initView must run before initValue, since the loaded response writes into the views it
        // binds.
        initView();
        initTitle();
        initValue();

        mTitleMuddleText.setText("开放实验室");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses the pending Glide loads tied to mContext, such as the lab image, as the screen
        // goes away.
        if(Util.isOnMainThread()){
            Glide.with(mContext).pauseRequests();
        }
    }
}

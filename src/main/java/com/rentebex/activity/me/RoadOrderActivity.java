/*
 * Shows one roadshow application and lets a reviewer pass or reject it, or lets its creator cancel
 * it. onCreate reads the order id and the page the user came from, then wires up the read-only
 * form rows. loadOrderDetail fetches the order, stores the parsed bean in orderDetail and hands a
 * message with what 1 straight to handler, which fills the fields and decides which buttons
 * appear. Pass, reject and cancel each post to their own endpoint behind a loading dialog that the
 * callback closes, and a successful reply finishes the activity. The remark field is the only
 * input, and it becomes editable only for the auth values that allow review when fromPage is not
 * "hadDone".
 */
package com.rentebex.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.ApiUrls;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.me.CancelLabOrderBean;
import com.rentebex.bean.me.RoadOrderDetailBean;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RoadOrderActivity extends BaseActivity {

    /**
     * Boxed Integer filled in handler; the reply must carry auth, because the comparisons there
     * unbox it.
     */
    private Integer auth;                           //权限：1、2可审核

    private String orderId;                         //路演id
    /**
     * Value of the "fromPage" extra; "hadDone" keeps every action button hidden and the remark
     * read-only.
     */
    private String fromPage;
    private RoadOrderDetailBean orderDetail;        //订单信息
    /**
     * Each of the three results is overwritten by the next reply of the same kind and is only read
     * inside its own callback.
     */
    private CancelLabOrderBean rejectResult;        //不通过结果
    private CancelLabOrderBean passResult;          //通过结果
    private CancelLabOrderBean cancelResult;        //取消结果
    /**
     * Each row is an included layout holding a left_textView label and a right_editText value, and
     * both are looked up inside the row in initView.
     */
    private View idRow;
    private View personRow;
    private View companyRow;
    private View contactRow;
    private View planRow;
    private TextView idLabel;                      //订单编号text
    private TextView personLabel;                  //申请人text
    private TextView companyLabel;                 //申请企业text
    private TextView contactLabel;                 //联系方式text
    private TextView planLabel;                    //商业计划书text
    private EditText idEdit;                        //订单编号
    private EditText personEdit;                    //申请人text
    private EditText companyEdit;                   //申请企业
    private EditText contactEdit;                   //联系方式
    private EditText planEdit;                      //商业计划书
    private TextView introText;                    //路演介绍
    private EditText remarkEdit;                    //导师评语
    private LinearLayout passLayout;
    private TextView passButton;                   //通过
    private TextView rejectButton;                 //不通过
    private TextView cancelButton;                 //取消

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 软键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_road_order_detail);
        StatusBarUtils.apply(this);
        orderId = getIntent().getStringExtra("id");
        fromPage = getIntent().getStringExtra("fromPage");
        // initView has to run before initValue, since the detail callback writes into the views
        // that initView finds.
        initView();
        initValue();
        initListener();
        initTitle();
        mTitleMuddleText.setText("路演申请");
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        idRow = findViewById(R.id.id);
        personRow = findViewById(R.id.person);
        companyRow = findViewById(R.id.company);
        contactRow = findViewById(R.id.contact);
        planRow = findViewById(R.id.plan);
        introText = findViewById(R.id.tv_intro);
        remarkEdit = findViewById(R.id.et_remark);
        passLayout = findViewById(R.id.ll_pass);
        passButton = findViewById(R.id.tv_pass);
        rejectButton = findViewById(R.id.tv_nopass);
        cancelButton = findViewById(R.id.tv_cancel);

        // All five rows use the same child ids, so each lookup has to go through its own row view
        // and not through findViewById on the activity.
        idLabel = idRow.findViewById(R.id.left_textView);
        personLabel = personRow.findViewById(R.id.left_textView);
        companyLabel = companyRow.findViewById(R.id.left_textView);
        contactLabel = contactRow.findViewById(R.id.left_textView);
        planLabel = planRow.findViewById(R.id.left_textView);

        idEdit = idRow.findViewById(R.id.right_editText);
        personEdit = personRow.findViewById(R.id.right_editText);
        companyEdit = companyRow.findViewById(R.id.right_editText);
        contactEdit = contactRow.findViewById(R.id.right_editText);
        planEdit = planRow.findViewById(R.id.right_editText);

        idLabel.setText("订单编号");
        personLabel.setText("申请人");
        companyLabel.setText("申请企业");
        contactLabel.setText("联系方式");
        planLabel.setText("商业计划书");

        //设置EditText不能编辑
        disableEditing(idEdit);
        disableEditing(personEdit);
        disableEditing(companyEdit);
        disableEditing(contactEdit);
        disableEditing(planEdit);
        // The remark starts read-only as well; handler makes it editable again only for a reviewer
        // who did not come from the hadDone page.
        disableEditing(remarkEdit);
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        passButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        showIosLoading();
        loadOrderDetail();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, then the switch handles this screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_pass:
                // Pass and reject both need a non-blank remark, because it is sent as remark2;
                // cancel sends only the order id and needs none. The early return happens before
                // any loading dialog is opened.
                if (TextUtils.isEmpty(remarkEdit.getText().toString().trim())) {
                    showToast("请填写导师评语");
                    return;
                }
                showIosLoading();
                passOrder();
                break;
            case R.id.tv_nopass:
                if (TextUtils.isEmpty(remarkEdit.getText().toString().trim())) {
                    showToast("请填写导师评语");
                    return;
                }
                showIosLoading();
                rejectOrder();
                break;
            case R.id.tv_cancel:
                showIosLoading();
                cancelOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handler(Message msg) {
        // Only what 1 is handled. loadOrderDetail builds that message and calls this method
        // directly, without posting it to a queue.
        if (msg.what == 1) {
            if (orderDetail == null) {
                return;
            }
            auth = orderDetail.getAuth();
            // Reviewers with auth 1 or 2 get the pass/reject layout and an editable remark, unless
            // they arrived from the hadDone page.
            if (auth == 1 || auth == 2) {
                if (!("hadDone").equals(fromPage)) {
                    passLayout.setVisibility(View.VISIBLE);
                    remarkEdit.setFocusable(true);
                    remarkEdit.setFocusableInTouchMode(true);
                    remarkEdit.setCursorVisible(true);
                }
            }
            // The order id is copied into its row only when it is non-empty, so an empty value
            // leaves the row blank.
            RoadOrderDetailBean.DataBean data = orderDetail.getData();
            if (data != null) {
                if (!TextUtils.isEmpty(data.getId())) {
                    idEdit.setText(data.getId());
                }
                if (auth == 1 && auth == 2) {
                    if (!("hadDone").equals(fromPage)) {
                        passLayout.setVisibility(View.VISIBLE);
                        remarkEdit.setFocusable(true);
                        remarkEdit.setFocusableInTouchMode(true);
                        remarkEdit.setCursorVisible(true);
                    }
                } else {
                    // In this branch, cancel is offered only when state is not 5, the order is at
                    // its first node, the current user is its creator and the page is not hadDone.
                    // For example, state 3 with isFirstNode 1 and isCreater 1 shows the button.
                    if (data.getState() != 5) {
                        if (data.getIsFirstNode() == 1) {
                            if (data.getIsCreater() == 1) { //是创建人
                                if (!("hadDone").equals(fromPage)) {
                                    cancelButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
            // Each roadshow field overwrites its view only when non-empty, so missing values keep
            // the layout's text.
            RoadOrderDetailBean.RoadshowBean roadshowBean = orderDetail.getRoadshow();
            if (roadshowBean != null) {
                if (!TextUtils.isEmpty(roadshowBean.getApplUserName())) {
                    personEdit.setText(roadshowBean.getApplUserName());
                }
                if (!TextUtils.isEmpty(roadshowBean.getApplComName())) {
                    companyEdit.setText(roadshowBean.getApplComName());
                }
                if (!TextUtils.isEmpty(roadshowBean.getContact())) {
                    contactEdit.setText(roadshowBean.getContact());
                }
                if (!TextUtils.isEmpty(roadshowBean.getBusinessPlanName())) {
                    planEdit.setText(roadshowBean.getBusinessPlanName());
                }
                if (!TextUtils.isEmpty(roadshowBean.getIntroduct())) {
                    introText.setText(roadshowBean.getIntroduct());
                }
                if (!TextUtils.isEmpty(roadshowBean.getComment())) {
                    // A comment already on the order fills the remark field, and a reviewer can
                    // edit it before passing or rejecting.
                    remarkEdit.setText(roadshowBean.getComment());
                }
            }
        }
    }

    /**
     * 设置EditText不能编辑
     */
    private void disableEditing(EditText editText) {
        // Clearing both focus flags keeps the keyboard away while the text still shows; handler
        // reverses all three calls for the remark field.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
    }

    /**
     * 加载路演信息
     */
    private void loadOrderDetail() {
        // The user id is sent both as id and as preUserId, together with the device code, token
        // and order id.
        OkHttpUtils.get()
                .url(ApiUrls.myTodoDetailUrl)
                .addParams("id", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("orderId", orderId)
                .addParams("preUserId", getUserId_2())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The same retry rule is used by all four requests here: while getSecond()
                        // returns 3 or more the method calls itself again with the dialog still
                        // open, otherwise a toast is shown and the dialog closed.
                        if (getSecond() >= 3) {
                            loadOrderDetail();
                        } else {
                            showToast();
                            dismissIosLoading();
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // Gson yields null for an empty body; handler then returns at its null
                        // check, and the dialog still closes on the next line.
                        orderDetail = new Gson().fromJson(response, RoadOrderDetailBean.class);
                        Message message = Message.obtain();
                        message.what = 1;
                        handler(message);
                        dismissIosLoading();
                    }
                });
    }

    /**
     * 导师审核不通过路演
     */
    private void rejectOrder() {
        // Reject and pass send the same parameters to different URLs. remark2 carries the
        // untrimmed remark text, while only the trimmed text was checked for emptiness.
        OkHttpUtils.post()
                .url(ApiUrls.processNoPassUrl)
                .addParams("orderId", orderId)
                .addParams("preUserId", getUserId_2())
                .addParams("remark2", remarkEdit.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (getSecond() >= 3) {
                            rejectOrder();
                        } else {
                            showToast();
                            dismissIosLoading();
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // The dialog closes before parsing. Success finishes the screen; a failure
                        // shows the server's message only when it has one, and otherwise nothing
                        // is shown.
                        dismissIosLoading();
                        rejectResult = new Gson().fromJson(response, CancelLabOrderBean.class);
                        if (rejectResult != null) {
                            if (rejectResult.isSuccess()) {
                                finish();
                            } else {
                                if (!TextUtils.isEmpty(rejectResult.getMsg())) {
                                    showToast(rejectResult.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 导师审核通过路演
     */
    private void passOrder() {
        OkHttpUtils.post()
                .url(ApiUrls.processPassUrl)
                .addParams("orderId", orderId)
                .addParams("preUserId", getUserId_2())
                .addParams("remark2", remarkEdit.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (getSecond() >= 3) {
                            passOrder();
                        } else {
                            showToast();
                            dismissIosLoading();
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // As in rejectOrder, the dialog is closed first and only a reply with
                        // isSuccess true closes the screen.
                        dismissIosLoading();
                        passResult = new Gson().fromJson(response, CancelLabOrderBean.class);
                        if (passResult != null) {
                            if (passResult.isSuccess()) {
                                finish();
                            } else {
                                if (!TextUtils.isEmpty(passResult.getMsg())) {
                                    showToast(passResult.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 取消路演
     */
    private void cancelOrder() {
        // Cancel posts only the order id, without the user id, device code or token that the load
        // request sends.
        OkHttpUtils.post()
                .url(ApiUrls.cancelOrderUrl)
                .addParams("orderId", orderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (getSecond() >= 3) {
                            cancelOrder();
                        } else {
                            showToast();
                            dismissIosLoading();
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissIosLoading();
                        // Same handling as pass and reject: success finishes the screen, and a
                        // failure shows the server's message if it is non-empty.
                        cancelResult = new Gson().fromJson(response, CancelLabOrderBean.class);
                        if (cancelResult != null) {
                            if (cancelResult.isSuccess()) {
                                finish();
                            } else {
                                if (!TextUtils.isEmpty(cancelResult.getMsg())) {
                                    showToast(cancelResult.getMsg());
                                }
                            }
                        }
                    }
                });
    }
}

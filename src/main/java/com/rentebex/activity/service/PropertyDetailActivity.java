/*
 * A detail screen for one order, shown in a different layout for each order type: it fetches the
 * order from the server and fills the rows, then lets the user approve, reject, delete or end the
 * order early. onCreate reads the order id, type and state from the Intent and wires the views. It
 * then sends the detail request and calls configureForType to set the title, labels and visible
 * rows. DetailCallback fills the rows when the detail arrives and sets the button visibility from
 * the order state, the node flags and the auth level. The submit, reject, delete and early-end
 * actions each show the shared loading dialog and post or get with the order id. On success they
 * close the screen.
 */
package com.rentebex.activity.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.HatchServiceResult;
import com.rentebex.bean.me.AheadOverOrderBean;
import com.rentebex.utils.DialogUtils;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.StringUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.view.LoadingDialog;
import com.rentebex.view.MyListView;
import com.rentebex.view.ReasonDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 物业管理详情   //综合订单详情
 */
public class PropertyDetailActivity extends BaseActivity {


    /**
     * Order id taken from the Intent's "id" extra; it is sent as "orderId" with every request in
     * this class.
     */
    private String orderId;
    /**
     * Order type from the Intent's "type" extra, 2 when absent; configureForType and
     * DetailCallback both branch on it (1, 2, 3, 4, 5, 22, 23).
     */
    private int orderType;
    /**
     * State text from the "comm_state" extra; only compared with "确认" to decide whether the
     * early-end button may appear.
     */
    private String commState;

    /**
     * Row containers; each holds a left_textView label plus a right_textView, right_editText or
     * right_imageView value, looked up inside the row in initView.
     */
    private View goodsRow;
    private View proposerRow;
    private View applyCompanyRow;
    private View borrowTimeRow;
    private View returnTimeRow;
    private View displayPhotoRow;
    private View orderNumRow;
    private View meetingRoomRow;
    private View roomIdRow;
    private View occupyTimeRow;
    private View floorNumberRow;
    private View rentRow;
    private View pledgeRow;
    private View postRentIncomeTimeRow;
    private View postRentIncomeMoneyRow;
    private View meetingParkRow;
    private View meetingBuildingRow;

    /**
     * Label and value views taken from inside the rows above; value views are filled by
     * DetailCallback and some are read back into the submit forms.
     */
    private TextView goodsLabel;
    private TextView proposerLabel;
    private TextView applyCompanyLabel;
    private TextView borrowTimeLabel;
    private TextView borrowTimeValue;
    private TextView returnTimeLabel;
    private TextView returnTimeValue;
    private TextView photoLabel;
    private TextView orderNumLabel;
    private TextView orderNumValue;

    private TextView meetingRoomLabel;
    private TextView meetingRoomValue;

    private TextView roomIdLabel;
    private TextView roomIdValue;

    private TextView occupyTimeLabel;
    private TextView occupyTimeValue;

    private TextView floorNumberLabel;
    private TextView floorNumberValue;

    private TextView rentLabel;
    private TextView rentValue;

    private TextView pledgeLabel;
    private TextView pledgeValue;

    private TextView postRentIncomeTimeLabel;
    private TextView postRentIncomeTimeValue;

    private TextView postRentIncomeMoneyLabel;
    private TextView postRentIncomeMoneyValue;

    private TextView meetingBuildingLabel;
    private TextView meetingBuildingValue;

    private TextView meetingParkLabel;
    private TextView meetingParkValue;
    private TextView remarkLabel;
    private TextView logTextView;

    /**
     * Shows the server picture after the detail load, and the locally chosen picture after
     * onActivityResult replaces it.
     */
    private ImageView photoImage;

    /**
     * Form fields sent with the approve and reject requests; initView disables them and nothing
     * shown re-enables them.
     */
    private EditText contentEdit;
    private EditText remarkEdit;
    private EditText createrEdit;
    private EditText companyNameEdit;

    /**
     * Delete button, hidden in initView and shown again by DetailCallback only for a first-node
     * order in state 0 or 1 opened by its creator or a manager.
     */
    private TextView deleteOrderView;
    private TextView confirmView;
    private TextView adoptView, rejectView;
    private TextView aheadOverView;
    private TextView choosePhotoView;

    /**
     * Created anew on each reject click; submitAudit reads its reason, so it must exist before
     * submitAudit runs.
     */
    private ReasonDialog rejectDialog;

    /**
     * Auth level from the detail response; may be null until that response arrives.
     */
    private Integer authLevel;

    /**
     * Only the most recent dialog from showIosLoading is kept here, and dismissIosLoading closes
     * that one.
     */
    private LoadingDialog loadingDialog;

    private LinearLayout  auditLayout;

    private List<Integer> cachedList = new ArrayList<>();
    /**
     * Local path of the photo picked in ChoosePhotoActivity; empty means no photo was picked,
     * which sends approval without a file part.
     */
    private String photoUrl = "";
    /**
     * Applicant id copied from the detail response in DetailCallback.
     */
    private String createrId;
    /**
     * Set to true by DetailCallback for a creator's own renewal or termination order, or for state
     * 7; once true, updateConfirmVisibility keeps the confirm button hidden.
     */
    private boolean readOnly;

    /**
     * Adapter over procedureList; it binds one process log entry per row.
     */
    private CommonAdapter<HatchServiceResult.RListBean> procedureAdapter;

    /**
     * Backing list shared with procedureAdapter; DetailCallback appends to it only for type 3, and
     * handler refreshes the adapter afterwards.
     */
    private List<HatchServiceResult.RListBean> procedureList = new ArrayList<>();

    private MyListView nodeListView;

    @Override
    public void initParam() {

    }

    /**
     * Looks up every row and its inner label or value view, sets the fixed labels and disables all
     * editing. It must run before initListener, initAdapter and configureForType, which use these
     * fields.
     */
    @Override
    public void initView() {
        goodsRow = findViewById(R.id.goods_linear);
        proposerRow =  findViewById(R.id.proposer);
        applyCompanyRow =  findViewById(R.id.apply_company);
        borrowTimeRow =  findViewById(R.id.borrow_time);
        returnTimeRow =  findViewById(R.id.return_time);
        displayPhotoRow =  findViewById(R.id.display_photo);
        orderNumRow =  findViewById(R.id.orderdetail_num_linear);
        meetingRoomRow =  findViewById(R.id.meeting_room_name);
        roomIdRow =  findViewById(R.id.roomid);
        occupyTimeRow =  findViewById(R.id.occupy_time);
        floorNumberRow =  findViewById(R.id.floor_number);
        rentRow =  findViewById(R.id.rent_linear);
        pledgeRow =  findViewById(R.id.pledge_linear);
        postRentIncomeTimeRow =  findViewById(R.id.postrent_incometime);
        postRentIncomeMoneyRow =  findViewById(R.id.postrent_incomemoney);
        meetingParkRow =  findViewById(R.id.meeting_park_name);
        meetingBuildingRow =  findViewById(R.id.meeting_building_name);

        // Its click listener is set here, not in initListener; the button stays as the layout
        // defines it until DetailCallback may show it.
        aheadOverView = findViewById(R.id.tv_over);
        aheadOverView.setOnClickListener(this);

        // Each row reuses the same inner ids, so a lookup must go through the row view; a lookup
        // on the activity would return the first match in the layout.
        meetingBuildingLabel = ((TextView)(meetingBuildingRow.findViewById(R.id.left_textView)));
        meetingBuildingValue = ((TextView)(meetingBuildingRow.findViewById(R.id.right_textView)));
        meetingParkLabel = ((TextView)(meetingParkRow.findViewById(R.id.left_textView)));
        meetingParkValue = ((TextView)(meetingParkRow.findViewById(R.id.right_textView)));
        rentLabel = ((TextView)(rentRow.findViewById(R.id.left_textView)));
        rentValue = ((TextView)(rentRow.findViewById(R.id.right_textView)));
        pledgeLabel = ((TextView)(pledgeRow.findViewById(R.id.left_textView)));
        pledgeValue = ((TextView)(pledgeRow.findViewById(R.id.right_textView)));
        postRentIncomeTimeLabel = ((TextView)(postRentIncomeTimeRow.findViewById(R.id.left_textView)));
        postRentIncomeTimeValue = ((TextView)(postRentIncomeTimeRow.findViewById(R.id.right_textView)));
        postRentIncomeMoneyLabel = ((TextView)(postRentIncomeMoneyRow.findViewById(R.id.left_textView)));
        postRentIncomeMoneyValue = ((TextView)(postRentIncomeMoneyRow.findViewById(R.id.right_textView)));

        deleteOrderView = findViewById(R.id.delete_order);

        goodsLabel = ((TextView)(goodsRow.findViewById(R.id.left_textView)));
        contentEdit = ((EditText)(goodsRow.findViewById(R.id.right_editText)));
        proposerLabel = ((TextView)(proposerRow.findViewById(R.id.left_textView)));
        createrEdit = ((EditText)(proposerRow.findViewById(R.id.right_editText)));
        applyCompanyLabel = ((TextView)(applyCompanyRow.findViewById(R.id.left_textView)));
        companyNameEdit = ((EditText)(applyCompanyRow.findViewById(R.id.right_editText)));
        borrowTimeLabel = ((TextView)(borrowTimeRow.findViewById(R.id.left_textView)));
        borrowTimeValue = ((TextView)(borrowTimeRow.findViewById(R.id.right_textView)));
        returnTimeLabel = ((TextView)(returnTimeRow.findViewById(R.id.left_textView)));
        returnTimeValue = ((TextView)(returnTimeRow.findViewById(R.id.right_textView)));
        photoLabel =  ((TextView)(displayPhotoRow.findViewById(R.id.left_textView)));
        photoImage = ((ImageView) (displayPhotoRow.findViewById(R.id.right_imageView)));
        choosePhotoView = ((TextView)(displayPhotoRow.findViewById(R.id.choose_textView)));

        orderNumLabel =  ((TextView)(orderNumRow.findViewById(R.id.left_textView)));
        orderNumValue =  ((TextView)(orderNumRow.findViewById(R.id.right_textView)));

        meetingRoomLabel = ((TextView)(meetingRoomRow.findViewById(R.id.left_textView)));
        meetingRoomValue = ((TextView)(meetingRoomRow.findViewById(R.id.right_textView)));

        roomIdLabel = ((TextView)(roomIdRow.findViewById(R.id.left_textView)));
        roomIdValue = ((TextView)(roomIdRow.findViewById(R.id.right_textView)));

        occupyTimeLabel = ((TextView)(occupyTimeRow.findViewById(R.id.left_textView)));
        occupyTimeValue = ((TextView)(occupyTimeRow.findViewById(R.id.right_textView)));

        floorNumberLabel = ((TextView)(floorNumberRow.findViewById(R.id.left_textView)));
        floorNumberValue = ((TextView)(floorNumberRow.findViewById(R.id.right_textView)));

        // Default labels; configureForType runs later and overwrites some of them, e.g.
        // meetingRoomLabel becomes "会议室名称" for type 1 and roomIdLabel "楼宇号" for types 22 and 23.
        meetingRoomLabel.setText("入驻园区");
        roomIdLabel.setText("房间号");
        occupyTimeLabel.setText("占用时长");

        LinearLayout procedureListLayout = findViewById(R.id.procedure_linear);
        auditLayout = findViewById(R.id.audit_linear);
        nodeListView = findViewById(R.id.listview);
        adoptView = findViewById(R.id.audit_adopt_textView);
        rejectView = findViewById(R.id.audit_not_textView);

        proposerLabel.setText("申请人");
        applyCompanyLabel.setText("申请公司");
        orderNumLabel.setText("订单编号");

        remarkEdit = findViewById(R.id.remark_editText);

        TextView logView = findViewById(R.id.log_textView);
        EditText logEditText = findViewById(R.id.log_editText);

        confirmView = findViewById(R.id.confirm_textView);

        remarkLabel = findViewById(R.id.tv_remark);
        logTextView = findViewById(R.id.log_textView);
        logTextView.setVisibility(View.GONE);

        // The result code is set up front, so the caller gets 11 however this screen is finished,
        // whether after a successful submit, a delete or back.
        setResult(11, new Intent());

        //设置不可编辑
        remarkEdit.setEnabled(false);
        contentEdit.setEnabled(false);         //设置EditText失去焦点,不可以更改
        createrEdit.setEnabled(false);
        companyNameEdit.setEnabled(false);
        // Disabling the time rows as well stops their clicks, since every field on this screen is
        // display-only.
        borrowTimeRow.setEnabled(false);
        returnTimeRow.setEnabled(false);
        choosePhotoView.setVisibility(View.GONE);
        deleteOrderView.setVisibility(View.GONE);

    }

    @Override
    public void initAdapter() {
        // The row layout's three text views show the log content, the creator id and the create
        // time of each process entry.
        procedureAdapter = new CommonAdapter<HatchServiceResult.RListBean>(this, procedureList, R.layout.item_property_listview) {

            @Override
            public void convertPosition(ViewHolder viewHoder, int position) {

            }

            @Override
            public void convert(ViewHolder viewHoder, HatchServiceResult.RListBean bean) {
                // A failure while binding one row is caught here, so only that row is left partly
                // filled and the list keeps drawing.
                try {
                    viewHoder.setText(R.id.procedure_state_textView, bean.getLogContent());
                    viewHoder.setText(R.id.procedure_info_textView, bean.getCreateId());
                    viewHoder.setText(R.id.procedure_infotime_textView, bean.getCreateTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Binding the adapter here while procedureList is still empty lets handler just notify it
        // once DetailCallback has appended entries.
        nodeListView.setAdapter(procedureAdapter);
    }

    @Override
    public void initListener() {
        adoptView.setOnClickListener(this);
        rejectView.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        choosePhotoView.setOnClickListener(this);
        deleteOrderView.setOnClickListener(this);

    }

    @Override
    public void initValue() {
        // The loading dialog shown here is dismissed by DetailCallback on success, or by its
        // onError when no retry is made.
        showIosLoading();
        // Resets the counter that DetailCallback.onError reads through getSecond() to decide
        // whether to send the detail request again.
        setSecondTime();
        loadOrderDetail();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request in this class is tagged with this activity, so this one call cancels all
        // of them that are still pending and stops callbacks from touching destroyed views.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 提交订单
     */
    @SuppressWarnings("unchecked")
    private void submitAheadOver() {
        // GET with only the order id; AheadOverCallback closes the screen when the server answers
        // success "true".
        OkHttpUtils
                .get()
                .url(ApiUrls.preactOverMeetingUrl)
                .addParams("orderId",orderId)
                .tag(PropertyDetailActivity.this)
                .build()
                .execute(new AheadOverCallback());
    }

    /**
     * 删除订单
     */
    @SuppressWarnings("unchecked")
    private void deleteOrder() {
        // No loading dialog is shown for this request; the screen is closed only when the parsed
        // BaseResponse reports success, otherwise its message is shown as a toast.
        LogUtils.log("id+++++++id+++++++" + orderId);
        OkHttpUtils
                .get()
                .url(ApiUrls.cancelOrderUrl)
                .addParams("orderId", orderId)
                .tag(PropertyDetailActivity.this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network or HTTP failure shows the base class's generic toast; the screen
                        // stays open.
                        showToast();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq+" + response);
                        LogUtils.log("+++++response+++++++" + response);
                        // A null body skips all feedback; any other body is parsed as
                        // BaseResponse, and its msg is shown as a toast in both branches.
                        if (response != null) {
                            BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
                            if (baseResponse.isSuccess()) {
                                ToastUtils.showToast(PropertyDetailActivity.this, baseResponse.getMsg());
                                finish();

                            } else {
                                ToastUtils.showToast(PropertyDetailActivity.this, baseResponse.getMsg());
                            }
                        }
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void loadOrderDetail() {
        // The user id is sent twice, as "id" and as "preUserId", together with the device code and
        // the current token; DetailCallback handles the answer.
        OkHttpUtils.get()
                .url(ApiUrls.myTodoDetailUrl)
                .addParams("id",getUserId_2())
                .addParams("machine_code",getIMEI())
                .addParams("token", getCurrToken())
                .addParams("orderId",orderId)
                .addParams("preUserId",getUserId_2())
                .tag(PropertyDetailActivity.this)
                .build()
                .execute(new DetailCallback());
    }

    /**
     * 提交审核
     */
    private void submitAudit() {
        // Sends the reject reason as remark2 plus the values currently shown in the applicant,
        // company, time and remark views. The caller must have shown the loading dialog, because
        // AuditCallback.onAfter is what dismisses it.
        OkHttpUtils.post()
                .url(ApiUrls.processNoPassUrl)
                .addParams("remark2", rejectDialog.getReason())
                .addParams("id",getUserId_2())
                .addParams("machine_code",getIMEI())
                .addParams("token", getCurrToken())
                .addParams("preUserId",getUserId_2())
                .addParams("orderId",orderId)
                .addParams("creater",createrEdit.getText().toString())
                .addParams("companyName",companyNameEdit.getText().toString())
                .addParams("planStartTime",borrowTimeValue.getText().toString())
                .addParams("planEndTime",returnTimeValue.getText().toString())
                .addParams("remark",remarkEdit.getText().toString())
                .tag(PropertyDetailActivity.this)
                .build()
                .execute(new AuditCallback());
    }

    /**
     * Handles the reject response: on success it shows the server message and closes the screen;
     * on failure it shows the message and leaves the screen open.
     */
    private class AuditCallback extends Callback<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response, int id) {
            if (response != null) {
                if (response.isSuccess()) {
                    ToastUtils.showToast(PropertyDetailActivity.this, response.getMsg());
                    finish();

                } else {
                    ToastUtils.showToast(PropertyDetailActivity.this, response.getMsg());
                }
            }
        }

        @Override
        public BaseResponse parseNetworkResponse(Response response, int id) throws Exception {
            LogUtils.log("parseNetworkResponse++++++" + response);
            // The body is parsed on the worker thread before onResponse runs on the UI side.
            BaseResponse result = new Gson().fromJson(response.body().string(), BaseResponse.class);
            return result;
        }

        /**
         * onAfter follows both the success and the error path, so the loading dialog closes either
         * way.
         */
        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            dismissIosLoading();

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            showToast();
        }
    }

    /**
     * 提交带图片
     */
    private void submitWithFile() {

        // Same approval form as submitWithoutFile plus a multipart file part; chosen by onClick
        // only when photoUrl is not empty.
        LogUtils.log("borrowTimeRightTV.getText().toString()++++" + borrowTimeValue.getText().toString());
        LogUtils.log("returnTimeRightTV.getText().toString()++++" + returnTimeValue.getText().toString());

        PostFormBuilder builder = OkHttpUtils.post()
                .url(ApiUrls.processPassUrl)
                .addParams("id", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("preUserId", getUserId_2())
                .addParams("orderId", orderId)
                .addParams("content", contentEdit.getText().toString())
                .addParams("creater", createrEdit.getText().toString())
                .addParams("companyName", companyNameEdit.getText().toString())
                .addParams("planStartTime", borrowTimeValue.getText().toString())
                .addParams("planEndTime", returnTimeValue.getText().toString())
                .addParams("remark",remarkEdit.getText().toString());
        // The part is read from the local path chosen in onActivityResult and sent under the form
        // field "file" with a fixed file name.
        builder.addFile("file", "121212", new File(photoUrl));
        builder.tag(PropertyDetailActivity.this).build().execute(new SubmitCallback());
    }


    /**
     * 不带图片
     */
    private void submitWithoutFile() {
        LogUtils.log("processPassNoFile++++++++11111111111111++++++");
        // Approval without a file: the same fields as submitWithFile, posted to the same URL, with
        // the tag set before the URL.
        PostFormBuilder builder = OkHttpUtils.post()
                .tag(PropertyDetailActivity.this)
                .url(ApiUrls.processPassUrl)
                .addParams("id", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("preUserId", getUserId_2())
                .addParams("orderId", orderId)
                .addParams("content", contentEdit.getText().toString())
                .addParams("creater", createrEdit.getText().toString())
                .addParams("companyName", companyNameEdit.getText().toString())
                .addParams("planStartTime", borrowTimeValue.getText().toString())
                .addParams("planEndTime", returnTimeValue.getText().toString())
                .addParams("remark",remarkEdit.getText().toString());
        builder.build().execute(new SubmitCallback());
    }


    /**
     * Shared by both approval requests; like AuditCallback it closes the screen only on success
     * and relies on onAfter to dismiss the loading dialog.
     */
    private class SubmitCallback extends Callback<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response, int id) {
            LogUtils.log("+++++response+++++++" + response);
            if (response != null) {
                if (response.isSuccess()) {
                    ToastUtils.showToast(PropertyDetailActivity.this, response.getMsg());
                    finish();

                } else {
                    ToastUtils.showToast(PropertyDetailActivity.this, response.getMsg());
                }
            }
        }

        @Override
        public BaseResponse parseNetworkResponse(Response response, int id) throws Exception {
            LogUtils.log("parseNetworkResponse++++++" + response);
            BaseResponse result = new Gson().fromJson(response.body().string(), BaseResponse.class);
            return result;
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            dismissIosLoading();

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            showToast();
        }
    }

    /**
     * Fills the screen from the order detail. The whole binding sits in one try block, so the
     * first exception, such as a missing data object or a short date string, stops the binding at
     * that point and leaves the later views as they were.
     */
    private class DetailCallback extends Callback<HatchServiceResult> {

        @Override
        public void onResponse(HatchServiceResult response, int id) {

            // The dialog is dismissed before binding, so it closes even if binding throws below.
            dismissIosLoading();
            if (response != null) {

                // getData() is called again for each field; if it returns null, the first call
                // throws and the catch below leaves every row unfilled.
                try {
                    //订单编号
                    orderNumValue.setText(response.getData().getId());

                    //申请人
                    createrEdit.setText(response.getData().getCreateId());

                    //申请公司
                    companyNameEdit.setText(response.getData().getCompanyName());

                    // The early-end button appears only for a meeting room order (type 1) in state
                    // 2 that was opened with comm_state "确认"; no branch here hides it again.
                    if (response.getData().getState()==2&&orderType==1&&"确认".equals(commState)){
                        aheadOverView.setVisibility(View.VISIBLE);
                    }

                    // States 5 and 2 repeat the locks from initView and hide delete and photo
                    // picking, and skip the creator and manager checks in the else branch.
                    if (response.getData().getState() == 5 || response.getData().getState() == 2) {
                        //禁止修改
                        remarkEdit.setEnabled(false);
                        contentEdit.setEnabled(false);         //设置EditText失去焦点,不可以更改
                        createrEdit.setEnabled(false);
                        companyNameEdit.setEnabled(false);
                        borrowTimeRow.setEnabled(false);
                        returnTimeRow.setEnabled(false);
                        choosePhotoView.setVisibility(View.GONE);
                        deleteOrderView.setVisibility(View.GONE);
                    } else {
                        // Only a creator or manager reaches the delete rules. On the first node,
                        // delete is shown for states 0 and 1 and hidden otherwise. On a later
                        // node, only types 22 and 23 are handled.
                        if (response.getData().getIsCreater() == 1 || response.getData().getIsManagersId() == 1) {
                            if (response.getData().getIsFirstNode() == 1) {
                                if (response.getData().getState() == 1 || response.getData().getState() == 0) {
                                    deleteOrderView.setVisibility(View.VISIBLE);
                                } else {
                                    deleteOrderView.setVisibility(View.GONE);
                                }
                            } else {
                                if (orderType == 23 || orderType == 22) {           //退租，续租订单是自己创建的，则没有删除功能
                                    // For a creator's own renewal or termination order past the
                                    // first node, every action is hidden and readOnly is set,
                                    // which stops updateConfirmVisibility from showing confirm
                                    // again.
                                    if (response.getData().getIsCreater() == 1) {
                                        deleteOrderView.setVisibility(View.GONE);
                                        confirmView.setVisibility(View.GONE);
                                        auditLayout.setVisibility(View.GONE);
                                        readOnly = true;
                                    }
                                }
                            }
                        }
                    }

                    //状态为7时隐藏删除和确认按钮
                    if (response.getData().getState() == 7) {
                        deleteOrderView.setVisibility(View.GONE);
                        confirmView.setVisibility(View.GONE);
                        // readOnly must be set before updateConfirmVisibility runs at the end of
                        // this method, or the confirm button hidden here would be shown again.
                        readOnly = true;
                    }
                    // Types other than 1 and 5 show only the first ten characters, so a
                    // "yyyy-MM-dd HH:mm:ss" value keeps its "yyyy-MM-dd" part; a shorter string
                    // throws here and ends the binding through the catch.
                    if (response.getData().getPlanStartTime() != null) {
                        if (orderType != 5 && orderType != 1) {
                            borrowTimeValue.setText(response.getData().getPlanStartTime().substring(0, 10));
                        } else {
                            borrowTimeValue.setText(response.getData().getPlanStartTime());
                        }
                    }


                    if (response.getData().getPlanEndTime() != null) {
                        if (orderType != 5 && orderType != 1) {
                            returnTimeValue.setText(response.getData().getPlanEndTime().substring(0, 10));
                        } else {
                            returnTimeValue.setText(response.getData().getPlanEndTime());
                        }
                    }

                    // Entries are appended, not replaced, so the list only grows while this
                    // activity lives; other types leave it empty and handler then skips the
                    // refresh.
                    if (orderType == 3) {
                        procedureList.addAll(response.getRList());
                    }
                    //加载图片
                    BitmapTypeRequest b = Glide.with(PropertyDetailActivity.this)
                            .load(ApiUrls.altBaseUrl + response.getData().getPicture1())
                            .asBitmap();
                    // The server picture path is prefixed with ApiUrls.altBaseUrl; this image is
                    // not stored in photoUrl, so tapping it does not open the preview.
                    b.priority(Priority.HIGH);
                    b.into(photoImage);

                    //内容
                    contentEdit.setText(response.getData().getContent());

                    // The confirm button takes the name of the node whose nodeSort equals the
                    // current one; if several match, the last one wins, and if none match, the
                    // text stays as it was.
                    for (int i = 0; i < response.getListNode().size(); i++) {
                        if (response.getCurNodeSort() == response.getListNode().get(i).getNodeSort()) {
                            confirmView.setText(response.getListNode().get(i).getName());
                        }
                    }

                    //备注
                    remarkEdit.setText(response.getData().getRemark());

                    //申请人的id
                    createrId = response.getData().getCreateId();

                    // For renewal and termination orders, values come from the contract: the
                    // building number goes to both roomIdValue and floorNumberValue, and the room
                    // number to occupyTimeValue, matching the labels configureForType set for
                    // types 22 and 23.
                    if (orderType == 23 || orderType == 22) {
                        meetingRoomValue.setText(response.getContract().getInpark());
                        roomIdValue.setText(response.getContract().getBuildNo());
                        occupyTimeValue.setText(response.getContract().getRoomNo());
                        floorNumberValue.setText(response.getContract().getBuildNo());
                        rentValue.setText("" + response.getContract().getAnnualrent());
                        pledgeValue.setText("" + response.getContract().getDeposit());
                        postRentIncomeTimeValue.setText(response.getContract().getTaxDate());
                        postRentIncomeMoneyValue.setText("" + response.getContract().getTaxNum());
                    } else {
                        // Other types read the park, floor, room name and room number from the top
                        // level of the response, and the service time with "小时" appended, e.g. 2
                        // becomes "2小时".
                        meetingBuildingValue.setText(response.getFloorName());
                        meetingParkValue.setText(response.getParkName());
                        meetingRoomValue.setText(response.getMeetingRoomName());
                        roomIdValue.setText(response.getRoomNo());
                        occupyTimeValue.setText(response.getData().getServiceTime() + "小时");
                    }

                    // Passing a null auth throws NullPointerException when it is unboxed in
                    // updateConfirmVisibility; the catch below absorbs it.
                    authLevel = response.getAuth();
                    updateConfirmVisibility(authLevel);

                    // Message 0 makes handler refresh procedureList, which was filled above for
                    // type 3.
                    Message msg = Message.obtain();
                    msg.what = 0;
                    handler(msg);
                } catch (Exception e) {
                    // Any binding failure is only printed; the dialog is already closed and no
                    // toast is shown.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public HatchServiceResult parseNetworkResponse(Response response, int id) throws Exception {

            LogUtils.log("PropertyDetailActivity+++++response+++" + response.code());
            // The parsed result is serialised again only to log it; the returned object is the one
            // bound in onResponse.
            HatchServiceResult result = new Gson().fromJson(response.body().string(), HatchServiceResult.class);
            LogUtils.logResult("PropertyDetailResult :" + new Gson().toJson(result));
            return result;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

            // When getSecond() reports 3 or more, the request is sent again and the dialog stays
            // up; otherwise a generic toast is shown and the dialog closed. setSecondTime in
            // initValue resets this counter.
            if (getSecond() >= 3) {
                loadOrderDetail();
            } else {
                showToast();
                dismissIosLoading();
            }
        }
    }

    /**
     * Handles the early-end request: the response's success field is a string, so only the exact
     * text "true" closes the screen.
     */
    private class AheadOverCallback extends Callback<AheadOverOrderBean> {

        @Override
        public void onResponse(AheadOverOrderBean response, int id) {
            dismissIosLoading();
            if (response != null) {
                String success = response.getSuccess();
                // On any other value the server message is shown, but only if it is not empty; the
                // screen stays open either way.
                if ("true".equals(success)){
                    finish();
                }else if (!TextUtils.isEmpty(response.getMsg())){
                    showToast(response.getMsg());
                }
            }
        }

        @Override
        public AheadOverOrderBean parseNetworkResponse(Response response, int id) throws Exception {
            AheadOverOrderBean result = new Gson().fromJson(response.body().string(), AheadOverOrderBean.class);
            return result;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

            // Shares the getSecond() check used by DetailCallback.onError.
            if (getSecond() >= 3) {
                loadOrderDetail();
            } else {
                showToast();
                dismissIosLoading();
            }
        }
    }

    /**
     * 根据权限更新确认按钮显示
     */
    @SuppressWarnings("unchecked")
    public void updateConfirmVisibility(Integer auth) {
        // Confirm is shown only for auth 1 or 2 while readOnly is false, e.g. auth 2 on a state-7
        // order stays hidden because DetailCallback set readOnly first.
        if ((auth == 2 || auth == 1) && !readOnly) {
            confirmView.setVisibility(View.VISIBLE);
        } else {
            confirmView.setVisibility(View.GONE);
        }
    }


    /**
     * ios加载框
     */
    @Override
    public LoadingDialog showIosLoading() {
        // Each call replaces the stored dialog; a dialog shown before is then no longer reachable
        // through dismissIosLoading.
        loadingDialog = DialogUtils.showDialog(this);
        return loadingDialog;
    }

    /**
     * 关闭ios动画
     */
    @Override
    public void dismissIosLoading() {
        // The null check covers a dismiss that arrives before any dialog was shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void handler(Message msg) {
        // Only message 0 is handled; the adapter is notified only when the list has entries, so a
        // non-type-3 order never redraws the empty list.
        switch (msg.what) {
            case 0:  //刷新流程列表

                LogUtils.log("localPath :" + procedureList.size());
                if (procedureList.size() != 0) {
                    procedureAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    /*
     * 跳转到照片界面回调
     * 如果需要处理图片则解析intent的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request code 0 matches the photo picker launched from choose_textView; the result code
        // is not checked, so any returned Intent with a "url" extra replaces photoUrl.
        if (requestCode == 0 && data != null) {
            photoUrl = data.getStringExtra("url");
            Log.e("TAG", "onActivityResult  url+++++++++++++++++++:" + photoUrl);
            Uri uri = Uri.parse(photoUrl);
            BitmapTypeRequest b = Glide.with(this)
                    .load(photoUrl)
                    .asBitmap();
            b.priority(Priority.HIGH);
            b.into(photoImage);
            // From now on confirm and approve send the photo as a file, because photoUrl is no
            // longer empty.
            choosePhotoView.setText("重新选择");
        }
    }

    @Override
    public void onClick(View view) {
        // Confirm and approve run the same approval request; reject goes through the reason
        // dialog; early end and delete each send their own request.
        switch (view.getId()) {

            case R.id.confirm_textView:
                LogUtils.log("confirm_textView+++++++" + photoUrl);
                showIosLoading();
                // The approval form goes with or without a file part depending only on whether a
                // photo was picked in this session.
                if (StringUtils.isEmpty(photoUrl)) {
                    submitWithoutFile();
                } else {
                    submitWithFile();

                }
                break;

            case R.id.audit_not_textView:
                // The reason is read only after the user confirms, and submitAudit reads it from
                // this field.
                rejectDialog = new ReasonDialog(PropertyDetailActivity.this);
                rejectDialog.show();
                rejectDialog.setCallback(new ReasonDialog.ReasonCallback() {
                    @Override
                    public void onCancel() {
                        rejectDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        Log.v("TAG", "理由：" + rejectDialog.getReason());
                        showIosLoading();
                        // submitAudit posts the form fields with the reject reason as remark2.
                        submitAudit();
                    }
                });
                break;
            /**
             * 选择照片
             */
            case R.id.choose_textView:
                // Request code 0 is the one onActivityResult checks for.
                launchActivityForResult(ChoosePhotoActivity.class, 0);
                break;

            case R.id.audit_adopt_textView:
                showIosLoading();
                // Same path as the confirm button, with its own loading dialog.
                if (StringUtils.isEmpty(photoUrl)) {
                    submitWithoutFile();
                } else {
                    submitWithFile();
                }
                break;

            /**
             * 查看图片
             */
            case R.id.right_imageView:
                LogUtils.log("right_imageView+++++right_imageView++");
                LogUtils.log("url+++++url++" + photoUrl);

                // Only a locally picked photo can be previewed; the server picture loaded by
                // DetailCallback leaves photoUrl empty.
                if (!StringUtils.isEmpty(photoUrl)) {
                    Bundle b = new Bundle();
                    b.putString("url", photoUrl);
                    launchActivity(PreviewPictureActivity.class, b);
                }
                break;

            /**
             * 删除订单
             */
            case R.id.delete_order:
                // No confirmation is asked before the delete request is sent.
                deleteOrder();
                break;


            case R.id.back:
                finish();
                break;
            case R.id.tv_over:
                // The dialog is dismissed in AheadOverCallback.onResponse, or in its onError when
                // no retry is made.
                showIosLoading();
                submitAheadOver();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the Intent is read and initView looks up views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_detail);
        //设置沉浸状态栏
        StatusBarUtils.setTransparent(this);
        orderId = getIntent().getStringExtra("id");
        String flowId = getIntent().getStringExtra("flowId");
        // A missing "type" extra opens the screen as type 2, the item borrowing layout.
        orderType = getIntent().getIntExtra("type", 2);

        commState = getIntent().getStringExtra("comm_state");

        // initView must come first because the listener, adapter and value steps use its fields;
        // initValue already sends the detail request here.
        initView();
        initListener();
        initAdapter();
        initValue();
        initTitle();


        // Runs after the detail request has been sent; DetailCallback later changes the same
        // delete and confirm buttons from the server state.
        configureForType(orderType);

    }

    /**
     * Sets the title, labels and row visibility for one order type; any type not listed keeps the
     * title from initTitle and the labels from initView. It only switches rows on or off, while
     * DetailCallback fills their values.
     */
    private void configureForType(int orderType) {

        if (orderType == 2) {
            mTitleMuddleText.setText("物品借用");

            returnTimeRow.setVisibility(View.VISIBLE);

            goodsRow.setVisibility(View.VISIBLE);
            goodsLabel.setText("物品");
            borrowTimeLabel.setText("借用日期");
            returnTimeLabel.setText("归还日期");
            photoLabel.setText("申请物品照片");
            deleteOrderView.setVisibility(View.GONE);
        } else if (orderType == 1) {
            mTitleMuddleText.setText("会议室详情");
            returnTimeRow.setVisibility(View.VISIBLE);
            borrowTimeLabel.setText("开始时间");
            returnTimeLabel.setText("结束时间");
            createrEdit.setTextColor(getResources().getColor(R.color.home_news_content));
            companyNameEdit.setTextColor(getResources().getColor(R.color.home_news_content));
            displayPhotoRow.setVisibility(View.GONE);
            meetingRoomRow.setVisibility(View.VISIBLE);
            roomIdRow.setVisibility(View.VISIBLE);
            occupyTimeRow.setVisibility(View.VISIBLE);

            meetingBuildingLabel.setText("楼宇号");
            meetingParkLabel.setText("园区名");
            meetingParkRow.setVisibility(View.VISIBLE);
            meetingBuildingRow.setVisibility(View.VISIBLE);
            meetingRoomLabel.setText("会议室名称");
        } else if (orderType == 3) {
            mTitleMuddleText.setText("装修详情");
            borrowTimeLabel.setText("申请装修日期");
            photoLabel.setText("装修图纸");
            choosePhotoView.setVisibility(View.VISIBLE);
            logTextView.setVisibility(View.VISIBLE);
            nodeListView.setVisibility(View.VISIBLE);
        } else if (orderType == 4) {
            mTitleMuddleText.setText("维修详情");
            borrowTimeLabel.setText("申请维修日期");
            photoLabel.setText("现场照片");
        } else if (orderType == 5) {
            mTitleMuddleText.setText("保洁详情");
            borrowTimeLabel.setText("保洁开始日期");
            goodsRow.setVisibility(View.VISIBLE);
            goodsLabel.setText("保洁说明");
            returnTimeRow.setVisibility(View.GONE);
            displayPhotoRow.setVisibility(View.GONE);
        } else if (orderType==23){
            mTitleMuddleText.setText("退租详情");
            returnTimeRow.setVisibility(View.VISIBLE);
            borrowTimeLabel.setText("起始日期");
            returnTimeLabel.setText("到期日期");
            displayPhotoRow.setVisibility(View.GONE);
            meetingRoomRow.setVisibility(View.VISIBLE);
            roomIdRow.setVisibility(View.VISIBLE);
            roomIdLabel.setText("楼宇号");
            occupyTimeRow.setVisibility(View.VISIBLE);
            occupyTimeLabel.setText("房间号");
            floorNumberLabel.setText("楼宇号");
            rentRow.setVisibility(View.VISIBLE);
            pledgeRow.setVisibility(View.VISIBLE);
            rentLabel.setText("租金");
            pledgeLabel.setText("押金");
            postRentIncomeTimeRow.setVisibility(View.GONE);
            postRentIncomeTimeLabel.setText("入驻交租时间");
            postRentIncomeMoneyLabel.setText("入驻交租金额");
            remarkLabel.setVisibility(View.GONE);
            remarkEdit.setVisibility(View.GONE);
        } else if (orderType==22) {
            mTitleMuddleText.setText("续租详情");
            returnTimeRow.setVisibility(View.VISIBLE);
            borrowTimeLabel.setText("起始日期");
            returnTimeLabel.setText("到期日期");
            displayPhotoRow.setVisibility(View.GONE);
            meetingRoomRow.setVisibility(View.VISIBLE);
            roomIdRow.setVisibility(View.VISIBLE);
            occupyTimeRow.setVisibility(View.VISIBLE);
            occupyTimeLabel.setText("房间号");
            roomIdLabel.setText("楼宇号");
            rentRow.setVisibility(View.VISIBLE);
            pledgeRow.setVisibility(View.VISIBLE);
            rentLabel.setText("租金");
            pledgeLabel.setText("押金");
            postRentIncomeTimeLabel.setText("入驻交租时间");
            postRentIncomeMoneyLabel.setText("入驻交租金额");
            remarkLabel.setVisibility(View.GONE);
            remarkEdit.setVisibility(View.GONE);
        }
    }


}

/*
 * Shows one service order's detail, fetched by order id, and lets the current user approve,
 * reject, disagree with or cancel it. onCreate binds the views, wires clicks, sets up the
 * progress-log list, starts the detail request and then relabels and shows or hides rows by the
 * order type passed in the intent. DetailCallback fills the rows from the reply and stores the
 * auth code that updateButtons and the cancel click read; the approval and reject requests send
 * back the text currently shown in those rows. Every write request finishes the activity when the
 * server reports success. photoUrl, set only when the photo picker returns, decides whether
 * approval uploads a file.
 */
package com.rentebex.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.service.ChoosePhotoActivity;
import com.rentebex.activity.service.PreviewPictureActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.HatchServiceResult;
import com.rentebex.bean.me.CancelLabOrderBean;
import com.rentebex.utils.DialogUtils;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.StringUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.view.LoadingDialog;
import com.rentebex.view.MyListView;
import com.rentebex.view.ReasonDialog;
import com.google.gson.Gson;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.http2.StreamResetException;

/**
 * Relies on BaseActivity for the title text view, the loading and toast helpers, the user, device
 * and token getters and the result helpers; every registered click is routed to onClick here.
 */
public class DecorateOrderActivity extends BaseActivity {
    /**
     * Row containers from the layout; each reuses a shared row layout, so its label and value are
     * looked up inside the row by the same left_textView and right_textView ids.
     */
    private View proposerRow, companyRow, photoRow,
            goodsRow, startTimeRow, endTimeRow, orderNumRow, meetingRoomRow, roomIdRow,
            occupyTimeRow, rentRow, pledgeRow, incomeTimeRow, incomeMoneyRow,parkRow,buildingRow;
    /**
     * Label and value views inside those rows, plus the action buttons; labels set in initView may
     * be replaced per order type in showTitleByType.
     */
    private TextView proposerLabel, companyLabel, startTimeLabel, endTimeLabel,
            photoLabel, logTextView, choosePhotoTextView, deleteOrderTextView, confirmTextView,
            disagreeTextView, goodsLabel, orderNumLabel, orderNumValue,meetingRoomLabel, meetingRoomValue, roomIdLabel, roomIdValue,
            occupyTimeLabel, occupyTimeValue, rentLabel, rentValue, pledgeLabel, pledgeValue,
            incomeTimeLabel, floorLabel,parkLabel,parkValue,floorValue,
            incomeTimeValue, incomeMoneyLabel, incomeMoneyValue, planLabel, aptitudeLabel, dataLabel;
    /**
     * Read-only after initView; only remarkEditText is re-enabled, either when the detail says the
     * user may cancel at the first node or when cancel is tapped with auth code 2.
     */
    private EditText proposerEditText, companyEditText, remarkEditText, contentEditText;
    /**
     * The three attachment values show only the last path segment of picture1, picture2 and
     * picture3 from the detail, e.g. "x/y/plan.pdf" shows "plan.pdf".
     */
    private TextView planValue, aptitudeValue, dataValue,introTextView;
    private TextView startTimeValue, endTimeValue;//申领时间,结束时间
    private View planRow,aptitudeRow,dataRow;
    private ImageView photoImageView;
    private TextView adoptTextView, rejectTextView;
    private MyListView listView;

    private ReasonDialog rejectDialog; // 审核不通过，拒绝理由

    /**
     * Holds the most recently shown loading dialog; dismissIosLoading closes only this one.
     */
    private LoadingDialog loadingDialog;
    private String photoUrl = "";//选择图片返回的url


    private String creatorId;
    private String orderId; //订单id
    private int orderType;//根据订单类型不同  显示不同的内容
    /**
     * Progress-log entries shown in listView; filled only for type 3 and passed by reference to
     * listAdapter, so adding here and then notifying the adapter updates the list.
     */
    private List<HatchServiceResult.RListBean> resultList = new ArrayList<HatchServiceResult.RListBean>();
    /**
     * Last parsed reply of disagreeOrder.
     */
    private CancelLabOrderBean cancelBean;
    /**
     * Auth code from the detail reply, null until the reply arrives. Values 1 and 2 show the
     * confirm button, and 2 also requires a remark before cancelling.
     */
    private Integer authCode;
    private CommonAdapter<HatchServiceResult.RListBean> listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //输入框弹出键盘，界面往上推
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_decorate_order);
        StatusBarUtils.setStatusBar(this);

        // Intent extras: "id" is sent as orderId in every request; "type" defaults to 2 when
        // absent, which selects the item-borrow layout.
        orderId = getIntent().getStringExtra("id");
        String flowId = getIntent().getStringExtra("flowId");
        orderType = getIntent().getIntExtra("type", 2);
        // initView must run first because the listener, adapter and title steps all use the views
        // it looks up; showTitleByType runs last so its labels replace those set in initView.
        initView();
        initListener();
        initAdapter();
        // Starts the detail request asynchronously; the rows are filled later by DetailCallback,
        // after showTitleByType has already laid them out.
        initValue();
        initTitle();
        showTitleByType(orderType);
    }

    /**
     * Lays out the rows for the order type by setting the title and start/end labels and showing
     * or hiding rows. Types not listed in the switch keep the layout and initView defaults. For 22
     * and 23 the occupy-time row is relabelled as room number, matching the contract field
     * DetailCallback puts there.
     */
    private void showTitleByType(int type) {
        //1.会议室   2.物品借用  3.装修单 4.维修单 5 保洁单 22 续租 23 退租
        switch (type) {
            case 1:
                mTitleMuddleText.setText("会议室详情");

                endTimeRow.setVisibility(View.VISIBLE);
                startTimeLabel.setText("开始时间");
                endTimeLabel.setText("结束时间");
                proposerEditText.setTextColor(getResources().getColor(R.color.home_news_content));
                companyEditText.setTextColor(getResources().getColor(R.color.home_news_content));
                photoRow.setVisibility(View.GONE);
                // Meeting rooms add room name, room number, duration, park and building rows; the
                // room-name label replaces the park-entry label set in initView.
                meetingRoomRow.setVisibility(View.VISIBLE);
                roomIdRow.setVisibility(View.VISIBLE);
                occupyTimeRow.setVisibility(View.VISIBLE);
                floorLabel.setText("楼宇号");
                parkLabel.setText("园区名");
                parkRow.setVisibility(View.VISIBLE);
                buildingRow.setVisibility(View.VISIBLE);
                meetingRoomLabel.setText("会议室名称");

                break;
            case 2:
                mTitleMuddleText.setText("物品借用");

                endTimeRow.setVisibility(View.VISIBLE);
                goodsRow.setVisibility(View.VISIBLE);
                goodsLabel.setText("物品");
                startTimeLabel.setText("借用日期");
                endTimeLabel.setText("归还日期");
                photoLabel.setText("申请物品照片");
                // Hidden here, but DetailCallback can show it again when the creator or a manager
                // views the order at its first node.
                deleteOrderTextView.setVisibility(View.GONE);
                break;
            case 3:
                mTitleMuddleText.setText("装修详情");

                startTimeLabel.setText("申请装修日期");
                photoLabel.setText("装修图纸");
                // Only renovation orders show the photo picker and the progress-log list, unless
                // DetailCallback hides the picker for states 5 and 6; resultList is also filled
                // only for this type.
                choosePhotoTextView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                break;
            case 4:
                mTitleMuddleText.setText("维修详情");

                startTimeLabel.setText("申请维修日期");
                photoLabel.setText("现场照片");


                break;
            case 5:
                mTitleMuddleText.setText("保洁详情");

                startTimeLabel.setText("保洁开始日期");
                // Cleaning reuses the goods row for its note and drops the end-time and photo
                // rows.
                goodsRow.setVisibility(View.VISIBLE);
                goodsLabel.setText("保洁说明");
                endTimeRow.setVisibility(View.GONE);
                photoRow.setVisibility(View.GONE);


                break;
            case 23:
                mTitleMuddleText.setText("退租详情");

                endTimeRow.setVisibility(View.VISIBLE);
                startTimeLabel.setText("起始时间");
                endTimeLabel.setText("到期时间");
                photoRow.setVisibility(View.GONE);
                meetingRoomRow.setVisibility(View.VISIBLE);
                roomIdRow.setVisibility(View.VISIBLE);
                occupyTimeRow.setVisibility(View.VISIBLE);
                occupyTimeLabel.setText("房间号");
                rentRow.setVisibility(View.VISIBLE);
                pledgeRow.setVisibility(View.VISIBLE);
                rentLabel.setText("租金");
                pledgeLabel.setText("押金");
                // The income-time row is hidden for this type, yet its label is still set; the
                // income-money row keeps the visibility the layout gives it.
                incomeTimeRow.setVisibility(View.GONE);

                incomeTimeLabel.setText("入驻交租时间");
                incomeMoneyLabel.setText("入驻交租金额");
                break;
            case 22:
                mTitleMuddleText.setText("续租详情");

                // Same rows as type 23, except that the income-time row is left as the layout
                // defines it.
                endTimeRow.setVisibility(View.VISIBLE);
                startTimeLabel.setText("起始时间");
                endTimeLabel.setText("到期时间");
                photoRow.setVisibility(View.GONE);
                meetingRoomRow.setVisibility(View.VISIBLE);
                roomIdRow.setVisibility(View.VISIBLE);
                occupyTimeRow.setVisibility(View.VISIBLE);
                occupyTimeLabel.setText("房间号");
                rentRow.setVisibility(View.VISIBLE);
                pledgeRow.setVisibility(View.VISIBLE);
                rentLabel.setText("租金");
                pledgeLabel.setText("押金");

                incomeTimeLabel.setText("入驻交租时间");
                incomeMoneyLabel.setText("入驻交租金额");
                break;
        }

    }

    @Override
    public void initView() {
        goodsRow = findViewById(R.id.goods_linear);
        proposerRow = findViewById(R.id.proposer);
        companyRow = findViewById(R.id.apply_company);
        startTimeRow = findViewById(R.id.borrow_time);
        endTimeRow = findViewById(R.id.return_time);
        photoRow = findViewById(R.id.display_photo);
        orderNumRow = findViewById(R.id.orderdetail_num_linear);

        meetingRoomRow = findViewById(R.id.meeting_room_name);
        roomIdRow = findViewById(R.id.roomid);
        occupyTimeRow = findViewById(R.id.occupy_time);
        rentRow = findViewById(R.id.rent_linear);
        pledgeRow = findViewById(R.id.pledge_linear);
        incomeTimeRow = findViewById(R.id.postrent_incometime);
        incomeMoneyRow = findViewById(R.id.postrent_incomemoney);

        parkRow = findViewById(R.id.meeting_park_name);
        buildingRow = findViewById(R.id.meeting_building_name);

        planRow = findViewById(R.id.plan);
        aptitudeRow = findViewById(R.id.aptitude);
        dataRow = findViewById(R.id.data);

        introTextView = findViewById(R.id.tv_intro);//简介

        // Each label/value pair is looked up inside its own row, since every row reuses the same
        // child ids; a lookup on the whole activity would return the first matching view only.
        floorLabel = buildingRow.findViewById(R.id.left_textView);
        floorValue = buildingRow.findViewById(R.id.right_textView);//楼宇号

        parkLabel = parkRow.findViewById(R.id.left_textView);
        parkValue = parkRow.findViewById(R.id.right_textView);//园区名

        rentLabel = rentRow.findViewById(R.id.left_textView);
        rentValue = rentRow.findViewById(R.id.right_textView);

        pledgeLabel = pledgeRow.findViewById(R.id.left_textView);
        pledgeValue = pledgeRow.findViewById(R.id.right_textView);

        incomeTimeLabel = incomeTimeRow.findViewById(R.id.left_textView);
        incomeTimeValue = incomeTimeRow.findViewById(R.id.right_textView);

        incomeMoneyLabel = incomeMoneyRow.findViewById(R.id.left_textView);
        incomeMoneyValue = incomeMoneyRow.findViewById(R.id.right_textView);
        deleteOrderTextView = findViewById(R.id.delete_order);

        goodsLabel = goodsRow.findViewById(R.id.left_textView);
        contentEditText = goodsRow.findViewById(R.id.right_editText);

        proposerLabel = proposerRow.findViewById(R.id.left_textView);
        proposerEditText = proposerRow.findViewById(R.id.right_editText);
        companyLabel = companyRow.findViewById(R.id.left_textView);
        companyEditText = companyRow.findViewById(R.id.right_editText);
        startTimeLabel = startTimeRow.findViewById(R.id.left_textView);
        startTimeValue = startTimeRow.findViewById(R.id.right_textView);

        endTimeLabel = endTimeRow.findViewById(R.id.left_textView);
        endTimeValue = endTimeRow.findViewById(R.id.right_textView);
        photoLabel = photoRow.findViewById(R.id.left_textView);
        photoImageView = photoRow.findViewById(R.id.right_imageView);
        choosePhotoTextView = photoRow.findViewById(R.id.choose_textView);//选择图片

        orderNumLabel = orderNumRow.findViewById(R.id.left_textView);
        orderNumValue = orderNumRow.findViewById(R.id.right_textView);

        meetingRoomLabel = meetingRoomRow.findViewById(R.id.left_textView);
        meetingRoomValue = meetingRoomRow.findViewById(R.id.right_textView);

        roomIdLabel = roomIdRow.findViewById(R.id.left_textView);
        roomIdValue = roomIdRow.findViewById(R.id.right_textView);

        occupyTimeLabel = occupyTimeRow.findViewById(R.id.left_textView);
        occupyTimeValue = occupyTimeRow.findViewById(R.id.right_textView);

        planLabel = planRow.findViewById(R.id.left_textView);
        planValue = planRow.findViewById(R.id.right_textView);//显示文件名

        aptitudeLabel = aptitudeRow.findViewById(R.id.left_textView);
        aptitudeValue = aptitudeRow.findViewById(R.id.right_textView);

        dataLabel = dataRow.findViewById(R.id.left_textView);
        dataValue = dataRow.findViewById(R.id.right_textView);

        // Attachment names are shortened in the middle so the start and the file extension both
        // stay visible.
        planValue.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        planValue.setTextColor(Color.parseColor("#005BAC"));

        aptitudeValue.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        aptitudeValue.setTextColor(Color.parseColor("#005BAC"));

        dataValue.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        dataValue.setTextColor(Color.parseColor("#005BAC"));

        // Defaults that showTitleByType may replace for meeting-room and lease types.
        meetingRoomLabel.setText("入驻园区");
        roomIdLabel.setText("房间号");
        occupyTimeLabel.setText("占用时长");

        planLabel.setText("装修方案");
        aptitudeLabel.setText("装修资质");
        dataLabel.setText("其他材料");

        LinearLayout procedureLayout = findViewById(R.id.procedure_linear);
        LinearLayout auditLayout = findViewById(R.id.audit_linear);
        listView = findViewById(R.id.listview);
        adoptTextView = findViewById(R.id.audit_adopt_textView);//通过
        rejectTextView = findViewById(R.id.audit_not_textView);//拒绝



        proposerLabel.setText("申请人");
        companyLabel.setText("申请公司");
        orderNumLabel.setText("订单编号");
        remarkEditText = findViewById(R.id.remark_editText);
        logTextView = findViewById(R.id.log_textView);
        EditText logEditText = findViewById(R.id.log_editText);
        confirmTextView = findViewById(R.id.confirm_textView);//通过
        disagreeTextView = findViewById(R.id.disagree_textview);//不同意

        logTextView = findViewById(R.id.log_textView);
        logTextView.setVisibility(View.GONE);

        // Result code 11 with an empty intent is set up front, so the caller receives it whenever
        // this activity finishes, whether by back, success or cancel.
        setResult(11, new Intent());

        // The screen starts read-only; DetailCallback re-enables the remark and the delete button
        // only for users allowed to act at the first node.
        remarkEditText.setEnabled(false);
        contentEditText.setEnabled(false);
        proposerEditText.setEnabled(false);
        companyEditText.setEnabled(false);
        startTimeRow.setEnabled(false);
        endTimeRow.setEnabled(false);
        choosePhotoTextView.setVisibility(View.GONE);
        deleteOrderTextView.setVisibility(View.GONE);

    }

    @Override
    public void initParam() {

    }

    /**
     * 加载详情
     */

    @Override
    public void initValue() {
        // The dialog is shown before the request so DetailCallback can close it on a reply or when
        // it gives up; setSecondTime is called before the first load, and onError reads
        // getSecond() to choose between retrying and stopping.
        showIosLoading();
        setSecondTime();
        loadOrderDetail();
    }

    /**
     * Parses and binds the detail reply: parseNetworkResponse turns the body into
     * HatchServiceResult, onResponse fills the rows and buttons, and onError retries or gives up.
     */
    private class DetailCallback extends com.zhy.http.okhttp.callback.Callback<HatchServiceResult> {

        @Override
        public void onResponse(HatchServiceResult response, int id) {
            // Closed first, so the dialog is gone even if the binding below throws.
            dismissIosLoading();
            if (response != null) {
                // Any exception while binding, such as a missing nested object, is caught and
                // printed; rows filled before it keep their values and the rest stay unfilled.
                try {
                    if(response.getData()!=null){
                        String fileName1 = response.getData().getPicture1();
                        // Requires a slash, so a bare name without a directory is not shown;
                        // "a/b/plan.pdf" becomes "plan.pdf" through lastIndexOf plus one.
                        if(!TextUtils.isEmpty(fileName1) && fileName1.contains("/")){
                            planValue.setText(fileName1.substring(fileName1.lastIndexOf("/")+1));
                        }

                        String fileName2 = response.getData().getPicture2();
                        if(!TextUtils.isEmpty(fileName2) && fileName2.contains("/")){
                            aptitudeValue.setText(fileName2.substring(fileName2.lastIndexOf("/")+1));
                        }

                        String fileName3 = response.getData().getPicture3();
                        if(!TextUtils.isEmpty(fileName3) && fileName3.contains("/")){
                            dataValue.setText(fileName3.substring(fileName3.lastIndexOf("/")+1));
                        }

                        if(!TextUtils.isEmpty(response.getData().getContent())){
                            introTextView.setText(response.getData().getContent());
                        }

                        orderNumValue.setText(response.getData().getId());
                        // Proposer shows the creator id, which the approve and reject requests
                        // later send back as creater.
                        proposerEditText.setText(response.getData().getCreateId());
                        companyEditText.setText(response.getData().getCompanyName());

                        // State 5 keeps the read-only setup; state 6 also hides confirm and
                        // disagree; any other state lets the creator or a manager at the first
                        // node cancel the order and edit the remark.
                        if(response.getData().getState()==5){
                            remarkEditText.setEnabled(false);
                            contentEditText.setEnabled(false);
                            proposerEditText.setEnabled(false);
                            companyEditText.setEnabled(false);
                            startTimeRow.setEnabled(false);
                            endTimeRow.setEnabled(false);
                            choosePhotoTextView.setVisibility(View.GONE);
                            deleteOrderTextView.setVisibility(View.GONE);
                        }else if(response.getData().getState()==6){
                            remarkEditText.setEnabled(false);
                            contentEditText.setEnabled(false);
                            proposerEditText.setEnabled(false);
                            companyEditText.setEnabled(false);
                            startTimeRow.setEnabled(false);
                            endTimeRow.setEnabled(false);
                            choosePhotoTextView.setVisibility(View.GONE);
                            deleteOrderTextView.setVisibility(View.GONE);
                            confirmTextView.setVisibility(View.GONE);
                            disagreeTextView.setVisibility(View.GONE);
                        }else{
                         if((response.getData().getIsCreater()==1 || response.getData().getIsManagersId()==1) && response.getData().getIsFirstNode()==1){
                             // 显示删除订单
                             deleteOrderTextView.setVisibility(View.VISIBLE);
                             // 备注可编辑
                             remarkEditText.setEnabled(true);
                         }
                        }

                        // Meeting rooms and cleaning show the full time string; other types keep
                        // the first 10 characters, e.g. "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd". A
                        // shorter value throws and ends the binding through the catch.
                        if(response.getData().getPlanStartTime()!=null){
                            if(orderType==5 || orderType==1){//保洁、会议室显示完整时间
                                startTimeValue.setText(response.getData().getPlanStartTime());
                            }else{
                                startTimeValue.setText(response.getData().getPlanStartTime().substring(0,10));
                            }
                        }
                        if(response.getData().getPlanEndTime()!=null){
                            if(orderType==5 || orderType==1){//保洁、会议室显示完整时间
                                endTimeValue.setText(response.getData().getPlanEndTime());
                            }else{
                                endTimeValue.setText(response.getData().getPlanEndTime().substring(0,10));
                            }
                        }

                        if(orderType==3) {
                            // Appends to the list the adapter already holds; the message sent at
                            // the end of binding refreshes the view.
                            resultList.addAll(response.getRList());
                        }


                        // Loads picture1, prefixed with ApiUrls.altBaseUrl, into the photo row for
                        // every type, including types that hide that row.
                        com.bumptech.glide.BitmapTypeRequest glideRequest = Glide.with(DecorateOrderActivity.this).load(ApiUrls.altBaseUrl + response.getData().getPicture1()).asBitmap();
                        glideRequest.priority(Priority.HIGH);
                        glideRequest.into(photoImageView);
                        contentEditText.setText(response.getData().getContent());

                        // Names the confirm button after the node whose sort matches the current
                        // node; if several match the last one wins, and if none match the layout
                        // text stays. updateButtons reads this text, so it must run after this
                        // loop.
                        for (int i = 0; i < response.getListNode().size(); i++) {
                            if (response.getCurNodeSort() == response.getListNode().get(i).getNodeSort()) {
                                confirmTextView.setText(response.getListNode().get(i)
                                        .getName());
                            }

                        }
                        remarkEditText.setText(response.getData().getRemark2());
                        creatorId = response.getData().getCreateId();

                        // Lease orders take their values from the contract object; the rows keep
                        // the labels set for 22 and 23, so inpark goes to the park-entry row,
                        // buildNo to the room-id row and roomNo to the row relabelled as room
                        // number.
                        if(orderType==23 || orderType==22){
                            meetingRoomValue.setText(response.getContract().getInpark());
                            roomIdValue.setText(response.getContract().getBuildNo());
                            occupyTimeValue.setText(response.getContract().getRoomNo());
                            // Concatenating with "" turns the numeric value into text; a plain int
                            // passed to setText would be taken as a string resource id.
                            rentValue.setText(""+response.getContract().getAnnualrent());
                            pledgeValue.setText(""+response.getContract().getDeposit());
                            incomeTimeValue.setText(response.getContract().getTaxDate());
                            incomeMoneyValue.setText(""+response.getContract().getTaxNum());
                        }else{
                            floorValue.setText(response.getFloorName());
                            parkValue.setText(response.getParkName());
                            meetingRoomValue.setText(response.getMeetingRoomName());//会议室名称
                            roomIdValue.setText(response.getRoomNo());
                            // Service time gets an hour suffix, e.g. 2 shows as "2小时".
                            occupyTimeValue.setText(response.getData().getServiceTime()+"小时");
                        }

                        // Stored for the delete click; updateButtons then chooses the confirm and
                        // disagree visibility from it.
                        authCode = response.getAuth();
                        updateButtons(authCode);

                        // Triggers the list refresh by calling handler() directly on the current
                        // thread, not by posting the message.
                        Message msg = Message.obtain();
                        msg.what = 0;
                        handler(msg);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public HatchServiceResult parseNetworkResponse(okhttp3.Response response, int id) throws EOFException,
                InterruptedIOException, ProtocolException, StreamResetException, IOException {
            // Reads the body as a string once, since an OkHttp body can be consumed only once,
            // parses it with Gson and logs the object serialized back to JSON; a body that is not
            // valid JSON throws here and the request ends in onError.
            LogUtils.log("PropertyDetailActivity+++++response+++" + response);
            Gson gson = new Gson();
            HatchServiceResult detailBean = gson.fromJson(response.body().string(),
                        HatchServiceResult.class);
            String json = new Gson().toJson(detailBean);
            LogUtils.logInfo("PropertyDetailResult :" + json);
            return detailBean;
        }

        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            // Retries by sending the same request again while getSecond() returns 3 or more; below
            // that it shows the generic error toast and closes the loading dialog. A retry does
            // not call setSecondTime again.
            if (getSecond() >= 3) {
                loadOrderDetail();
            } else {
                showToast();
                dismissIosLoading();
            }
        }
    }

    /**
     * Sends the order id with the user id (as both id and preUserId), device code and token as
     * query parameters; the cast holds because OkHttpUtils.get() returns a GetBuilder.
     */
    private void loadOrderDetail() {
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder requestBuilder = com.zhy.http.okhttp.OkHttpUtils.get();
        requestBuilder.url(ApiUrls.myTodoDetailUrl);
        com.zhy.http.okhttp.builder.GetBuilder getBuilder = (com.zhy.http.okhttp.builder.GetBuilder) requestBuilder;
        getBuilder.addParams("id", getUserId_2());
        getBuilder.addParams("machine_code", getIMEI());
        getBuilder.addParams("token", getCurrToken());
        getBuilder.addParams("orderId", orderId);
        getBuilder.addParams("preUserId", getUserId_2());
        getBuilder.build().execute(new DetailCallback());
    }

    @Override
    public void initListener() {
        // Every registered view is handled by onClick, which switches on the view id.
        adoptTextView.setOnClickListener(this);
        rejectTextView.setOnClickListener(this);
        photoImageView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
        disagreeTextView.setOnClickListener(this);
        choosePhotoTextView.setOnClickListener(this);
        deleteOrderTextView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // 取消 请求队列
        super.onDestroy();
        // Cancels pending requests registered under this activity's tag, after the base teardown.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void handler(Message msg) {
        // Message 0 comes from DetailCallback once binding finishes; the adapter is notified only
        // when the log list has entries.
        if(msg.what==0){
            LogUtils.log("localPath :"+resultList.size());
            if(resultList.size()!=0){
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initAdapter() {
        // Binds each log entry to the item layout as content, operator id and time. resultList is
        // passed by reference, so the later addAll in DetailCallback appears after
        // notifyDataSetChanged.
        listAdapter = new CommonAdapter<HatchServiceResult.RListBean>(this, resultList, R.layout.item_property_listview) {
            @Override
            public void convertPosition(ViewHolder holder, int position) {

            }

            @Override
            public void convert(ViewHolder holder, HatchServiceResult.RListBean bean) {


                // A failure on one row is printed and leaves that row partly filled instead of
                // stopping the list.
                try {
                    holder.setText(R.id.procedure_state_textView, bean.getLogContent());//进度
                    holder.setText(R.id.procedure_info_textView, bean.getCreateId());//操作人
                    holder.setText(R.id.procedure_infotime_textView, bean.getCreateTime());//操作时间
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        };
        listView.setAdapter(listAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the photo picker started from the choose button; only its "url" extra
        // is read, and setting photoUrl switches approval to the file-upload request.
        if (requestCode == 0 && null != data) {
            photoUrl = data.getStringExtra("url");
            Log.e("TAG", "onActivityResult  url+++++++++++++++++++:" + photoUrl);
            Uri u = Uri.parse(photoUrl);
            com.bumptech.glide.BitmapTypeRequest glideRequest = Glide.with(this)
                    .load(photoUrl)
                    .asBitmap();
            glideRequest.priority(Priority.HIGH);
            glideRequest.into(photoImageView);
            // The picker button is relabelled, so a second pick replaces the first.
            choosePhotoTextView.setText("重新选择");
        }
    }

    /**
     * 获取自定义进度条对话框
     */
    @Override
    public LoadingDialog showIosLoading() {
        // Each call makes a new dialog and keeps only that one in the field.
        loadingDialog = DialogUtils.showDialog(this);
        return loadingDialog;
    }

    /**
     * 关闭自定义进度条对话框
     */
    @Override
    public void dismissIosLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.audit_adopt_textView://通过
                // Approve uploads the picked photo when there is one and otherwise sends the plain
                // approval; both use SubmitCallback, which closes this dialog.
                showIosLoading();
                if(StringUtils.isEmpty(photoUrl)){
                    submitAdopt();//不带文件的通过
                }else{
                    submitAdoptWithFile();
                }
                break;
            case R.id.audit_not_textView://不通过
                // A new dialog is made per tap; submitReject reads its reason from this field, so
                // the field must hold the dialog whose confirm fired.
                rejectDialog = new ReasonDialog(this);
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
                        submitReject();
                    }
                });
                break;

            case R.id.right_imageView:
                LogUtils.log("right_imageView+++++right_imageView++");
                LogUtils.log("url+++++url++"+photoUrl);

                // Preview opens only for a locally picked photo, because the picture loaded from
                // the server does not set photoUrl.
                if(!StringUtils.isEmpty(photoUrl)){
                    Bundle extras = new Bundle();
                    extras.putString("url",photoUrl);
                    launchActivity(PreviewPictureActivity.class,extras);
                }

                break;

            //提交不同意
            case R.id.disagree_textview:
                // Disagree needs a non-empty remark, which is sent as remark2; the remark can be
                // typed in only after DetailCallback or the cancel click has enabled it.
                if (TextUtils.isEmpty(remarkEditText.getText().toString())) {
                    showToast("请在备注中输入不同意的原因");
                } else {
                    disagreeOrder();
                }
                break;

            case R.id.choose_textView://选择图片
                launchActivityForResult(ChoosePhotoActivity.class, 0);
                break;
            case R.id.confirm_textView:
                LogUtils.log("confirm_textView+++++++"+photoUrl);
                showIosLoading();
                if(StringUtils.isEmpty(photoUrl)){
                    submitAdopt();//不带文件的通过
                }else{
                    submitAdoptWithFile();
                }

                break;
            case R.id.delete_order:
                // authCode is null until the detail has loaded, and is then treated as not 2.
                if (authCode != null && authCode.intValue() == 2) {
                    // 在备注里面输入不同意理由
                    remarkEditText.setEnabled(true);
                    // With auth code 2, the first tap that finds the remark empty only enables it
                    // and shows the prompt; the next tap with text proceeds to cancel.
                    if (TextUtils.isEmpty(remarkEditText.getText().toString())) {
                        showToast("请在备注中输入不同意的原因");
                        return;
                    }
                } else {
                    remarkEditText.setEnabled(false);
                }
                cancelOrder();
                break;

        }
    }

    /**
     * Cancels by order id alone. The reply is parsed as BaseResponse; on success the server
     * message is shown and the screen finishes, otherwise only the message is shown. No loading
     * dialog is opened here, so none is closed.
     */
    private void cancelOrder() {
        LogUtils.log("id+++++++id+++++++"+orderId);
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder requestBuilder = com.zhy.http.okhttp.OkHttpUtils.get();
        requestBuilder.url(ApiUrls.cancelOrderUrl);
        com.zhy.http.okhttp.builder.GetBuilder getBuilder = (com.zhy.http.okhttp.builder.GetBuilder) requestBuilder;
        getBuilder.addParams("orderId", orderId);
        getBuilder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int i) {
                // A network failure shows the generic error toast from BaseActivity.
                showToast();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq+"+response);
                LogUtils.log("+++++response+++++++"+response);
                if (response != null) {
                    Gson gson = new Gson();
                    BaseResponse bean = gson.fromJson(response,BaseResponse.class);

                    if (bean.isSuccess()) {
                        ToastUtils.showToast(DecorateOrderActivity.this,bean.getMsg());
                        DecorateOrderActivity.this.finish();
                    } else {
                        ToastUtils.showToast(DecorateOrderActivity.this,bean.getMsg());
                    }
                }
            }

        });
    }

    /**
     * Shows confirm and disagree for auth 1 or 2 and hides both otherwise; when the confirm text
     * taken from the current node is "装修结束", disagree stays hidden. E.g. auth 1 with that text
     * shows only confirm, and auth 3 hides both.
     */
    public void updateButtons(Integer authCode) {
        if (authCode == 2 || authCode == 1) {
            confirmTextView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(confirmTextView.getText().toString()) && "装修结束".equals(confirmTextView.getText().toString())) {
               disagreeTextView.setVisibility(View.GONE);
            } else {
               disagreeTextView.setVisibility(View.VISIBLE);
            }
        } else {
            confirmTextView.setVisibility(View.GONE);
            disagreeTextView.setVisibility(View.GONE);
        }
    }
    /**
     * 不同意
     */
    private void disagreeOrder() {
        // Posts the disagreement, with the remark as remark2, to the same endpoint submitReject
        // uses but with fewer fields. On error it retries while getSecond() returns 3 or more.
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder requestBuilder = com.zhy.http.okhttp.OkHttpUtils.post();
        requestBuilder.url(ApiUrls.processNoPassUrl);
        com.zhy.http.okhttp.builder.PostFormBuilder postBuilder = (com.zhy.http.okhttp.builder.PostFormBuilder) requestBuilder;
        postBuilder.addParams("orderId", orderId);
        postBuilder.addParams("preUserId", getUserId_2());
        postBuilder.addParams("remark2", remarkEditText.getText().toString());

        postBuilder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                if (getSecond() >= 3) {
                    disagreeOrder();
                } else {
                    showToast();
                    dismissIosLoading();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Closes whatever loading dialog the field holds; the disagree click does not open
                // one itself.
                dismissIosLoading();
                cancelBean = new Gson().fromJson(response,
                        CancelLabOrderBean.class);
                // The message is shown whenever the server sends one, and the screen finishes only
                // on success.
                if (cancelBean != null) {
                    if (!TextUtils.isEmpty(cancelBean.getMsg())) {
                        showToast(cancelBean.getMsg());
                    }
                    if (cancelBean.isSuccess()) {
                        finish();
                    }
                }
            }
        });
    }
    /**
     * 拒绝此单
     */
    private void submitReject() {
        // Sends the dialog reason as remark2 together with the shown proposer, company, times and
        // remark, to the endpoint disagreeOrder also uses.
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder requestBuilder = com.zhy.http.okhttp.OkHttpUtils.post();
        requestBuilder.url(ApiUrls.processNoPassUrl);
        com.zhy.http.okhttp.builder.PostFormBuilder postBuilder = (com.zhy.http.okhttp.builder.PostFormBuilder) requestBuilder;
        postBuilder.addParams("remark2", rejectDialog.getReason());
        postBuilder.addParams("id", getUserId_2());
        postBuilder.addParams("machine_code", getIMEI());
        postBuilder.addParams("token", getCurrToken());
        postBuilder.addParams("preUserId", getUserId_2());
        postBuilder.addParams("orderId",orderId);
        postBuilder.addParams("creater",proposerEditText.getText().toString());//申请人
        postBuilder.addParams("companyName",companyEditText.getText().toString());//申请公司名称
        postBuilder.addParams("planStartTime",startTimeValue.getText().toString());//开始时间
        postBuilder.addParams("planEndTime",endTimeValue.getText().toString());//结束时间
        postBuilder.addParams("remark",remarkEditText.getText().toString());//备注

        postBuilder.build().execute(new SaveCallback());
    }

    /**
     * 带文件的通过
     */
    private void submitAdoptWithFile(){
        // Same form as submitAdopt plus the picked image as the multipart part "file"; photoUrl is
        // used as a local file path, so it must name a readable file.
        LogUtils.log("borrowTimeRightTV.getText().toString()++++"+startTimeValue.getText().toString());
        LogUtils.log("returnTimeRightTV.getText().toString()++++"+endTimeValue.getText().toString());
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder requestBuilder = com.zhy.http.okhttp.OkHttpUtils.post();
        requestBuilder.url(ApiUrls.processPassUrl);
        com.zhy.http.okhttp.builder.PostFormBuilder postBuilder = (com.zhy.http.okhttp.builder.PostFormBuilder) requestBuilder;
        postBuilder.addParams("id", getUserId_2());
        postBuilder.addParams("machine_code", getIMEI());
        postBuilder.addParams("token", getCurrToken());
        postBuilder.addParams("preUserId", getUserId_2());
        postBuilder.addParams("orderId",orderId);
        postBuilder.addParams("content",contentEditText.getText().toString());
        postBuilder.addParams("creater",proposerEditText.getText().toString());//申请人
        postBuilder.addParams("companyName",companyEditText.getText().toString());//申请公司名称
        postBuilder.addParams("planStartTime",startTimeValue.getText().toString());//开始时间
        postBuilder.addParams("planEndTime",endTimeValue.getText().toString());//结束时间
        postBuilder.addParams("remark",remarkEditText.getText().toString());//备注

        // Adding a file makes the request multipart instead of a plain form; the upload file name
        // is the fixed literal given here.
        postBuilder.addFile("file", "121212", new File(photoUrl));
        postBuilder.build().execute(new SubmitCallback());
    }
    /**
     * 批准通过
     */
    private void submitAdopt() {
        // Posts approval with the values currently shown on screen, so the fields the user cannot
        // edit are sent back as they were loaded from the detail.
        LogUtils.log("processPassNoFile++++++++11111111111111++++++");
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder requestBuilder = com.zhy.http.okhttp.OkHttpUtils.post();
        requestBuilder.url(ApiUrls.processPassUrl);
        com.zhy.http.okhttp.builder.PostFormBuilder postBuilder = (com.zhy.http.okhttp.builder.PostFormBuilder) requestBuilder;
        postBuilder.addParams("id", getUserId_2());
        postBuilder.addParams("machine_code", getIMEI());
        postBuilder.addParams("token", getCurrToken());
        postBuilder.addParams("preUserId", getUserId_2());
        postBuilder.addParams("orderId",orderId);
        postBuilder.addParams("content",contentEditText.getText().toString());
        postBuilder.addParams("creater",proposerEditText.getText().toString());//申请人
        postBuilder.addParams("companyName",companyEditText.getText().toString());//申请公司名称
        postBuilder.addParams("planStartTime",startTimeValue.getText().toString());//开始时间
        postBuilder.addParams("planEndTime",endTimeValue.getText().toString());//结束时间
        postBuilder.addParams("remark",remarkEditText.getText().toString());//备注

        postBuilder.build().execute(new SubmitCallback());
    }
    /**
     * Handles the reject reply: it shows the server message and finishes on success; onAfter
     * closes the loading dialog after either outcome.
     */
    private class SaveCallback extends com.zhy.http.okhttp.callback.Callback<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response, int id) {
            if (response != null) {
                if (response.isSuccess()) {
                    ToastUtils.showToast(DecorateOrderActivity.this,response.getMsg());
                    DecorateOrderActivity.this.finish();
                } else {
                    ToastUtils.showToast(DecorateOrderActivity.this,response.getMsg());
                }
            }
        }


        @Override
        public BaseResponse parseNetworkResponse(okhttp3.Response response, int id) throws EOFException,
                InterruptedIOException, ProtocolException, StreamResetException, IOException {
            LogUtils.log("parseNetworkResponse++++++" + response);
            // A body that is not valid JSON throws here and is reported through onError.
            return new Gson().fromJson(response.body().string(), BaseResponse.class);
        }


        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            // The library calls onAfter after onResponse or onError, so the dialog shown before
            // submitReject closes in both cases.
            dismissIosLoading();
        }

        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            showToast();

        }
    }

    /**
     * Same handling as SaveCallback, used by both approval requests; a reply that parses to null
     * shows nothing, but onAfter still closes the dialog.
     */
    private class SubmitCallback extends com.zhy.http.okhttp.callback.Callback<BaseResponse> {
        @Override
        public void onResponse(BaseResponse response, int id) {
            LogUtils.log("+++++response+++++++"+response);
            if (response != null) {
                if (response.isSuccess()) {
                    ToastUtils.showToast(DecorateOrderActivity.this,response.getMsg());
                    DecorateOrderActivity.this.finish();
                } else {
                    ToastUtils.showToast(DecorateOrderActivity.this,response.getMsg());
                }
            }
        }

        @Override
        public BaseResponse parseNetworkResponse(okhttp3.Response response, int id) throws EOFException,
                InterruptedIOException, ProtocolException, StreamResetException, IOException {
            LogUtils.log("parseNetworkResponse++++++"+ response);
            return new Gson().fromJson(response.body().string(), BaseResponse.class);
        }


        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            dismissIosLoading();
        }

        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            // Shows the generic error toast; unlike the detail and disagree requests, this one is
            // not retried.
            showToast();
        }
    }

}

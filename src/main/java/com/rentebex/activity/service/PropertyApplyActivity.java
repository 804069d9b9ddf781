/*
 * Shows one property-service application form whose labels, visible rows and checks change with
 * the integer type in the launching Intent, then posts it to the property save endpoint. onCreate
 * reads the type and business id, builds the views, fills default dates, and for cleaning fetches
 * the user's room number into the remark box. Pressing confirm runs readInputs to copy the form
 * into fields, isDateOrderValid to compare borrow dates, then validateAndSubmit. That method shows
 * loading, disables the button, and sends a plain or a multipart post depending on whether the
 * photo chooser returned a path.
 */
package com.rentebex.activity.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.service.CompanyInfo;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.StringUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.view.CalendarDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.Call;

/**
 * 物业申请页面，（物品借用、装修申请，维修申请，保洁申请）
 * 对应申请界面的类型（type）：
 * 借用：2，装修：3，维修：4，保洁：5
 */

public class PropertyApplyActivity extends BaseActivity {
    private TextView nameLabel, photoLabel, beginTimeLabel, endTimeLabel;
    private EditText nameEdit, remarkEdit;
    private TextView beginTimeText;
    private CalendarDialog datePicker;
    private ImageView photoImage;
    private TextView confirmButton;
    private TextView endTimeText;
    private TextView choosePhotoText;
    private View nameApplyRow;
    private View beginTimeRow;
    private View endTimeRow;
    private View addPhotoRow;
    /**
     * Read from the Intent extra "type" in onCreate and defaulting to 2 when the extra is absent;
     * nearly every method branches on it.
     */
    private int applyType;
    /**
     * Path returned by the photo chooser in onActivityResult, used both as the Glide source and as
     * the File path for the multipart upload; it stays null until a photo is picked.
     */
    private String photoUrl;
    /**
     * Form values copied from the views by readInputs just before validation; endTime starts as an
     * empty string and is overwritten only for borrowing, so other types post an empty
     * planEndTime.
     */
    private String startTime,
            endTime = "",
            remark,
            content;
    //由启动方传入的业务Id
    private String businessId;
    private File photoFile;
    /**
     * Working values for the default return date computed once in initView.
     */
    private Calendar calendar;
    private int targetDay;
    private int year;
    private int month;
    private int dayOfMonth;

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        beginTimeRow.setOnClickListener(this);
        endTimeRow.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        addPhotoRow.setOnClickListener(this);
        choosePhotoText.setOnClickListener(this);
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {
        // Only cleaning requests prefill anything here: the room number for the current user is
        // fetched and written into the editable remark box.
        if (applyType == 5) {
            OkHttpUtils
                    .get()
                    .url(ApiUrls.roomNoByUserIdUrl)
                    .addParams("id", "" + getUserId_2())
                    .addParams("preUserId", "" + getUserId_2())
                    .addParams("machine_code", getIMEI())
                    .addParams("token", getCurrToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.log("PropertyApplyActivity+++response+++" + response);
                            CompanyInfo companyInfo = new Gson().fromJson(response, CompanyInfo.class);
                            // Replaces whatever the remark box already holds once the reply
                            // arrives.
                            remarkEdit.setText(companyInfo.getData().getRoomNo());
                        }

                    });
        }
    }

    @Override
    public void initView() {
        beginTimeRow = findViewById(R.id.begin_time);
        endTimeRow = findViewById(R.id.end_time);
        addPhotoRow = findViewById(R.id.add_photo);
        nameApplyRow = findViewById(R.id.name_apply);
        nameLabel = nameApplyRow.findViewById(R.id.left_textView);
        nameEdit = nameApplyRow.findViewById(R.id.right_editText);
        beginTimeLabel = beginTimeRow.findViewById(R.id.left_textView);
        beginTimeText = beginTimeRow.findViewById(R.id.right_textView);
        endTimeLabel = endTimeRow.findViewById(R.id.left_textView);
        endTimeText = endTimeRow.findViewById(R.id.right_textView);
        photoLabel = addPhotoRow.findViewById(R.id.left_textView);
        photoImage = addPhotoRow.findViewById(R.id.right_imageView);
        remarkEdit = findViewById(R.id.remark_editText);
        confirmButton = findViewById(R.id.confirm_textView);
        choosePhotoText = addPhotoRow.findViewById(R.id.choose_textView);
        // Today's date as yyyy/MM/dd in the device's default zone; cleaning leaves the start text
        // empty so a time must be picked, while repair and renovation submit today's date even
        // though their start row is hidden later.
        SimpleDateFormat yMdFormat = new SimpleDateFormat("yyyy/MM/dd");
        //只有保洁不设置时间
        if (applyType != 5) {
            LogUtils.log("33333333333333333333333333");
            beginTimeText.setText(yMdFormat.format(new Date()));
        }
        calendar = Calendar.getInstance();
        // The default return date is computed in GMT+8, separately from the start date formatting
        // above.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        //默认归还日期为5天后
        targetDay = calendar.get(Calendar.DAY_OF_MONTH) + 5;
        calendar.set(Calendar.DAY_OF_MONTH, targetDay);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added: a stored 2 is shown as month 3.
        month = calendar.get(Calendar.MONTH) + 1;
        dayOfMonth = calendar.get(Calendar.DATE);
        // The date is built by hand and the day is zero-padded only inside the month ≤ 9 branch,
        // so day 5 of month 3 reads /03/05 while day 5 of month 10 reads /10/5; the lenient parse
        // in isDateOrderValid accepts both.
        if (month <= 9) {
            if (dayOfMonth <= 9) {
                endTimeText.setText("" + year + "/0" + month + "/0" + dayOfMonth);
            } else {
                endTimeText.setText("" + year + "/0" + month + "/" + dayOfMonth);
            }
        } else {
            endTimeText.setText("" + year + "/" + month + "/" + dayOfMonth);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the one used to open ChoosePhotoActivity; the result code is not
        // checked, so any returned data with a "url" extra replaces the current photo.
        if (requestCode == 0 && data != null) {
            photoUrl = data.getStringExtra("url");
            Log.e("TAG", "onActivityResult  url++++++++++:" + photoUrl);
            Uri.parse(photoUrl);
            // Shows the picked path in the row's thumbnail, then the chooser text changes to offer
            // a new choice.
            Glide.with(this)
                    .load(photoUrl)
                    .asBitmap()
                    .into(photoImage);
            choosePhotoText.setText("重新选择");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.begin_time:
                // The start date dialog writes into beginTimeText; cleaning sets mode 1, other
                // types keep the dialog's default mode.
                datePicker = new CalendarDialog(this, beginTimeText);
                if (applyType == 5) {
                    datePicker.setMode(1);
                }
                break;
            case R.id.right_imageView:
                // Tapping the thumbnail opens a full preview only once a photo path exists; tag 1
                // is passed on to PreviewPictureActivity.
                if (!StringUtils.isEmpty(photoUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", photoUrl);
                    bundle.putInt("tag", 1);
                    launchActivity(PreviewPictureActivity.class, bundle);
                }
                break;
            //时间点击出发
            case R.id.end_time:
                // Only borrowing passes the extra argument 2 and sets mode 2 for the return date
                // dialog.
                if (applyType == 2) {
                    datePicker = new CalendarDialog(this, endTimeText, 2);
                    datePicker.setMode(2);
                } else {
                    datePicker = new CalendarDialog(this, endTimeText);
                }
                break;
            case R.id.confirm_textView:
                // readInputs must run first so the date check and validation see the current text
                // rather than values left from an earlier press.
                readInputs();
                // validateAndSubmit disables the button only once all checks pass, and it stays
                // disabled until a request's onAfter runs or building the request fails.
                if (isDateOrderValid()) {
                    validateAndSubmit();
                } else {
                    ToastUtils.showToast(this, "请选择正确时间顺序");
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.choose_textView:
                //打开相册去选取图片
                launchActivityForResult(ChoosePhotoActivity.class, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_apply);
        StatusBarUtils.setStatusBar(this);
        // Read before initView because initView already branches on the type when presetting
        // dates.
        applyType = getIntent().getIntExtra("type", 2);
        businessId = getIntent().getStringExtra("id");
        LogUtils.log("idid+id+id+id++++" + businessId);
        // setupTitleForType needs the labels and rows found by initView, so it runs last.
        initView();
        initListener();
        initTitle();
        initValue();
        setupTitleForType(applyType);
    }

    /**
     * 根据不同的申请类型设置不同的ui
     */
    private void setupTitleForType(int type) {
        // Relabels shared rows per type; any other value leaves the layout's own labels and
        // visibility unchanged.
        switch (type) {
            case 2:
                mTitleMuddleText.setText("物品借用");
                nameLabel.setText("物品名称");
                beginTimeLabel.setText("借用日期");
                // Only borrowing explicitly shows the return date row.
                endTimeRow.setVisibility(View.VISIBLE);
                endTimeLabel.setText("归还日期");
                photoLabel.setText("添加物品图片");
                break;
            case 4:
                mTitleMuddleText.setText("维修申请");
                nameLabel.setText("维修说明");
                beginTimeLabel.setText("维修日期");
                // Repair and renovation hide the start row but still submit the date preset in
                // initView.
                beginTimeRow.setVisibility(View.GONE);
                photoLabel.setText("现场图片");
                break;
            case 3:
                mTitleMuddleText.setText("装修申请");
                nameLabel.setText("装修说明");
                beginTimeLabel.setText("装修日期");
                beginTimeRow.setVisibility(View.GONE);
                photoLabel.setText("装修图纸");
                break;
            case 5:
                mTitleMuddleText.setText("保洁申请");
                nameLabel.setText("保洁说明");
                beginTimeLabel.setText("保洁时间");
                break;
        }
        // Cleaning and renovation hide the photo row, which also hides the choose text that opens
        // the photo chooser.
        if (applyType == 5 || applyType == 3) {
            addPhotoRow.setVisibility(View.GONE);
        }
    }

    /**
     * 读取输入框内的数据
     */
    private void readInputs() {
        content = nameEdit.getText().toString();
        startTime = beginTimeText.getText().toString();
        //只有借用才有endtime
        if (applyType == 2) {
            endTime = endTimeText.getText().toString();
        }
        remark = remarkEdit.getText().toString();
    }

    /**
     * 根据不同的申请类型判断数据
     */
    private void validateAndSubmit() {
        LogUtils.log("url+++url++" + photoUrl);
        LogUtils.log("type+++type++" + applyType);
        LogUtils.log("companyName+++companyName++" + content);
        // Each known type checks its description and then its date, stopping at the first empty
        // one with a toast; loading is shown and the button disabled only after both pass, so a
        // rejected form leaves the button usable.
        if (applyType == 5) {
            if (content.isEmpty()) {
                ToastUtils.showToast(this, "保洁说明不能为空");
                return;
            }
            if (startTime.isEmpty()) {
                ToastUtils.showToast(this, "保洁日期不能为空");
                return;
            }
            showIosLoading();
            confirmButton.setEnabled(false);
        } else if (applyType == 4) {
            if (content.isEmpty()) {
                ToastUtils.showToast(this, "维修说明不能为空");
                return;
            }
            if (startTime.isEmpty()) {
                ToastUtils.showToast(this, "维修日期不能为空");
                return;
            }
            showIosLoading();
            confirmButton.setEnabled(false);
            // With a photo path set, the upload goes through submitWithFile and returns so
            // submitApply is not also called.
            if (photoUrl != null) {
                photoFile = new File(photoUrl);
                submitWithFile();
                return;
            }
        } else if (applyType == 3) {
            if (content.isEmpty()) {
                ToastUtils.showToast(this, "装修说明不能为空");
                return;
            }
            if (startTime.isEmpty()) {
                ToastUtils.showToast(this, "装修日期不能为空");
                return;
            }
            showIosLoading();
            confirmButton.setEnabled(false);
            if (photoUrl != null) {
                photoFile = new File(photoUrl);
                submitWithFile();
                return;
            }
        } else if (applyType == 2) {
            if (content.isEmpty()) {
                ToastUtils.showToast(this, "物品名称不能为空");
                return;
            }
            if (startTime.isEmpty()) {
                ToastUtils.showToast(this, "借用日期不能为空");
                return;
            }
            // The return date is pre-filled in initView, so this check fails only when the end
            // text was emptied afterwards.
            if (endTime.isEmpty()) {
                ToastUtils.showToast(this, "归还日期不能为空");
                return;
            }
            LogUtils.log("物品名称++url+++" + photoUrl);
            showIosLoading();
            confirmButton.setEnabled(false);
            if (photoUrl != null) {
                photoFile = new File(photoUrl);
                submitWithFile();
                return;
            }
        } else {
            showIosLoading();
            confirmButton.setEnabled(false);
            if (photoUrl != null) {
                photoFile = new File(photoUrl);
                submitWithFile();
                return;
            }
        }
        // Reached by cleaning whatever the photo state, and by the other types only when no photo
        // path is set.
        submitApply();
    }

    /**
     * 提交数据到服务端
     */
    private void submitApply() {
        LogUtils.log("id+++++++" + businessId);
        LogUtils.log("companyName+++++++" + content);
        LogUtils.log("starttime+++++++" + startTime);
        LogUtils.log("remark+++++++" + remark);
        // Form-encoded post carrying the user id twice plus device id and token as session
        // parameters, then the form values; businessId is whatever the Intent's "id" extra held,
        // null if absent.
        OkHttpUtils
                .post()
                .url(ApiUrls.propertySaveUrl)
                .addParams("id", "" + getUserId_2())
                .addParams("preUserId", "" + getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("businessId", businessId)
                .addParams("content", content)
                .addParams("planStartTime", startTime)
                .addParams("planEndTime", endTime)
                .addParams("remark", remark)
                .addParams("createId", getUserId_2())
                .addParams("companyId", getCompanyId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        confirmButton.setEnabled(true);
                        dismissIosLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("baseResponse++++Call++++" + call);
                        LogUtils.log("baseResponse++++Exception++++" + e);
                        LogUtils.log("baseResponse++++id++++" + id);
                        Toast.makeText(PropertyApplyActivity.this, "申请失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        BaseResponse baseResponse = new Gson().fromJson(response.toString(), BaseResponse.class);
                        LogUtils.log("baseResponse++++baseResponse++++" + baseResponse.getMsg());
                        // The server's message is shown in both cases; only success also closes
                        // the form.
                        if (baseResponse.isSuccess()) {
                            ToastUtils.showToast(PropertyApplyActivity.this, baseResponse.getMsg());
                            finish();
                        } else {
                            ToastUtils.showToast(PropertyApplyActivity.this, baseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * 带图片提交数据到服务端
     */
    private void submitWithFile() {
        try {
            LogUtils.log("starttime++starttime++" + startTime);
            LogUtils.log("endTimeText++endTimeText++" + endTime);

            LogUtils.log("getIMEI++getIMEI++" + getIMEI());

            // Same parameters as submitApply plus a multipart part named file, whose file name
            // argument is the full photo path string.
            OkHttpUtils
                    .post()
                    .url(ApiUrls.propertySaveUrl)
                    .addParams("id", "" + getUserId_2())
                    .addParams("preUserId", "" + getUserId_2())
                    .addParams("machine_code", getIMEI())
                    .addParams("token", getCurrToken())
                    .addParams("businessId", businessId)
                    .addParams("content", content)
                    .addParams("planStartTime", startTime)
                    .addParams("planEndTime", endTime)
                    .addParams("remark", remark)
                    .addParams("createId", getUserId_2())
                    .addParams("companyId", getCompanyId())
                    .addFile("file", photoUrl, photoFile)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onAfter(int id) {
                            // As in submitApply, this restores the button and loading state after
                            // any outcome of the upload.
                            super.onAfter(id);
                            confirmButton.setEnabled(true);
                            dismissIosLoading();
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Success shows the server message and closes the form; failure shows
                            // the message and keeps the form for another try.
                            BaseResponse baseResponse = new Gson().fromJson(response.toString(), BaseResponse.class);
                            LogUtils.log("baseResponse++++baseResponse++++" + baseResponse.getMsg());
                            if (baseResponse.isSuccess()) {
                                ToastUtils.showToast(PropertyApplyActivity.this, baseResponse.getMsg());
                                finish();
                            } else {
                                ToastUtils.showToast(PropertyApplyActivity.this, baseResponse.getMsg());
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous failure while building the request ends here. The permission toast
            // appears only when the device id is null, and other failures show a generic message.
            confirmButton.setEnabled(true);
            dismissIosLoading();
            if (getIMEI() == null) {
                ToastUtils.showToast(this, "没有获得手机识别码权限");
            } else {
                ToastUtils.showToast(this, "申请失败");
            }
        }

    }

    /**
     * Only borrowing compares dates: both texts have slashes turned into dashes and are parsed as
     * yyyy-MM-dd, and a return date equal to the start passes. Other types, and text that fails to
     * parse such as an empty start, return true and leave the emptiness checks to
     * validateAndSubmit.
     */
    private boolean isDateOrderValid() {
        if (applyType == 2) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date start = sdf.parse(startTime.replace("/", "-"));
                Date end = sdf.parse(endTime.replace("/", "-"));
                return end.after(start) || end.equals(start);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}

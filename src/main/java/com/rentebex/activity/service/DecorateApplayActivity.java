package com.rentebex.activity.service;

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
import com.rentebex.bean.BaseResponse;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.StringUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.view.CalendarDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

/**
 * 装修申请页面（type 3）：装修说明、开工日期、完工日期、装修图纸、备注，
 * 提交后生成的订单由 DecorateOrderActivity 显示。
 */
public class DecorateApplayActivity extends BaseActivity {
    private EditText nameEdit, remarkEdit;
    private TextView beginTimeText, endTimeText, choosePhotoText, confirmButton;
    private ImageView photoImage;
    private View beginTimeRow, endTimeRow, addPhotoRow;
    //由启动方传入的业务Id
    private String businessId;
    private String photoUrl;
    private String content, startTime, endTime, remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate_applay);
        StatusBarUtils.setStatusBar(this);
        businessId = getIntent().getStringExtra("id");
        initView();
        initListener();
        initTitle();
        mTitleMuddleText.setText("装修申请");
    }

    @Override
    public void initView() {
        View nameRow = findViewById(R.id.name_apply);
        beginTimeRow = findViewById(R.id.begin_time);
        endTimeRow = findViewById(R.id.end_time);
        addPhotoRow = findViewById(R.id.add_photo);
        ((TextView) nameRow.findViewById(R.id.left_textView)).setText("装修说明");
        ((TextView) beginTimeRow.findViewById(R.id.left_textView)).setText("装修日期");
        ((TextView) endTimeRow.findViewById(R.id.left_textView)).setText("完工日期");
        ((TextView) addPhotoRow.findViewById(R.id.left_textView)).setText("装修图纸");
        nameEdit = (EditText) nameRow.findViewById(R.id.right_editText);
        beginTimeText = (TextView) beginTimeRow.findViewById(R.id.right_textView);
        endTimeText = (TextView) endTimeRow.findViewById(R.id.right_textView);
        photoImage = (ImageView) addPhotoRow.findViewById(R.id.right_imageView);
        choosePhotoText = (TextView) addPhotoRow.findViewById(R.id.choose_textView);
        remarkEdit = (EditText) findViewById(R.id.remark_editText);
        confirmButton = (TextView) findViewById(R.id.confirm_textView);
        beginTimeText.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
    }

    @Override
    public void initListener() {
        beginTimeRow.setOnClickListener(this);
        endTimeRow.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        choosePhotoText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initValue() {
    }

    @Override
    protected void handler(Message msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && data != null) {
            photoUrl = data.getStringExtra("url");
            Glide.with(this).load(photoUrl).asBitmap().into(photoImage);
            choosePhotoText.setText("重新选择");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.begin_time:
                new CalendarDialog(this, beginTimeText);
                break;
            case R.id.end_time:
                new CalendarDialog(this, endTimeText);
                break;
            case R.id.choose_textView:
                launchActivityForResult(ChoosePhotoActivity.class, 0);
                break;
            case R.id.right_imageView:
                if (!StringUtils.isEmpty(photoUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", photoUrl);
                    bundle.putInt("tag", 1);
                    launchActivity(PreviewPictureActivity.class, bundle);
                }
                break;
            case R.id.confirm_textView:
                content = nameEdit.getText().toString();
                startTime = beginTimeText.getText().toString();
                endTime = endTimeText.getText().toString();
                remark = remarkEdit.getText().toString();
                if (content.isEmpty()) {
                    ToastUtils.showToast(this, "装修说明不能为空");
                } else if (startTime.isEmpty()) {
                    ToastUtils.showToast(this, "装修日期不能为空");
                } else if (!isDateOrderValid()) {
                    ToastUtils.showToast(this, "请选择正确时间顺序");
                } else {
                    confirmButton.setEnabled(false);
                    submitApply();
                }
                break;
        }
    }

    /** An empty end date passes; otherwise it must not be before the start date. */
    private boolean isDateOrderValid() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            return endTime.isEmpty() || !sdf.parse(endTime).before(sdf.parse(startTime));
        } catch (ParseException e) {
            return true;
        }
    }

    /**
     * 提交装修申请（有图纸时以 multipart 上传）
     */
    private void submitApply() {
        showIosLoading();
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(ApiUrls.saveDecorationUrl)
                .addParams("id", getUserId_2())
                .addParams("preUserId", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("businessId", businessId)
                .addParams("content", content)
                .addParams("planStartTime", startTime)
                .addParams("planEndTime", endTime)
                .addParams("remark", remark)
                .addParams("createId", getUserId_2())
                .addParams("companyId", getCompanyId());
        if (photoUrl != null) {
            builder.addFile("file", photoUrl, new File(photoUrl));
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                confirmButton.setEnabled(true);
                dismissIosLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(DecorateApplayActivity.this, "申请失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("DecorateApplayActivity+++response+++" + response);
                BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
                ToastUtils.showToast(DecorateApplayActivity.this, baseResponse.getMsg());
                if (baseResponse.isSuccess()) {
                    finish();
                }
            }
        });
    }
}

/*
 * Collects a decoration application and posts it as one multipart form. initView labels the text
 * rows and the three file rows and pre-fills the start date with today. initListener gives each
 * file row its own picker request code, and onActivityResult stores the chosen path in the
 * matching filePaths slot. The confirm button copies the form into fields, checks the description,
 * start date and date order, then disables itself and calls submitApply, whose onAfter enables it
 * again.
 */
package com.rentebex.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.BaseResponse;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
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
import java.util.List;

import okhttp3.Call;

/**
 * 装修申请页面（type 3）：装修说明、开工日期、完工日期、装修方案 / 装修资质 / 其他材料（各一个文件）、备注，
 * 提交后生成的订单由 DecorateOrderActivity 显示（文件为 picture1..3）。
 */
public class DecorateApplayActivity extends BaseActivity {
    private EditText nameEdit, remarkEdit;
    private TextView beginTimeText, endTimeText, confirmButton;
    private View beginTimeRow, endTimeRow;
    //装修方案、装修资质、其他材料的文件行和所选文件，请求码 1000 + 下标
    private View[] fileRows = new View[3];
    /**
     * Slots stay null until a file is picked; submitApply skips null slots, so a row left unpicked
     * sends no part.
     */
    private String[] filePaths = new String[3];
    //由启动方传入的业务Id
    private String businessId;
    /**
     * Snapshot of the form taken in onClick just before validation; isDateOrderValid and
     * submitApply read these fields, not the views.
     */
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
        ((TextView) nameRow.findViewById(R.id.left_textView)).setText("装修说明");
        ((TextView) beginTimeRow.findViewById(R.id.left_textView)).setText("装修日期");
        ((TextView) endTimeRow.findViewById(R.id.left_textView)).setText("完工日期");
        int[] rowIds = {R.id.plan, R.id.aptitude, R.id.data};
        String[] labels = {"装修方案", "装修资质", "其他材料"};
        for (int i = 0; i < 3; i++) {
            fileRows[i] = findViewById(rowIds[i]);
            ((TextView) fileRows[i].findViewById(R.id.left_textView)).setText(labels[i]);
            fileRows[i].findViewById(R.id.file_textView).setVisibility(View.VISIBLE);
        }
        nameEdit = nameRow.findViewById(R.id.right_editText);
        beginTimeText = beginTimeRow.findViewById(R.id.right_textView);
        endTimeText = endTimeRow.findViewById(R.id.right_textView);
        remarkEdit = findViewById(R.id.remark_editText);
        confirmButton = findViewById(R.id.confirm_textView);
        // Today in yyyy/MM/dd, the same pattern isDateOrderValid parses; the end date starts
        // empty, which the order check accepts.
        beginTimeText.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
    }

    @Override
    public void initListener() {
        beginTimeRow.setOnClickListener(this);
        endTimeRow.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        for (int i = 0; i < 3; i++) {
            // Captured per row so each picker reports back with its own code; for example the
            // third row, 其他材料, uses 1002.
            final int requestCode = 1000 + i;
            fileRows[i].findViewById(R.id.choose_textView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new LFilePicker()
                            .withActivity(DecorateApplayActivity.this)
                            .withRequestCode(requestCode)
                            .withTitle("文件选择")
                            .withMaxNum(0)
                            .withIconStyle(0)
                            .withNotFoundBooks("至少选择一个文件")
                            .withFileFilter(new String[]{"txt", "png", "docx", "ppt", "excel", "doc", "rar", "zip", "jpg", "jpeg"})
                            .start();
                }
            });
        }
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
        // Codes 1000 to 1002 map back to slot requestCode - 1000; a cancelled pick fails the
        // RESULT_OK check and leaves the slot untouched.
        if (requestCode >= 1000 && requestCode < 1003 && resultCode == Activity.RESULT_OK) {
            List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);
            // Each row takes exactly one file; any other count only shows a toast and keeps the
            // earlier choice, while a new single pick replaces the earlier path.
            if (list.size() == 1) {
                filePaths[requestCode - 1000] = list.get(0);
                ((TextView) fileRows[requestCode - 1000].findViewById(R.id.file_textView)).setText(new File(list.get(0)).getName());
            } else {
                ToastUtils.showToast(this, "一次仅能选择一个文件");
            }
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
            case R.id.confirm_textView:
                content = nameEdit.getText().toString();
                startTime = beginTimeText.getText().toString();
                endTime = endTimeText.getText().toString();
                remark = remarkEdit.getText().toString();
                // The checks run in this order and stop at the first failure; isEmpty without
                // trimming lets a description of only spaces through, and the end date is
                // optional.
                if (content.isEmpty()) {
                    ToastUtils.showToast(this, "装修说明不能为空");
                } else if (startTime.isEmpty()) {
                    ToastUtils.showToast(this, "装修日期不能为空");
                } else if (!isDateOrderValid()) {
                    ToastUtils.showToast(this, "请选择正确时间顺序");
                } else {
                    // Disabled before sending so a second tap cannot post the form again; onAfter
                    // in submitApply turns it back on after either outcome.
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
            // before() is strict, so the same day for start and end passes; only an end date
            // earlier than the start fails.
            return endTime.isEmpty() || !sdf.parse(endTime).before(sdf.parse(startTime));
        } catch (ParseException e) {
            // Text that cannot be parsed does not block submission.
            return true;
        }
    }

    /**
     * 提交装修申请（选了文件时以 multipart 上传，作为 picture1..3）
     */
    private void submitApply() {
        showIosLoading();
        PostFormBuilder builder = OkHttpUtils.post();
        // The same user id is sent as id, preUserId and createId.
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
        // Part names follow the slot, not the number of files: if only 其他材料 was picked, its single
        // file goes up as picture3.
        for (int i = 0; i < 3; i++) {
            if (filePaths[i] != null) {
                builder.addFile("picture" + (i + 1), new File(filePaths[i]).getName(), new File(filePaths[i]));
            }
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
                // Only a success closes the screen; on failure the form stays filled and onAfter
                // has already re-enabled the button.
                if (baseResponse.isSuccess()) {
                    finish();
                }
            }
        });
    }
}

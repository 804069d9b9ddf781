/*
 * Collects a roadshow application (applicant, company, a numeric contact of at most 11 characters,
 * an introduction and an optional business-plan file) and posts it as a form to
 * ApiUrls.roadshowApplicationUrl. onCreate builds the views and listeners. The file picker returns
 * its selection through onActivityResult, which stores filePath and fileName. On confirm, onClick
 * validates the fields and copies their text into member fields. It then runs the multipart upload
 * when a file was picked, or the plain form post otherwise. Both requests parse the reply into
 * applyResult and pass it to handler, which closes the screen only on success.
 */
package com.rentebex.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.service.ApplyResultBean;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.ToastUtils;
import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class RoadShowActivity extends BaseActivity {


    /**
     * Row containers that share child ids (left_textView, right_editText), so initView looks those
     * children up inside each row rather than on the activity.
     */
    private View personLayout,companyLayout,contactLayout,filesLayout;
    private EditText personEdit,companyEdit,contactEdit,introEdit;
    private TextView personLabel,companyLabel,contactLabel,fileLabel,chooseFileText, confirmText,fileNameText;
    private ImageView fileIcon;
    /**
     * onClick fills the four text values and onActivityResult fills filePath and fileName; the
     * request builders then read them. filePath stays null until a single file is picked, and that
     * null is what selects submitApplication over uploadApplication.
     */
    private String applicantName,companyName,contact,introduction,filePath,fileName;
    /**
     * Passed to the picker as its max count and icon style; both stay 0 because nothing in this
     * class assigns them.
     */
    private int selectedCount=0;
    private int maxCount=0;
    private File businessPlanFile;
    /**
     * Holds the last parsed server reply. Each request callback sets it right before calling
     * handler, which reads it for what == 1.
     */
    private ApplyResultBean applyResult;
    @Override
    public void initView() {
        personLayout = findViewById(R.id.person);
        companyLayout = findViewById(R.id.company);
        contactLayout = findViewById(R.id.contact);
        filesLayout = findViewById(R.id.choose_files);
        introEdit = findViewById(R.id.et_intro);
        confirmText = findViewById(R.id.tv_confirm);
        personLabel = personLayout.findViewById(R.id.left_textView);
        personEdit = personLayout.findViewById(R.id.right_editText);
        companyLabel = companyLayout.findViewById(R.id.left_textView);
        companyEdit = companyLayout.findViewById(R.id.right_editText);
        contactLabel = contactLayout.findViewById(R.id.left_textView);
        contactEdit = contactLayout.findViewById(R.id.right_editText);
        fileLabel= filesLayout.findViewById(R.id.left_textView);
        chooseFileText = filesLayout.findViewById(R.id.choose_textView);
        fileIcon= filesLayout.findViewById(R.id.right_imageView);
        fileNameText= filesLayout.findViewById(R.id.file_textView);
        // The file row shows the name of the picked file in place of the icon.
        fileIcon.setVisibility(View.GONE);
        fileNameText.setVisibility(View.VISIBLE);
        personLabel.setText("申请人");
        personEdit.setHint("填写申请人");
        companyLabel.setText("申请企业");
        companyEdit.setHint("填写申请企业");
        contactLabel.setText("联系方式");
        contactEdit.setHint("填写联系方式");
        fileLabel.setText("商业计划书");
        chooseFileText.setText("选择文件");
        introEdit.setHint("填写路演介绍");
        // Caps the contact at 11 characters, pasted text included, and brings up a numeric
        // keyboard.
        contactEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        contactEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void initListener() {
        // Confirm clicks go to this activity's onClick, while the chooser text gets its own
        // listener that opens the picker.
        confirmText.setOnClickListener(this);
        chooseFileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilePicker();
            }
        });
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initParam() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 matches the request code given to LFilePicker in openFilePicker. Other results and
        // cancelled picks are ignored, leaving any earlier file choice in place.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            LogUtils.log("resultCode+++++333333+++");
            List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);
            // Only a single selected path is accepted. With zero or several paths the toast is
            // shown and the previous filePath and fileName are kept.
            if (list.size() == 1) {
                filePath=list.get(0);
                // Takes the text after the last slash as the shown and uploaded name, e.g.
                // "/sdcard/docs/plan.pdf" gives "plan.pdf". A path with no slash gives lastIndexOf
                // -1, so the whole path is used.
                fileName=filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                LogUtils.log("fileName++++++" + fileName);
                fileNameText.setText(fileName);
                LogUtils.log("resultCode+++++77777777+++");
            } else {
               ToastUtils.showToast(RoadShowActivity.this,"一次仅能选择一个文件");
            }
        }
    }

    /**
     * 调起文件筛选器选择附件
     */
    public void openFilePicker() {
        // The selection comes back in onActivityResult under request code 1000; the filter list
        // limits which extensions the picker offers.
        new LFilePicker()
                .withActivity(RoadShowActivity.this)
                .withRequestCode(1000)
                .withTitle("文件选择")
                .withMaxNum(selectedCount)
                .withIconStyle(maxCount)
                .withNotFoundBooks("至少选择一个文件")
                .withFileFilter(new String[]{"txt", "png", "docx", "ppt","excel", "txt", "doc", "rar", "zip","png","jpg","jpeg"})
                .start();
    }

    @Override
    protected void handler(Message msg) {
        // Only what == 1 is handled, which both request callbacks send after setting applyResult.
        // The server message is shown either way, and the screen finishes only on success, so a
        // failed form stays editable.
        if (msg.what == 1) {
            if (applyResult.isSuccess()) {
                showToast(applyResult.getMsg());
                finish();
            }else {
                showToast(applyResult.getMsg());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adjust-pan keeps the focused field visible above the keyboard by panning the window
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_roadshow);
        StatusBarUtils.setStatusBar(this);
        // initView must run before initListener because the listeners attach to the views it
        // finds; initTitle must run before mTitleMuddleText is set.
        initView();
        initListener();
        initTitle();
        mTitleMuddleText.setText("路演申请");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                // Each check assigns the trimmed text to its field as a side effect, so "  abc "
                // is stored as "abc". Checks run in form order and stop at the first empty field,
                // which is the only one reported.
                if (TextUtils.isEmpty(applicantName = personEdit.getText().toString().trim())){
                    showToast("请填写申请人");
                }else if (TextUtils.isEmpty(companyName=companyEdit.getText().toString().trim())){
                    showToast("请填写申请企业");
                }else if (TextUtils.isEmpty(contact = contactEdit.getText().toString().trim())){
                    showToast("请填写联系方式");
                }else if (TextUtils.isEmpty(introduction = introEdit.getText().toString().trim())){
                    showToast("请填写路演介绍");
                }else {
                    // Every callback of either request dismisses this loading indicator.
                    showIosLoading();
                    if(filePath!=null){
                        // The File object is built from the stored path only at submit time.
                        businessPlanFile=new File(filePath);
                        uploadApplication();
                    }else{
                        submitApplication();
                    }

                }
                break;
        }
    }

    /**
     * 上传路演申请带附件
     */
    private void uploadApplication() {
        // Sends the same five form params as submitApplication plus a multipart part
        // "businessPlanFile" named with fileName; applUserId comes from getUserId_2().
        PostFormBuilder builder = OkHttpUtils.post().url(ApiUrls.roadshowApplicationUrl);
        builder.addParams("applUserId", getUserId_2())
                .addParams("applUserName", applicantName)
                .addParams("applComName", companyName)
                .addParams("contact", contact)
                .addParams("introduct",introduction)
                .addFile("businessPlanFile",fileName,businessPlanFile)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(e.toString());
                        dismissIosLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // handler is called directly rather than through a message queue, so it
                        // runs before dismissIosLoading. If handler finishes the activity, the
                        // dismiss still follows.
                        applyResult = new Gson().fromJson(response, ApplyResultBean.class);
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler(msg);
                        dismissIosLoading();
                    }
                });
    }

    /**
     * 上传路演申请不带附件
     */
    private void submitApplication() {
        // Same request as uploadApplication without the file part, used when no file has been
        // picked.
        PostFormBuilder builder = OkHttpUtils.post().url(ApiUrls.roadshowApplicationUrl);
        builder.addParams("applUserId", getUserId_2())
                .addParams("applUserName", applicantName)
                .addParams("applComName", companyName)
                .addParams("contact", contact)
                .addParams("introduct",introduction)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(e.toString());
                dismissIosLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                applyResult = new Gson().fromJson(response, ApplyResultBean.class);
                Message msg = Message.obtain();
                msg.what = 1;
                handler(msg);
                dismissIosLoading();
            }
        });
    }
}

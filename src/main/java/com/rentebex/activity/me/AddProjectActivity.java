/*
 * Collects a new project's details from a form, lets the user pick a cover image through
 * ChoosePhotoActivity, and optionally picks one business-plan file through LFilePicker. It then
 * posts everything as a multipart form to ApiUrls.addProjectUrl. Picker results come back through
 * onActivityResult, which stores the image path in photoUrl and the file path in pickedFilePath.
 * On confirm, readInputs copies the edit texts into fields, onClick validates them in order,
 * disables the button, shows a loading dialog and sends one of two requests, chosen by whether a
 * plan file was picked. Both requests restore the button and dialog in onAfter and close the
 * screen on a successful response.
 */
package com.rentebex.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.service.ChoosePhotoActivity;
import com.rentebex.activity.service.PreviewPictureActivity;
import com.rentebex.bean.BaseResponse;
import com.rentebex.utils.DialogUtils;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.StringUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.view.LoadingDialog;
import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class AddProjectActivity extends BaseActivity {

    private TextView mConfirmTextView, tvLeftNameAddProjrct, tvLeftPhotoAddCard,
            tvLeftTypeAddProjrct, tvLeftTurnAddCard, tvLeftLocationAddProjrct, tvLeftStatusAddProjrct,
            tvLeftSloganAddProjrct, tvLeftFileAddProjrct, tvPhotoTextView, tvFileTextView, tvFileNameTextView;
    private View rlNameAddProjrct, rlPhotoAddCard, rlTypeAddProjrct, rlTurnAddCard,
            rlLocationAddProjrct, rlStatusAddProjrct, rlSloganAddProjrct, rlFileAddProjrct;
    private EditText mProjectNameTextView, mProjectTypeTextView,
            mProjectTurnTextView, mProjectLocationTextView, mProjectNowStatusTextView,
            mProjectSloganTextView, mProjectAdvantageTextView, mProjectRemarkTextView, mProjectSummaryTextView,
            mFinanceAimEditText, mPercentEditText;
    private ImageView mPhotoImageView, mFileImageView;

    /**
     * Form values are refreshed by readInputs on every confirm press. photoUrl, fileName and
     * pickedFilePath are set in onActivityResult instead, so they survive between presses.
     */
    private String photoUrl, advantage, summary, projectName, projectType, fundingRound, projectAddress,
            projectStatus, remark, planFinancing, share, fileName, pickedFilePath;
    /**
     * Both are built from the stored paths just before sending. photoFile goes into the "file"
     * part of both requests; uriFile goes only into "planFiles".
     */
    private File photoFile, uriFile;
    private LoadingDialog dialog;

    /**
     * These are passed to the picker as its max count and icon style. Both stay 0, because nothing
     * in this class changes them.
     */
    private int pickerMaxCount = 0;
    private int pickerMinCount = 0;

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

    }

    /**
     * Each form row is an included layout, so its label, input and image are looked up inside the
     * row view by shared ids such as left_textView, right_editText, right_imageView and
     * choose_textView.
     */
    @Override
    public void initView() {

        rlNameAddProjrct = findViewById(R.id.name);
        rlPhotoAddCard = findViewById(R.id.photo);
        rlTypeAddProjrct = findViewById(R.id.type);
        rlTurnAddCard = findViewById(R.id.turn);
        rlLocationAddProjrct = findViewById(R.id.location);
        rlStatusAddProjrct = findViewById(R.id.status);
        rlSloganAddProjrct = findViewById(R.id.slogan);
        // The status row is hidden, but readInputs still reads its EditText and the value is still
        // sent as alreadyFinancing.
        rlStatusAddProjrct.setVisibility(View.GONE);
        rlFileAddProjrct = findViewById(R.id.choose_files);
        tvLeftFileAddProjrct = rlFileAddProjrct.findViewById(R.id.left_textView);
        tvFileTextView = rlFileAddProjrct.findViewById(R.id.choose_textView);
        mFileImageView = rlFileAddProjrct.findViewById(R.id.right_imageView);
        tvFileNameTextView = rlFileAddProjrct.findViewById(R.id.file_textView);
        // In the file row, the right image gives way to a text view that later shows the picked
        // file's name.
        mFileImageView.setVisibility(View.GONE);
        tvFileNameTextView.setVisibility(View.VISIBLE);

        tvLeftNameAddProjrct = rlNameAddProjrct.findViewById(R.id.left_textView);
        tvLeftPhotoAddCard = rlPhotoAddCard.findViewById(R.id.left_textView);
        tvLeftTypeAddProjrct = rlTypeAddProjrct.findViewById(R.id.left_textView);
        tvLeftTurnAddCard = rlTurnAddCard.findViewById(R.id.left_textView);
        tvLeftLocationAddProjrct = rlLocationAddProjrct.findViewById(R.id.left_textView);
        tvLeftStatusAddProjrct = rlStatusAddProjrct.findViewById(R.id.left_textView);
        tvLeftSloganAddProjrct = rlSloganAddProjrct.findViewById(R.id.left_textView);
        tvPhotoTextView = rlPhotoAddCard.findViewById(R.id.choose_textView);

        mProjectAdvantageTextView = findViewById(R.id.et_advantage);
        mProjectSummaryTextView = findViewById(R.id.et_summary);
        mProjectRemarkTextView = findViewById(R.id.et_remark);
        mFinanceAimEditText = findViewById(R.id.financeaim_editText);
        mPercentEditText = findViewById(R.id.percent_editText);
        mProjectNameTextView = rlNameAddProjrct.findViewById(R.id.right_editText);
        mProjectTypeTextView = rlTypeAddProjrct.findViewById(R.id.right_editText);
        mProjectTurnTextView = rlTurnAddCard.findViewById(R.id.right_editText);
        mProjectLocationTextView = rlLocationAddProjrct.findViewById(R.id.right_editText);
        mProjectNowStatusTextView = rlStatusAddProjrct.findViewById(R.id.right_editText);
        mProjectSloganTextView = rlSloganAddProjrct.findViewById(R.id.right_editText);
        mPhotoImageView = rlPhotoAddCard.findViewById(R.id.right_imageView);
        mConfirmTextView = findViewById(R.id.confirm_textView);

        // The slogan and location rows are hidden, yet readInputs still reads both inputs.
        rlSloganAddProjrct.setVisibility(View.GONE);
        rlLocationAddProjrct.setVisibility(View.GONE);

        tvLeftNameAddProjrct.setText("项目名称");
        mProjectNameTextView.setHint("填写项目名称");
        tvLeftPhotoAddCard.setText("项目封面图片");
        tvLeftTypeAddProjrct.setText("所属领域");
        tvLeftTurnAddCard.setText("融资轮次");
        tvLeftLocationAddProjrct.setText("项目地点");
        tvLeftStatusAddProjrct.setText("项目状况");
        tvLeftSloganAddProjrct.setText("项目口号");
        tvLeftFileAddProjrct.setText("商业计划书");
        tvFileTextView.setText("选择文件");
        mProjectSummaryTextView.setHint("一句话介绍你的项目");
        mProjectAdvantageTextView.setHint("用几个词或短句描述项目的核心优势，用逗号隔开");

        // Result code 11 with an empty intent is set up front, so the caller gets 11 on any exit,
        // including back, unless a later setResult replaces it.
        setResult(11, new Intent());
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {

        // The photo image and its choose text route through onClick. The file row's choose text
        // gets its own listener because it shares the id choose_textView, which onClick would send
        // to the photo picker.
        mConfirmTextView.setOnClickListener(this);
        mPhotoImageView.setOnClickListener(this);
        tvPhotoTextView.setOnClickListener(this);
        tvFileTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Request code 0 marks the photo picker; onActivityResult treats any code 0 result as
            // an image path.
            case R.id.choose_textView:
                launchActivityForResult(ChoosePhotoActivity.class, 0);
                break;
            case R.id.confirm_textView:
                // Checks run in field order and stop at the first failure, so each press shows one
                // message. For example, an empty name with no photo shows only the name message.
                readInputs();
                String info = null;
                if (StringUtils.isEmpty(projectName)) {
                    info = "项目名称不能为空";
                } else if (photoUrl == null) {
                    info = "图片不能为空";
                } else if (StringUtils.isEmpty(projectType)) {
                    info = "项目类型不能为空";
                } else if (StringUtils.isEmpty(projectAddress)) {
                    info = "项目地点不能为空";
                } else if (projectStatus == null) {
                    info = "项目状况不能为空";
                } else if (StringUtils.isEmpty(advantage)) {
                    info = "核心优势不能为空";
                } else if (StringUtils.isEmpty(summary)) {
                    info = "项目简介不能为空";
                } else if (StringUtils.isEmpty(remark)) {
                    info = "备注不能为空";
                } else {
                    photoFile = new File(photoUrl);
                    // Disabling the button blocks repeat submissions while a request is in flight;
                    // onAfter in either request enables it again.
                    mConfirmTextView.setClickable(false);
                    mConfirmTextView.setEnabled(false);
                    LogUtils.log("url+++++" + photoUrl);
                    LogUtils.log("fileName++66666666666666666666+++++" + fileName);
                    showIosLoading();
                    // A plan file picked earlier selects the request that also uploads planFiles.
                    // The path stays set, so later presses keep using that request.
                    if (pickedFilePath != null) {
                        uriFile = new File(pickedFilePath);
                        LogUtils.log("uriFile+++++" + pickedFilePath);
                        submitWithPlanFile();
                    } else {
                        submitProject();
                    }
                }
                if (info != null) {
                    ToastUtils.showToast(this, info);
                }
                break;
            case R.id.right_imageView:
                // The preview opens only once an image path exists; before that, tapping the image
                // does nothing.
                if (!StringUtils.isEmpty(photoUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", photoUrl);
                    launchActivity(PreviewPictureActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);
        StatusBarUtils.setStatusBar(this);
        initView();
        initListener();
        initTitle();
        mTitleMuddleText.setText("添加项目");
    }

    @Override
    protected void handler(Message msg) {

    }

    /**
     * Code 1000 comes from openFilePicker and code 0 from ChoosePhotoActivity; other codes are
     * ignored. The code 0 branch uses data whenever it is present, without checking resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 0) {
            if (requestCode == 1000) {
                if (resultCode == RESULT_OK) {
                    LogUtils.log("resultCode+++++333333+++");
                    // The picker returns a list of paths, and only a single selection is accepted.
                    // Otherwise the previous choice is kept and a toast explains the limit.
                    List<String> listFile = data.getStringArrayListExtra(com.leon.lfilepickerlibrary.utils.Constant.RESULT_INFO);
                    if (listFile.size() == 1) {
                        pickedFilePath = listFile.get(0);
                        // The name is the text after the last slash: "/sdcard/docs/plan.docx"
                        // gives "plan.docx". If the path has no slash, lastIndexOf returns -1, the
                        // substring starts at 0, and the whole path is used.
                        fileName = pickedFilePath.substring(pickedFilePath.lastIndexOf("/") + 1, pickedFilePath.length());
                        LogUtils.log("fileName++++++" + fileName);
                        tvFileNameTextView.setText(fileName);
                        LogUtils.log("resultCode+++++77777777+++");
                    } else {
                        ToastUtils.showToast(this, "一次仅能选择一个文件");
                    }
                }
            }
        } else {
            if (data != null) {
                photoUrl = data.getStringExtra("url");
                Log.v("TAG", "onActivityResult  url:" + photoUrl);
                //图片解析成Bitmap对象
                Uri uri = Uri.parse(photoUrl);
                // decodeFile reads the local path directly and returns null if the file can't be
                // decoded, in which case the ImageView shows no image.
                Bitmap bitmap = BitmapFactory.decodeFile(photoUrl);
                mPhotoImageView.setImageBitmap(bitmap);
                tvPhotoTextView.setText("重新选择");
            }
        }

    }

    /**
     * Request code 1000 sends the result into onActivityResult's file branch. The filter array
     * limits the listing to the given extensions.
     */
    public void openFilePicker() {
        LFilePicker mLFilePicker = new LFilePicker();
        mLFilePicker.withActivity(this);
        mLFilePicker.withRequestCode(1000);
        mLFilePicker.withTitle("文件选择");
        mLFilePicker.withMaxNum(pickerMaxCount);
        mLFilePicker.withIconStyle(pickerMinCount);
        mLFilePicker.withNotFoundBooks("至少选择一个文件");
        mLFilePicker.withFileFilter(new String[]{"txt", "png", "docx", "ppt", "excel", "txt", "doc", "rar", "zip", "png", "jpg", "jpeg"});
        mLFilePicker.start();
    }

    private void submitProject() {
        // The cast exposes addFile for the image part. Along with the form fields, the request
        // carries the user id, the device code from getIMEI and the current token.
        PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post();
        String baseUrl = ApiUrls.addProjectUrl;
        builder.url(baseUrl);
        builder.addParams("id", getUserId_2() + "");
        builder.addParams("machine_code", getIMEI());
        builder.addParams("token", getCurrToken());
        builder.addParams("proname", projectName);
        builder.addParams("field", projectType);
        builder.addParams("turn", fundingRound);
        builder.addFile("file", "jpg", photoFile);
        builder.addParams("address", projectAddress);
        // In this request, projectStatus is sent both as alreadyFinancing and as plan.
        builder.addParams("alreadyFinancing", projectStatus);
        builder.addParams("plan", projectStatus);
        builder.addParams("applyMan", getUserId_2());
        builder.addParams("remark", remark);
        builder.addParams("planFinancing", planFinancing);
        builder.addParams("share", share);
        builder.addParams("advantage", advantage);
        builder.addParams("summary", summary);
        // onError shows the base class toast. onResponse parses a BaseResponse, and onAfter runs
        // after either one to restore the button and close the loading dialog.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast();
            }

            @Override
            public void onResponse(String response, int id) {
                // Only a non-null body is parsed. The server message is shown in both outcomes,
                // but the screen closes only when isSuccess is true.
                if (response != null) {
                    Gson gson = new Gson();
                    BaseResponse result = gson.fromJson(response, BaseResponse.class);
                    if (result.isSuccess()) {

                        ToastUtils.showToast(AddProjectActivity.this, result.getMsg());
                        finish();

                    } else {

                        ToastUtils.showToast(AddProjectActivity.this, result.getMsg());

                    }

                }

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                mConfirmTextView.setClickable(true);
                mConfirmTextView.setEnabled(true);
                dismissIosLoading();
            }
        });
    }

    /**
     * Sends the same form as submitProject plus the picked file as planFiles, named with fileName,
     * but without the plan parameter.
     */
    private void submitWithPlanFile() {

        PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post();
        String baseUrl = ApiUrls.addProjectUrl;
        builder.url(baseUrl);
        builder.addParams("id", getUserId_2() + "");
        builder.addParams("machine_code", getIMEI());
        builder.addParams("token", getCurrToken());
        builder.addFile("file", "jpg", photoFile);
        builder.addFile("planFiles", fileName, uriFile);
        builder.addParams("proname", projectName);
        builder.addParams("field", projectType);
        builder.addParams("turn", fundingRound);
        builder.addParams("address", projectAddress);
        builder.addParams("alreadyFinancing", projectStatus);
        builder.addParams("applyMan", getUserId_2());
        builder.addParams("remark", remark);
        builder.addParams("planFinancing", planFinancing);
        builder.addParams("share", share);
        builder.addParams("advantage", advantage);
        builder.addParams("summary", summary);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("联网请求失败");
                showToast();
            }

            @Override
            public void onResponse(String response, int id) {
                // The raw body is logged before parsing, so a server reply can be inspected when
                // parsing or the success flag misbehaves.
                LogUtils.log("response+++++++" + response);
                if (response != null) {
                    Gson gson = new Gson();
                    BaseResponse result = gson.fromJson(response, BaseResponse.class);
                    if (result.isSuccess()) {

                        ToastUtils.showToast(AddProjectActivity.this, result.getMsg());
                        finish();

                    } else {

                        ToastUtils.showToast(AddProjectActivity.this, result.getMsg());

                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                mConfirmTextView.setClickable(true);
                mConfirmTextView.setEnabled(true);
                dismissIosLoading();
            }
        });
    }

    /**
     * Copies each EditText into its field. getText().toString() returns a string, so empty inputs
     * become "" and are caught by the isEmpty checks in onClick.
     */
    private void readInputs() {

        // This local fileName shadows the field, so the plan file name set in onActivityResult is
        // left unchanged here.
        String fileName = "";
        if (photoUrl != null) {
            fileName = photoUrl.substring(photoUrl.lastIndexOf("/") + 1, photoUrl.length());
        }

        projectName = mProjectNameTextView.getText().toString();
        LogUtils.log("nameText++++++++++++++++++++++++++++" + projectName);
        //photoUrl是一个String类型的本地图片路径
        BitmapFactory.decodeFile(photoUrl);

        projectType = mProjectTypeTextView.getText().toString();

        fundingRound = mProjectTurnTextView.getText().toString();

        projectAddress = mProjectLocationTextView.getText().toString();

        projectStatus = mProjectNowStatusTextView.getText().toString();
        mProjectSloganTextView.getText().toString();

        remark = mProjectRemarkTextView.getText().toString();

        advantage = mProjectAdvantageTextView.getText().toString();

        summary = mProjectSummaryTextView.getText().toString();

        planFinancing = mFinanceAimEditText.getText().toString();
        share = mPercentEditText.getText().toString();

    }

    /**
     * dismiss is skipped when showIosLoading has never run, because dialog is then still null.
     */
    @Override
    public void dismissIosLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog is kept in the field so that dismissIosLoading, called from onAfter, can close
     * the same instance.
     */
    @Override
    public LoadingDialog showIosLoading() {
        dialog = DialogUtils.showDialog(this);
        return dialog;
    }
}

/*
 * Screen for applying to move into a park: it loads the park list into a spinner, collects a date,
 * contact details and notes, and optionally one attached file, then posts them to the booking
 * endpoint. Control flows from onCreate through view lookup and listener wiring to initValue,
 * which shows the loading indicator and starts the park-list request. The confirm button reads
 * every input into fields, validates the required ones, and chooses a plain or multipart post
 * depending on whether a file path was picked. Both posts share one callback that closes the
 * screen on success.
 */
package com.rentebex.activity.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.home.ParkEventNewsInfo;
import com.rentebex.bean.home.ParkEventNewsInfoResult;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.StringUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.view.CalendarDialog;
import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

/**
 * fun: 预约入驻界面
 */
public class BespeakActivity extends BaseActivity {

    private Spinner     parkSpinner;                // 选择园区
    private TextView    timeTextView;               // 显示    选择入驻日期
    private LinearLayout    timeLayout;             // 选择入驻日期
    private EditText    remarkEditText;             // 输入    备注
    private TextView    confirmTextView;            // 确定    提交申请
    private EditText    personEditText;             // 输入    预约人
    private EditText    telephoneEditText;          // 输入    联系方式
    private EditText    companyEditText;            // 输入    入驻公司
    private EditText    visitNumEditText;           // 输入    入驻总人数
    private TextView    contactTextView;            // 联系入驻    电话
    private View chooseFilesView;
    private TextView    leftTextView;
    private TextView    chooseTextView;
    private ImageView   rightImageView;
    private TextView    fileTextView;

    /**
     * Replaced in onCreate by the "tele" intent extra, so this default only holds until then;
     * getStringExtra yields null when that extra is absent.
     */
    private String hotline = "4000-000-000";        // 电话

    /**
     * These six fields are filled only by readInputs, right before validation and submission, so
     * they hold the last values read rather than live text.
     */
    private String appointmentDate; // 预约日期
    private String linkman;         // 预约人
    private String linkPhone;       // 联系电话
    private String company;         // 公司
    private String appointmentNum;  // 入驻人数
    private String remark;          // 备注

    /**
     * Starts as the "parkId" intent extra, then is overwritten with the first loaded park and
     * later by each spinner selection.
     */
    private String parkId;          // 入驻园区ID

    private List<ParkEventNewsInfo> parkList    = new ArrayList<>();
    /**
     * Park names kept in the same index order as parkList, so a spinner position maps straight
     * back to a park.
     */
    private List                    parkNames   = new ArrayList();

    private int fileMaxCount = 0;
    private int fileMinCount = 0;
    /**
     * Non-null only after a single file was picked; its presence is what sends the submission down
     * the multipart path.
     */
    private String selectedFilePath;
    private String selectedFileName;
    private File selectedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initTitle and initView because both look up views from
        // this layout, and initView must precede initListener, which registers listeners on those
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bespeak);
        StatusBarUtils.initStatusBar(this);
        parkId = getIntent().getStringExtra("parkId");
        hotline = getIntent().getStringExtra("tele");

        initTitle();
        mTitleMuddleText.setText("申请入驻");
        initView();
        initListener();
        initValue();
    }

    @Override
    public void initParam() {

    }

    private void loadParkList() {
        // Fetches parks with the user id, token and device code; the result fills the spinner and
        // sets the default park.
        OkHttpUtils.get()
                .url(ApiUrls.parkListUrl)      // 园区列表
                .addParams("id", getUserId_2())
                .addParams("token", getCurrToken())
                .addParams("machine_code", getIMEI())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Retries while getSecond() reports 3 or more, which relies on
                        // setSecondTime having run in initValue first; otherwise shows the error
                        // toast and hides the loading indicator.
                        if(getSecond() >= 3) {
                            loadParkList();
                        }
                        else {
                            showToast();
                            dismissIosLoading();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only a non-null body reaches the listener setup and loading dismissal
                        // below.
                        if(response != null) {
                            try {
                                ParkEventNewsInfoResult parkEventResult = new Gson().fromJson(response, ParkEventNewsInfoResult.class);
                                // Appends rather than replaces, so parkNames is rebuilt from the
                                // whole list after each successful response.
                                parkList.addAll(parkEventResult.getParkList());
                                // 处理园区列表数据
                                for(int i = 0; i < parkList.size(); i++) {
                                    parkNames.add(parkList.get(i).getParkName());
                                }

                                ArrayAdapter adapter = new ArrayAdapter(BespeakActivity.this, android.R.layout.simple_spinner_dropdown_item, parkNames);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                parkSpinner.setAdapter(adapter);
                                // Defaults to the first park; with an empty list get(0) throws,
                                // the catch logs it and parkId keeps its intent value.
                                parkId = parkList.get(0).getId();
                            }catch( Exception e ){
                                e.printStackTrace();
                            }
                            // 选择园区
                            setParkSelectListener();
                            dismissIosLoading();
                        }

                    }
                });
    }


    @Override
    public void initView() {
        parkSpinner         = findViewById(R.id.bespeak_spinner_park);
        timeLayout          = findViewById(R.id.bespeak_linear_time);
        personEditText      = findViewById(R.id.bespeak_editView_person);
        telephoneEditText   = findViewById(R.id.telephone_editText);
        companyEditText     = findViewById(R.id.company_name_editText);
        visitNumEditText    = findViewById(R.id.visit_num_editText);
        remarkEditText      = findViewById(R.id.bespeak_EditText_remark);
        contactTextView     = findViewById(R.id.contact_textView);
        confirmTextView     = findViewById(R.id.confirm_textView);
        timeTextView        = findViewById(R.id.bespeak_textView_time);

        chooseFilesView      = findViewById(R.id.choose_files);
        // These four views are looked up inside the included choose_files layout rather than the
        // activity root.
        leftTextView        = chooseFilesView.findViewById(R.id.left_textView);
        chooseTextView      = chooseFilesView.findViewById(R.id.choose_textView);
        rightImageView      = chooseFilesView.findViewById(R.id.right_imageView);
        fileTextView        = chooseFilesView.findViewById(R.id.file_textView);
        // The arrow is hidden and the file name label shown, so the row displays the picked file
        // name.
        rightImageView.setVisibility(View.GONE);
        fileTextView.setVisibility(View.VISIBLE);
        leftTextView.setText("企业商业计划书");
        chooseTextView.setText("选择文件");

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        timeLayout.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
        contactTextView.setOnClickListener(this);

        // 备注输入框滑动时不让父布局拦截触摸事件
        remarkEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View v, MotionEvent event ){
                // Stops the scrolling parent from taking over drags inside the remark box;
                // returning false still lets the EditText handle the event itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        chooseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker();
            }
        });

    }

    @Override
    public void initValue() {
        // setSecondTime is called before loadParkList because the retry check in its error handler
        // reads getSecond().
        showIosLoading();
        setSecondTime();
        loadParkList();

    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch( v.getId() ){
            case R.id.back :
                finish();
                break;
            case R.id.bespeak_linear_time :
                // 选择入驻日期
                new CalendarDialog(this, timeTextView);
                break;
            case R.id.confirm_textView :
                // 提交申请
                readInputs();
                if(StringUtils.isEmpty(appointmentDate)) {
                    ToastUtils.showToast(this, "请选择预约日期");
                }
                else if(StringUtils.isEmpty(linkman)) {
                    ToastUtils.showToast(this, "请填写预约人");
                }
                else if(StringUtils.isEmpty(linkPhone)) {
                    ToastUtils.showToast(this, "请填写联系电话");
                }
                else {
                    // The file object is built only at submit time from the path stored by
                    // onActivityResult.
                    if(selectedFilePath != null) {
                        selectedFile = new File(selectedFilePath);
                        submitBespeakWithFile();
                    }
                    else {
                        submitBespeak();
                    }
                }
                break;


                case R.id.contact_textView :
                // 一键联系
                requestPermission(1, Manifest.permission.CALL_PHONE, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // For example a hotline of "4000-000-000" gives the URI
                        // "tel:4000-000-000".
                        intent.setData(Uri.parse("tel:" + hotline));
                        startActivity(intent);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BespeakActivity.this,"CALL_PHONE Denied",Toast.LENGTH_SHORT).show();
                    }
                });
                break;

        }
    }

    private void readInputs() {
        appointmentDate = timeTextView.getText().toString();
        linkman         = personEditText.getText().toString();
        linkPhone       = telephoneEditText.getText().toString();
        company         = companyEditText.getText().toString();
        appointmentNum  = visitNumEditText.getText().toString();
        remark          = remarkEditText.getText().toString();
    }

    private void openFilePicker() {
        LFilePicker filePicker = new LFilePicker();
        // Request code 1000 here must match the check in onActivityResult, which is where the
        // picked path arrives.
        filePicker.withActivity(this)
                .withRequestCode(1000)
                .withTitle("文件选择")
                .withMaxNum(fileMaxCount)//最大选择个数
                .withIconStyle(fileMinCount)//最小选择多少个
                .withNotFoundBooks("至少选择一个文件")
                .withFileFilter(new String[]{"txt", "png", "docx", "ppt", "excel", "txt","doc","rar","zip","png","jpg","jpeg"})//设置可以选择文件的后缀名
                .start();
    }

    /**
     * 不带文件
     */
    private void submitBespeak() {
        // Same form fields as the file variant below but without the comPlanFile part; both use
        // BespeakCallback.
        OkHttpUtils.post()
                .url(ApiUrls.advanceYuanquUrl)
                .addParams("parkId", parkId)
                .addParams("appdate", appointmentDate)
                .addParams("linkman", linkman)
                .addParams("linkphone", linkPhone)
                .addParams("company", company)
                .addParams("appNum", appointmentNum)
                .addParams("remark", remark)
                .build()
                .execute(new BespeakCallback());
    }


    /**
     * 带文件
     */
    private void submitBespeakWithFile() {
        // Adds the picked file as the multipart part comPlanFile, named with the file name taken
        // from its path.
        OkHttpUtils.post()
                .url(ApiUrls.advanceYuanquUrl)
                .addParams("parkId", parkId)
                .addParams("appdate", appointmentDate)
                .addParams("linkman", linkman)
                .addParams("linkphone", linkPhone)
                .addParams("company", company) // 公司
                .addParams("appNum", appointmentNum) // 人数
                .addParams("remark", remark)
                .addFile("comPlanFile", selectedFileName, selectedFile)
                .build()
                .execute(new BespeakCallback());
    }

    /**
     * Shared result handler for both submissions: it parses the raw body into a BaseResponse and
     * then reports success or the server message.
     */
    private class BespeakCallback extends Callback<BaseResponse> {

        @Override
        public BaseResponse parseNetworkResponse(Response response, int id) throws EOFException, InterruptedIOException, ProtocolException, StreamResetException, IOException {
            LogUtils.debug("response.isSuccess():" + response);
            // Reads the whole body as one string for Gson; the returned object is what onResponse
            // receives.
            BaseResponse baseResponse = new Gson().fromJson(response.body().string(), BaseResponse.class);
            return baseResponse;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            showToast();
        }

        @Override
        public void onResponse(BaseResponse response, int id) {
            LogUtils.info("response.isSuccess():" + response.isSuccess());
            // On success the screen closes; otherwise it stays open with the server's message so
            // the user can correct and resubmit.
            if(response.isSuccess()) {
                ToastUtils.showToast(BespeakActivity.this, "预约成功");
                finish();
            }
            else {
                ToastUtils.showToast(BespeakActivity.this, response.getMsg());
            }
        }
    }

    /**
     * 选择园区
     */
    private void setParkSelectListener() {
        try {
            parkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected( AdapterView<?> parent, View view, int position, long id ){
                    // Indexes parkList by the spinner position, which works because parkNames was
                    // filled from parkList in the same order.
                    parkId = parkList.get(position).getId();
                }

                @Override
                public void onNothingSelected( AdapterView<?> parent ){

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks are ignored, leaving any earlier selection
        // unchanged.
        if(requestCode == 1000 && resultCode == RESULT_OK) {
            LogUtils.debug("resultCode+++++333333+++");
            List<String> list = data.getStringArrayListExtra(com.leon.lfilepickerlibrary.utils.Constant.RESULT_INFO);
            // Exactly one path is accepted; zero or several show a toast and keep the previous
            // selection.
            if(list.size() == 1){
                selectedFilePath = list.get(0);
                // Takes the text after the last slash, e.g. "/sdcard/Download/plan.docx" gives
                // "plan.docx"; with no slash lastIndexOf returns -1, so the whole path is used.
                selectedFileName = selectedFilePath.substring(selectedFilePath.lastIndexOf("/") + 1, selectedFilePath.length());
                LogUtils.debug("fileName++++++" + selectedFileName);
                // Shows the chosen name in the file row made visible in initView.
                fileTextView.setText(selectedFileName);

                LogUtils.debug("resultCode+++++77777777+++");

            }else {
                ToastUtils.showToast(this,"一次仅能选择一个文件");
            }
        }
    }
}

/*
 * Shows one staff member's details, loaded by the staffId that the launching intent passes as
 * "position", and lets the user edit the job title and employment state and submit them. onCreate
 * binds the views and registers clicks. initValue then shows a loading indicator and calls
 * loadDetail, whose response is parsed into employeeDetail and copied onto the rows by fillDetail.
 * Tapping the work-state row opens ChooseActivity with request code 5, and the chosen text comes
 * back through onActivityResult into workStateText. Confirm turns that text into inState (4 or 3)
 * and posts it with the job, closing the screen on success.
 */
package com.rentebex.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.me.EmployeeDetailBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 员工详情
 */

public class EmployeeDetailActivity extends BaseActivity {

    /**
     * 各种条条
     */
    private View telephoneRow, passwordRow, nameRow, sexRow, ageRow, jobRow, timeRow;

    /**
     * 各种条条Label
     */
    private TextView telephoneLabel, passwordLabel, nameLabel, sexLabel, ageLabel, jobLabel, timeLabel;

    /**
     * 各条目内容及按钮
     */
    private TextView telephoneText, nameText, sexText, ageText, confirmText, workStateText, doorRecordText;

    private int chooseType = 0;

    /**
     * 员工详情岗位编辑框
     */
    private EditText jobEditText;

    /**
     * 是否在职的布局
     */
    private LinearLayout isWorkLayout;

    /**
     * 是否在职用
     */
    private int inState; //4：在职  3：离职

    /**
     * Staff id taken from the "position" extra. It is sent as staffId when loading, as operationId
     * when submitting, and as "id" to DoorRecord.
     */
    private String staffId;

    /**
     * Last parsed detail response. It stays null until a response parses, and fillDetail's catch
     * absorbs the resulting exception if it is called before then.
     */
    private EmployeeDetailBeen employeeDetail;

    /**
     * One Bundle is reused for every ChooseActivity launch, and its "type" key is overwritten with
     * 1 on each tap of the work-state row.
     */
    private Bundle chooseBundle = new Bundle();

    /**
     * 加载员工详情数据
     */
    private void loadDetail() {
        // GET request carrying the user id, device code, token and the staffId of the employee
        // being shown.
        OkHttpRequestBuilder post = OkHttpUtils.get();
        GetBuilder workflow = (GetBuilder) post.url(ApiUrls.myStaffDetailUrl);
        workflow.addParams("id", getUserId_2() + "");
        workflow.addParams("machine_code", getIMEI());
        workflow.addParams("token", getCurrToken());
        workflow.addParams("staffId", staffId);
        workflow.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Repeats the same request while getSecond() returns 3 or more; initValue calls
                // setSecondTime() before the first load. Otherwise it shows the toast and hides
                // the loading indicator that initValue started.
                if (getSecond() >= 3) loadDetail();
                else {
                    showToast();
                    dismissIosLoading();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The indicator is hidden before parsing, so a response that fails to parse still
                // clears it.
                dismissIosLoading();
                parseDetail(response);


            }
        });
    }


    /**
     * 把员工详情显示到界面上
     */
    private void fillDetail() {
        // All fields are set inside one try, so an exception part way through, such as a null
        // employeeDetail or a null sex, leaves every later field unset and is only printed.
        try {
            telephoneText.setText(employeeDetail.getPhone());
            passwordLabel.setText(employeeDetail.getPassword());
            nameText.setText(employeeDetail.getRealName());
            ageText.setText(employeeDetail.getNumber());
            jobEditText.setText(employeeDetail.getJob());
            // Sex "0" shows 女 and any other non-null value shows 男.
            if (employeeDetail.getSex().equals("0")) {
                sexText.setText("女");
            } else {
                sexText.setText("男");
            }

            // State 4 shows 在职 and 3 shows 离职; any other value leaves the empty text that initView
            // set.
            if (employeeDetail.getInState() == 4) {
                workStateText.setText("在职");
            } else if (employeeDetail.getInState() == 3) {
                workStateText.setText("离职");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 岗位编辑
     */
    private void submitJobChange() {
        // onClick sets inState just before this call. If workStateText holds neither 在职 nor 离职,
        // the previous value is sent, which is 0 on the first submit.
        LogUtils.debug("workOrNo++++++" + inState);

        OkHttpRequestBuilder post = OkHttpUtils.post();
        PostFormBuilder workflow = (PostFormBuilder) post.url
                (ApiUrls.editUserUrl);
        workflow.addParams("id", getUserId_2() + "");
        workflow.addParams("machine_code", getIMEI());
        workflow.addParams("token", getCurrToken());
        workflow.addParams("operationId", staffId);
        workflow.addParams("job", jobEditText.getText().toString());
        workflow.addParams("inState", inState + "");
        workflow.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.debug("EmployeeDetailBeen+++post++response+" + response);
                Gson gson = new Gson();


                BaseResponse employeeDetailBeen = gson.fromJson(response.toString(), BaseResponse.class);

                // On success the server message is shown and the screen closes; on failure the
                // message is shown and the user stays to retry.
                if (employeeDetailBeen.isSuccess()) {
                    ToastUtils.showToast(EmployeeDetailActivity.this, employeeDetailBeen.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(EmployeeDetailActivity.this, employeeDetailBeen.getMsg());
                }

            }
        });


    }


    /**
     * fillDetail runs only when Gson parsing succeeds; a JsonSyntaxException leaves the rows at
     * the defaults from initView.
     */
    private void parseDetail(String response) {
        LogUtils.debug("EmployeeDetailBeen+++EmployeeDetailBeen+++" + response);

        try {
            Gson gson = new Gson();
            employeeDetail = gson.fromJson(response, EmployeeDetailBeen.class);
            fillDetail();

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handler(Message message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results for request code 5 that carry data are used. "type" 0 writes "content" to
        // the sex row and 1 writes it to the work-state row; other types are ignored.
        if (requestCode == 5 && data != null) {
            switch (data.getIntExtra("type", 0)) {
                case 0:
                    sexText.setText(data.getStringExtra("content"));
                    break;
                case 1:
                    workStateText.setText(data.getStringExtra("content"));
                    break;
            }
        }


    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        sexRow.setOnClickListener(this);
        timeRow.setOnClickListener(this);
        isWorkLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        doorRecordText.setOnClickListener(this);

    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {
        // setSecondTime() runs before loadDetail, whose onError decides whether to retry from
        // getSecond().
        showIosLoading();
        setSecondTime();
        loadDetail();
    }

    @Override
    public void initView() {
        telephoneRow = findViewById(R.id.telephone);
        passwordRow = findViewById(R.id.password);
        nameRow = findViewById(R.id.name);
        sexRow = findViewById(R.id.sex);
        ageRow = findViewById(R.id.age);
        jobRow = findViewById(R.id.job);
        timeRow = findViewById(R.id.time);
        isWorkLayout = findViewById(R.id.isWork);


        // The password row is hidden, so the password that fillDetail writes into passwordLabel is
        // not displayed.
        passwordRow.setVisibility(View.GONE);

        telephoneLabel = telephoneRow.findViewById(R.id.left_textView);
        passwordLabel = passwordRow.findViewById(R.id.left_textView);
        nameLabel = nameRow.findViewById(R.id.left_textView);
        sexLabel = sexRow.findViewById(R.id.left_textView);
        sexText = sexRow.findViewById(R.id.right_textView);
        ageLabel = ageRow.findViewById(R.id.left_textView);

        jobLabel = jobRow.findViewById(R.id.left_textView);
        timeLabel = timeRow.findViewById(R.id.left_textView);
        workStateText = findViewById(R.id.tv_iswork);

        telephoneText = telephoneRow.findViewById(R.id.right_textView);
        TextView passwordText = passwordRow.findViewById(R.id.right_textView);
        nameText = nameRow.findViewById(R.id.right_textView);
        ageText = ageRow.findViewById(R.id.right_textView);
        jobEditText = jobRow.findViewById(R.id.right_editText);
        TextView timeText = timeRow.findViewById(R.id.right_textView);
        confirmText = findViewById(R.id.confirm_textView);

        // The confirm button is made visible for role id 2; otherwise its visibility is whatever
        // the layout declares.
        if (getRoleId() == 2) {
            confirmText.setVisibility(View.VISIBLE);
        }


        doorRecordText = findViewById(R.id.tv_menjin_emploee);


        telephoneLabel.setText("手机号码");
        passwordLabel.setText("登录密码");
        nameLabel.setText("姓名");
        sexLabel.setText("性别");
        ageLabel.setText("证件号");
        jobLabel.setText("职务");
        timeLabel.setText("入职时间");

        // Placeholder values shown until fillDetail overwrites them with the loaded data.
        sexText.setText("男");
        workStateText.setText("");

        sexText.setTextColor(getResources().getColor(R.color.login_text));

        timeRow.setVisibility(View.GONE);
        Intent intent = new Intent();
        // The result code is set during view setup, so the caller receives 11 whenever this screen
        // finishes, unless setResult is called again later.
        setResult(11, intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.isWork:
                chooseType = 1;
                chooseBundle.putInt("type", 1);
                launchActivityForResult(ChooseActivity.class, chooseBundle, 5);
                break;
            case R.id.confirm_textView:
                // Maps the displayed state text back to its code: 在职 becomes 4 and 离职 becomes 3.
                if (workStateText.getText().toString().equals("在职")) {
                    inState = 4;
                } else if (workStateText.getText().toString().equals("离职")) {
                    inState = 3;
                }
                LogUtils.debug("5555555555555555555555");
                submitJobChange();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_menjin_emploee:
                // Opens DoorRecord for this employee, passing the staff id under "id".
                Intent intent = new Intent(this, DoorRecord.class);
                intent.putExtra("id", staffId);

                startActivity(intent);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_detail);
        StatusBarUtils.setStatusBar(this);
        // staffId is read before initValue, so the first loadDetail request already includes it.
        staffId = getIntent().getStringExtra("position");
        initView();
        initListener();
        initValue();
        initTitle();
        // mTitleMuddleText is set only after initTitle() has run.
        mTitleMuddleText.setText("企业员工");
    }
}

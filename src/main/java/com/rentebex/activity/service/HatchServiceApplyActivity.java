/*
 * Shows an application form for one service flow and submits it. onCreate reads the flow id,
 * service type and name from the intent, builds the views, listeners and step adapter, then
 * requests the flow detail. ServiceInfoCallback uses that detail to fill the horizontal step list,
 * the department spinner and the explanation text. Tapping confirm copies the inputs into fields,
 * checks the topic and phone, shows the loading dialog and posts the form built by getMap.
 * ApplyCallback toasts the server message and closes the screen on success. departmentId is shared
 * state set by onCreate, the department spinner and the detail response.
 */
package com.rentebex.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.LoginActivity;
import com.rentebex.adapter.HatchStepAdapter;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.HatchServiceResult;
import com.rentebex.utils.DialogUtils;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.view.ExplainDialog;
import com.rentebex.view.LoadingDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.internal.http2.StreamResetException;

/**
 * 申请页面.
 */
public class HatchServiceApplyActivity extends BaseActivity {

    /**
     * 主题等输入项.
     */
    private TextView themeLabel, companyLabel, nameLabel, telephoneLabel;
    private EditText topicInput, companyInput, contactNameInput, contactTelInput, remarkInput; //主题、公司、联系人姓名、联系人电话、备注
    /**
     * Each of these four containers holds a left label and a right edit text, looked up in
     * initView.
     */
    private View themeView, companyView, nameView, telephoneView;

    /**
     * 经办类型View.
     */
    private Spinner businessTypeSpinner;
    /**
     * Lists department names from the detail response; choosing an item sets departmentId by its
     * position in departmentList.
     */
    private Spinner departmentSpinner;
    private LinearLayout linearSpinnerLayout;
    /**
     * Wraps the department spinner; onCreate shows or hides it by role, and a detail response with
     * no departments hides it.
     */
    private RelativeLayout departmentLayout;
    /**
     * 传递到服务器的参数.
     * topic         主题
     * companyName   公司名
     * contactName   联系人
     * contactTel    联系人电话
     * remark        备注
     * departmentId  经办部门id
     * */
    private String topic, companyName, contactName, contactTel, remark,departmentId;

    /** 请求参数. */
    private String flowId;
    /**
     * Read from the intent extra "serviceType", 0 when absent; the value 6 selects the second list
     * of business type names and the offset used to turn a spinner position into businessType.
     */
    private int serviceType;
    private String serviceName;
    /**
     * Set in ServiceInfoCallback.parseNetworkResponse before onResponse reads them; responseCode
     * holds the HTTP status as text, and both keep their defaults if parsing throws.
     */
    private String responseCode ;
    private boolean isSuccessful  ;

    /** 状态View. */
    private RecyclerView recyclerView;
    private TextView confirmTextView;
    private HatchStepAdapter adapter;

    /**
     * Backing list of the step adapter; the detail response appends to it and then notifies the
     * adapter.
     */
    private List<HatchServiceResult.ListNodeBean> nodeList = new ArrayList<>();
    /**
     * Raw list handed to the business type spinner; initView fills it according to serviceType.
     */
    private List typeNames = new ArrayList();
    private List<HatchServiceResult.DepartmentListBean> departmentList = new ArrayList<>();
    /**
     * Filled from departmentList in the same order, so a spinner position indexes straight into
     * departmentList.
     */
    private List departmentNames = new ArrayList();
    /**
     * Server code for the chosen business type; it stays 1 until the spinner reports a selection.
     */
    private int businessType = 1;
    /**
     * Explanation text from the detail response, passed to the explain dialog; null until that
     * response arrives.
     */
    private String summary;
    private LoadingDialog loadingDialog;

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void initAdapter() {
        // The adapter shares nodeList, so later addAll calls followed by notifyDataSetChanged
        // update the steps in place.
        adapter = new HatchStepAdapter(nodeList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setItemType(1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        confirmTextView.setOnClickListener(this);
        remarkInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops parent views from taking the touch so the multi-line remark box can scroll
                // its own text; returning false lets the EditText still handle the event.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        businessTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtils.log("businessType++++businessType+++" + i );
                // Position becomes a server code through an offset: with serviceType 6, position 0
                // gives 1 and position 4 gives 5; otherwise position 0 gives 6 and position 2
                // gives 8, so the two name lists use codes 1 to 5 and 6 to 8.
                if (serviceType == 6) {
                    businessType = i +1;
                }else {
                    businessType = i +6;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        departmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Indexing departmentList by position works because departmentNames was built from
                // it in the same order.
                departmentId = departmentList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void initParam() {
    }

    @Override
    public void initValue() {
        // GET for the flow detail with user id, device id, token and flowId; onCreate sets flowId
        // before calling this.
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder builder = OkHttpUtils.get();
        ((com.zhy.http.okhttp.builder.GetBuilder) builder.url(ApiUrls.fuhuaDetailUrl))
                .addParams("id", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("flowId", flowId)
                .build().execute(new ServiceInfoCallback());
    }

    @Override
    public void initView() {
        themeView = findViewById(R.id.theme_apply);
        companyView = findViewById(R.id.company_apply);
        nameView = findViewById(R.id.name_apply);
        telephoneView = findViewById(R.id.telephone_apply);
        linearSpinnerLayout = findViewById(R.id.linear_spinner_hatch);
        businessTypeSpinner = findViewById(R.id.spinner_hatch);
        businessTypeSpinner.setVisibility(View.GONE);
        linearSpinnerLayout.setVisibility(View.GONE);

        themeLabel = themeView.findViewById(R.id.left_textView);
        topicInput = themeView.findViewById(R.id.right_editText);

        companyLabel = companyView.findViewById(R.id.left_textView);
        companyInput = companyView.findViewById(R.id.right_editText);

        nameLabel = nameView.findViewById(R.id.left_textView);
        contactNameInput = nameView.findViewById(R.id.right_editText);

        telephoneLabel = telephoneView.findViewById(R.id.left_textView);
        contactTelInput = telephoneView.findViewById(R.id.right_editText);

        departmentSpinner = findViewById(R.id.spinner_hatch_department);
        departmentLayout = findViewById(R.id.spinner_relative_department);
        remarkInput = findViewById(R.id.remark_hatch);

        recyclerView = findViewById(R.id.recyclerView);
        confirmTextView = findViewById(R.id.confirm_textView);

        // The topic is limited to 20 characters and the phone to 11, which matches the length
        // check in onClick.
        topicInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        contactTelInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        contactTelInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        themeLabel.setText("主题");
        companyLabel.setText("公司");
        nameLabel.setText("联系人姓名");
        telephoneLabel.setText("联系人电话");

        // Any serviceType other than 6, including the default 0, gets the three company types; 6
        // gets the five case types.
        if (serviceType != 6) {
            typeNames.clear();
            typeNames.add("注销");
            typeNames.add("执照变更");
            typeNames.add("注册新公司");
        } else {
            typeNames.clear();
            typeNames.add("仲裁");
            typeNames.add("一审");
            typeNames.add("二审");
            typeNames.add("申请执行");
            typeNames.add("文书");
        }
        // This local ArrayAdapter hides the step adapter field for the rest of the method.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, typeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        businessTypeSpinner.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_textView: //点击提交
                // readInputs must run first, because the checks below and getMap read the fields
                // it sets.
                readInputs();
                LogUtils.log("businessType++processStart+++" + businessType );
                if (topic.isEmpty()) {
                    ToastUtils.showToast(this,"主题不能为空");
                    return;
                }
                if (contactTel.isEmpty()) {
                    ToastUtils.showToast(HatchServiceApplyActivity.this, "电话号不能为空");
                    return;
                }
                // The phone is trimmed in readInputs, so surrounding spaces do not count toward
                // the 11 characters.
                if (contactTel.length() != 11) {
                    ToastUtils.showToast(this,"电话号格式不正确");
                    return;
                }
                // The dialog opened here is closed by ApplyCallback.onAfter.
                showIosLoading();
                submit();
                break;
            case R.id.explain:
                // summary is still null if the detail request has not returned yet.
                final ExplainDialog dialog1 = new ExplainDialog(this, summary);
                dialog1.show();
                dialog1.setNotifyDialog(new ExplainDialog.CloseCallback() {
                    @Override
                    public void onClose() {
                        dialog1.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hatch_service_apply);
        StatusBarUtils.setup(this);
        // The flow id is accepted under either extra key, "id" first and "flowId" second.
        flowId = getIntent().getStringExtra("id");
        if (flowId == null) {
            flowId = getIntent().getStringExtra("flowId");
        }
        serviceType = getIntent().getIntExtra("serviceType", 0);
        serviceName = getIntent().getStringExtra("name");
        LogUtils.log("HatchServiceApplyActivity flowId:" + flowId);
        // initView must come before initListener and initAdapter, which use the views it finds;
        // initValue comes last so the adapter exists when the response arrives.
        initView();
        initListener();
        initAdapter();
        initTitle();
        mTitleMuddleText.setText(serviceName);
        mExplain.setVisibility(View.VISIBLE);
        initValue();
        // Department handling depends on the role and on the ApiUrls.emptyUrl comparison. Role 1
        // sees the spinner unless the comparison matches. Other roles do not see it and get either
        // a fixed department id or an empty one.
        if (getRoleId() == 1) {
            if (!ApiUrls.emptyUrl.equals("8750662015107870720")) {
                departmentLayout.setVisibility(View.VISIBLE);
            }else {
                departmentLayout.setVisibility(View.GONE);
                departmentId = "";
            }
        } else {
            departmentLayout.setVisibility(View.GONE);
            if (!ApiUrls.emptyUrl.equals("8750662015107870720")) {
                departmentId = "8352940298261831680";
            }else {
                departmentId = "";
            }
        }
    }

    /**
     * 处理服务
     * */
    private void submit() {
        LogUtils.log("businessType++processStart+++" + businessType );
        LogUtils.log("remark+++++++++++" + remark);
        // Form POST whose fields come from getMap; ApplyCallback handles the reply.
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder builder = OkHttpUtils.post();
        ((com.zhy.http.okhttp.builder.PostFormBuilder)builder.url(ApiUrls.processStartUrl))
                .params(getMap())
                .build().execute(new ApplyCallback());


    }

    private Map<String, String> getMap() {
        // Server keys differ from the field names: contactName is sent as "contractname",
        // contactTel as "contracttel" and departmentId as "department".
        Map<String, String> map = new HashMap<>();

        map.put("machine_code", getIMEI());
        map.put("token", getCurrToken());
        map.put("id", flowId);
        map.put("preUserId", getUserId_2());
        map.put("topic",topic);
        map.put("companyName", companyName);
        map.put("contractname", contactName);
        map.put("contracttel", contactTel);
        map.put("department", departmentId);

        if (!remark.equals("") || !remark.equals("null") || remark != null) {
            map.put("remark", remark);
        }

        LogUtils.log("HatchServiceApply", "processStart getMap map:" + map.toString());
        return map;
    }

    /**
     * 获取页面调用的接口返回信息.
     * */
    private class ServiceInfoCallback extends com.zhy.http.okhttp.callback.Callback<HatchServiceResult> {

        @Override
        public HatchServiceResult parseNetworkResponse(okhttp3.Response response, int i)  {
            HatchServiceResult result = null;
            try {
                LogUtils.log("HatchServiceApplyActivity++response+++" + response);
                result = new Gson().fromJson(response.body().string(), HatchServiceResult.class);
                responseCode = String.valueOf(response.code());
                isSuccessful = response.isSuccessful();
            }catch (Exception e){
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onError(okhttp3.Call call, Exception e, int i) {
            showToast();
        }

        @Override
        public void onResponse(HatchServiceResult response, int i) {
            LogUtils.log("HatchServiceApplyActivity++response+++" + response);
            if (response != null) {
                try {
                    // isSuccessful reflects the HTTP status recorded in parseNetworkResponse, not
                    // a field of the parsed body.
                    if (isSuccessful) {
                        if (response.getListNode().size() > 0) {
                            nodeList.addAll(response.getListNode());
                        }
                        // An empty department list hides the spinner. A non-empty one fills the
                        // names in order and, for role 1 when the emptyUrl comparison does not
                        // match, preselects the first department's id.
                        if (response.getDepartmentList().size() > 0) {
                            departmentList.addAll(response.getDepartmentList());
                            for (int j = 0; j < departmentList.size(); j++) {
                                departmentNames.add(departmentList.get(j).getName());
                            }
                            ArrayAdapter arrayAdapter = new ArrayAdapter(HatchServiceApplyActivity.this, R.layout.spinner_item, departmentNames);
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            departmentSpinner.setAdapter(arrayAdapter);
                            if (!ApiUrls.emptyUrl.equals("8750662015107870720")) {
                                if (getRoleId() == 1) {
                                    departmentId = response.getDepartmentList().get(0).getId();
                                }
                            }
                        } else {
                            departmentLayout.setVisibility(View.GONE);
                        }
                        summary = response.getSummary();
                        // Redraws the steps that were added to nodeList above.
                        adapter.notifyDataSetChanged();
                    }else {
                        if (responseCode.equals("0001")) {
                            ToastUtils.showToast(HatchServiceApplyActivity.this, "请重新登录");
                            launchActivity(LoginActivity.class);
                        }
                    }


                } catch (Exception e) {
                    // A null list from either getter throws inside the try and ends up here, which
                    // skips the rest of the update.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the current text of each input into the fields used by onClick and getMap; only the
     * phone is trimmed.
     */
    public void readInputs() {
        topic = topicInput.getText().toString();
        companyName = companyInput.getText().toString();
        contactName = contactNameInput.getText().toString();
        contactTel = contactTelInput.getText().toString().trim();
        remark = remarkInput.getText().toString();
    }

    private class ApplyCallback extends com.zhy.http.okhttp.callback.Callback<BaseResponse>{

        @Override
        public BaseResponse parseNetworkResponse(okhttp3.Response response, int i) throws EOFException, InterruptedIOException, ProtocolException, StreamResetException, IOException {
            // Parse and IO errors are not caught in this method, unlike in the detail callback.
            BaseResponse baseResponse = new Gson().fromJson(response.body().string(), BaseResponse.class);
            LogUtils.log("HatchServiceApply", "PassResultCallBack parseNetworkResponse:" + new Gson().toJson(baseResponse));
            return baseResponse;
        }

        @Override
        public void onError(okhttp3.Call call, Exception e, int i) {
            ToastUtils.showToast(HatchServiceApplyActivity.this, "申请失败");
        }

        @Override
        public void onResponse(BaseResponse response, int i) {
            if (response != null) {
                // Either way the server message is toasted; only success closes the screen, so on
                // failure the form stays filled in.
                if (response.isSuccess()) {
                    ToastUtils.showToast(HatchServiceApplyActivity.this, response.getMsg());
                    finish();
                }else {
                    ToastUtils.showToast(HatchServiceApplyActivity.this, response.getMsg());
                }
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            dismissIosLoading();
        }
    }
    @Override
    public LoadingDialog showIosLoading() {
        // Keeps the dialog reference so dismissIosLoading can close it.
        return loadingDialog = DialogUtils.showDialog(HatchServiceApplyActivity.this);
    }

    @Override
    public void dismissIosLoading() {
        // The reference is null until a submit has opened the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}

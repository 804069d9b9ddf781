/*
 * Shows one process order and lets the current handler pass or refuse it, or lets its creator
 * delete it. initValue fetches the order, and show() fills the labelled rows and refills nodeList
 * and logList in place, because the step and log adapters hold those same lists. show() also
 * decides which action buttons appear from state, auth and the first-node flags. Pass, disagree
 * and delete each send one request and share ResultCallback, which on success broadcasts
 * action.hatch and closes the screen.
 */
package com.rentebex.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.HatchStepAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.HatchServiceResult;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 孵化服务订单详情：流程步骤、办理日志、订单资料，办理人通过 / 不同意，创建人在首节点删除订单。
 * Opened with the extras "id" (order id), "name" (flow name), "type" (serviceType) and, from the
 * done list, "fromPage" = "hadDone", which shows the order read-only.
 */
public class HatchServiceActivity extends BaseActivity {

    private String orderId;
    private String flowName;
    /**
     * Only the value "hadDone" matters; it keeps every action hidden in show().
     */
    private String fromPage;

    private RecyclerView stepView;
    private HatchStepAdapter stepAdapter;
    /**
     * Owned here and handed to HatchStepAdapter by reference; show() clears and refills it instead
     * of replacing it, so the adapter sees the new steps.
     */
    private List<HatchServiceResult.ListNodeBean> nodeList = new ArrayList<>();
    private CommonAdapter<HatchServiceResult.RListBean> logAdapter;
    /**
     * Follows the same rule as nodeList, for the log rows that logAdapter shows.
     */
    private List<HatchServiceResult.RListBean> logList = new ArrayList<>();

    private TextView orderNumValue, createrValue, companyValue, timeValue, stateValue, contentText;
    private TextView contactValue, telValue, applyRemarkValue;
    private EditText remarkEdit;
    private TextView confirmView, disagreeView, deleteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hatch_service);
        StatusBarUtils.setStatusBar(this);
        orderId = getIntent().getStringExtra("id");
        flowName = getIntent().getStringExtra("name");
        fromPage = getIntent().getStringExtra("fromPage");
        // The lists reload when they get data back under request 11.
        setResult(11, new Intent());
        initTitle();
        // The name from the extra is used when present; otherwise this placeholder stays until
        // show() sets the server's flow name.
        mTitleMuddleText.setText(TextUtils.isEmpty(flowName) ? "订单详情" : flowName);
        initView();
        initAdapter();
        initListener();
        initValue();
    }

    @Override
    public void initView() {
        stepView = findViewById(R.id.recyclerView);
        orderNumValue = row(R.id.orderdetail_num_linear, "订单编号");
        createrValue = row(R.id.proposer, "申请人");
        companyValue = row(R.id.apply_company, "申请公司");
        timeValue = row(R.id.borrow_time, "申请时间");
        stateValue = row(R.id.state_linear, "当前状态");
        contactValue = row(R.id.contact, "联系人姓名");
        telValue = row(R.id.telephone, "联系人电话");
        applyRemarkValue = row(R.id.remark_hatch, "备注");
        applyRemarkValue.setSingleLine(false);
        contentText = findViewById(R.id.tv_intro);
        remarkEdit = findViewById(R.id.remark_editText);
        confirmView = findViewById(R.id.confirm_textView);
        disagreeView = findViewById(R.id.disagree_textview);
        deleteView = findViewById(R.id.delete_order);
    }

    /**
     * Each included row has a left label and a right value; this sets the label and returns the
     * value view for show() to fill.
     */
    private TextView row(int id, String label) {
        View row = findViewById(id);
        ((TextView) row.findViewById(R.id.left_textView)).setText(label);
        return (TextView) row.findViewById(R.id.right_textView);
    }

    @Override
    public void initAdapter() {
        stepAdapter = new HatchStepAdapter(nodeList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Steps are laid out side by side and scroll horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stepView.setLayoutManager(layoutManager);
        stepView.setAdapter(stepAdapter);
        logAdapter = new CommonAdapter<HatchServiceResult.RListBean>(this, logList, R.layout.item_property_listview) {
            @Override
            public void convertPosition(ViewHolder holder, int position) {
            }

            @Override
            public void convert(ViewHolder holder, HatchServiceResult.RListBean bean) {
                holder.setText(R.id.procedure_state_textView, bean.getLogContent());
                // Each log row shows the log text, the creator id exactly as returned, and the
                // time.
                holder.setText(R.id.procedure_info_textView, bean.getCreateId());
                holder.setText(R.id.procedure_infotime_textView, bean.getCreateTime());
            }
        };
        ((android.widget.ListView) findViewById(R.id.listview)).setAdapter(logAdapter);
    }

    @Override
    public void initListener() {
        confirmView.setOnClickListener(this);
        disagreeView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initValue() {
        showIosLoading();
        OkHttpUtils.get()
                .url(ApiUrls.myTodoDetailUrl)
                .addParams("id", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("orderId", orderId)
                .addParams("preUserId", getUserId_2())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissIosLoading();
                        showToast();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissIosLoading();
                        show(new Gson().fromJson(response, HatchServiceResult.class));
                    }
                });
    }

    private void show(HatchServiceResult result) {
        HatchServiceResult.DataBean data = result.getData();
        // Without data the rows stay empty and every button keeps the visibility the layout gives
        // it.
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(flowName)) {
            mTitleMuddleText.setText(data.getFlowName());
        }
        orderNumValue.setText(data.getId());
        createrValue.setText(data.getCreater());
        companyValue.setText(data.getCompanyName());
        timeValue.setText(data.getStarttime());
        stateValue.setText(data.getNodeId());
        contactValue.setText(data.getContractname());
        telValue.setText(data.getContracttel());
        applyRemarkValue.setText(data.getRemark());
        // The topic is shown instead when content is empty or null.
        contentText.setText(TextUtils.isEmpty(data.getContent()) ? data.getTopic() : data.getContent());
        remarkEdit.setText(data.getRemark2());
        nodeList.clear();
        if (result.getListNode() != null) {
            nodeList.addAll(result.getListNode());
            for (HatchServiceResult.ListNodeBean node : nodeList) {
                // The pass button takes the name of the node whose nodeSort equals curNodeSort; if
                // several nodes match, the last one wins.
                if (node.getNodeSort() == result.getCurNodeSort()) {
                    confirmView.setText(node.getName());
                }
            }
        }
        // A finished order shows every step as done.
        stepAdapter.setItemType(data.getState() == 5 ? nodeList.size() : result.getCurNodeSort());
        stepAdapter.notifyDataSetChanged();
        logList.clear();
        if (result.getRList() != null) {
            logList.addAll(result.getRList());
        }
        logAdapter.notifyDataSetChanged();
        // Actions are possible only while state is 2 or lower and the order was not opened from
        // the done list.
        boolean open = data.getState() <= 2 && !"hadDone".equals(fromPage);
        // The handler of the current node (auth 1 or 2) passes or disagrees.
        int handle = open && (result.getAuth() == 1 || result.getAuth() == 2) ? View.VISIBLE : View.GONE;
        // Example: state 2, auth 1, isFirstNode 1 and isCreater 1 shows pass and disagree but no
        // delete, because delete also needs state 1 or lower.
        confirmView.setVisibility(handle);
        disagreeView.setVisibility(handle);
        // The creator or handler may delete the order while it is still at its first node.
        deleteView.setVisibility(open && data.getState() <= 1 && data.getIsFirstNode() == 1
                && (data.getIsCreater() == 1 || data.getIsManagersId() == 1) ? View.VISIBLE : View.GONE);
        // The remark can be edited only while pass and disagree are shown, since it is sent with
        // them as remark2.
        remarkEdit.setEnabled(handle == View.VISIBLE);
    }

    @Override
    protected void handler(Message msg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_textView:
                submit(ApiUrls.processPassUrl);
                break;
            case R.id.disagree_textview:
                // Only a refusal needs a reason: the trimmed remark must not be empty here, while
                // passing accepts an empty one.
                if (TextUtils.isEmpty(remarkEdit.getText().toString().trim())) {
                    showToast("请在备注中输入不同意的原因");
                    return;
                }
                submit(ApiUrls.processNoPassUrl);
                break;
            case R.id.delete_order:
                showIosLoading();
                // Delete is a GET carrying only the order id and shares ResultCallback with pass
                // and disagree.
                OkHttpUtils.get().url(ApiUrls.cancelOrderUrl).addParams("orderId", orderId).build().execute(new ResultCallback());
                break;
            default:
                break;
        }
    }

    /** processPass / processNoPass of the current node, with the remark as remark2. */
    private void submit(String url) {
        showIosLoading();
        OkHttpUtils.post()
                .url(url)
                .addParams("id", getUserId_2())
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("preUserId", getUserId_2())
                .addParams("orderId", orderId)
                .addParams("remark2", remarkEdit.getText().toString())
                .build()
                .execute(new ResultCallback());
    }

    /** Shows the server's message; a success reloads the staff list (ServiceOrderListActivity) and closes the screen. */
    private class ResultCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            dismissIosLoading();
            showToast();
        }

        @Override
        public void onResponse(String response, int id) {
            dismissIosLoading();
            BaseResponse result = new Gson().fromJson(response, BaseResponse.class);
            // An empty message shows no toast; on failure the screen stays open.
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            }
            if (result.isSuccess()) {
                // The broadcast goes out only on success, just before the screen closes.
                sendBroadcast(new Intent("action.hatch"));
                finish();
            }
        }
    }
}

/*
 * Loads the second-level operations for the flowId passed in the launch intent and shows them in a
 * grid of name-and-picture cells. onCreate reads the intent extras, then runs initView,
 * initAdapter, initListener and initValue in that order. The adapter wraps opList, initValue
 * starts the GET request, and the callback appends parsed items to that same list before handler
 * refreshes the adapter. Tapping a cell opens either the order list or the apply screen, depending
 * on role and service type.
 */
package com.rentebex.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.BitmapTypeRequest;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.CommonAdapter;
import com.rentebex.adapter.ViewHolder;
import com.rentebex.bean.service.SecondLevelBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.MyGridView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能列表
 */
public class SecondLevelActivity extends BaseActivity {
    private String flowId;
    private String serviceName;
    private MyGridView gridView;
    private TextView titleText;
    private SecondLevelBeen secondLevelData;
    /**
     * The adapter holds this same list object, so the request callback adds to it in place and
     * notifyDataSetChanged alone is enough to show new items.
     */
    private List<SecondLevelBeen.OpListBean> opList=new ArrayList<>();
    private CommonAdapter<SecondLevelBeen.OpListBean> adapter;
    /**
     * Intent extra "income", -1 when absent. A value of 1 selects one title and any other value
     * the other; it is also logged for each cell.
     */
    private int income;

    /**
     *获取业务二级列表
     */
    private void loadOpList() {
        GetBuilder getBuilder = OkHttpUtils.get().url(ApiUrls.fuhuaListUrl);
        getBuilder.addParams("flowId", flowId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is issued again while getSecond() returns 3 or more; below that
                // the failure toast is shown and the loading indicator closed. setSecondTime is
                // called in initValue before the first request.
                if (getSecond()>=3){
                    loadOpList();
                }else {
                    showToast();
                    dismissIosLoading();
                }
            }
            @Override
            public void onResponse(String response, int id) {
                // A parse failure or a null op list throws inside the try and is caught, leaving
                // opList unchanged; handler still runs and the loading indicator is still
                // dismissed.
                try {
                    LogUtils.log("SecondLevelActivity+++response++++"+response);
                    secondLevelData=new Gson().fromJson(response,SecondLevelBeen.class);
                    opList.addAll(secondLevelData.getOpList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 0;
                handler(msg);
                dismissIosLoading();
            }
        });
    }

    @Override
    public void initView() {
        titleText= findViewById(R.id.second_title_tv);
        gridView = findViewById(R.id.second_hatch_gridview);
        // serviceName must already be read from the intent, which onCreate does before calling
        // initView.
        titleText.setText(serviceName);
    }

    @Override
    public void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle;
                // For role 5, service types 6, 20 and 21 go to ServiceOrderListActivity with
                // serviceType as a String extra. Every other case, including every type for other
                // roles, opens HatchServiceApplyActivity with serviceType as an int, plus the name
                // and fromPager 5.
                if (getRoleId()==5){
                    if (opList.get(position).getServiceType()==6||opList.get(position).getServiceType()==20||opList.get(position).getServiceType()==21){
                        bundle=new Bundle();
                        bundle.putString("flowId",opList.get(position).getId());
                        bundle.putString("serviceType",""+opList.get(position).getServiceType());
                        launchActivity(ServiceOrderListActivity.class,bundle);
                    }else{
                        bundle=new Bundle();
                        bundle.putString("flowId",opList.get(position).getId());
                        bundle.putInt("serviceType",opList.get(position).getServiceType());
                        bundle.putString("name",opList.get(position).getName());
                        bundle.putInt("fromPager",5);
                        launchActivity(HatchServiceApplyActivity.class, bundle);
                    }
                }else {
                    bundle=new Bundle();
                    bundle.putString("flowId",opList.get(position).getId());
                    bundle.putInt("serviceType",opList.get(position).getServiceType());
                    bundle.putString("name",opList.get(position).getName());
                    bundle.putInt("fromPager",5);
                    launchActivity(HatchServiceApplyActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void initValue() {
        showIosLoading();
        setSecondTime();
        loadOpList();
    }

    @Override
    public void initAdapter() {
        adapter=new CommonAdapter<SecondLevelBeen.OpListBean>(SecondLevelActivity.this,opList,R.layout.item_service_function_gridview) {
            @Override
            public void convertPosition(ViewHolder holder, int position) {

            }

            @Override
            public void convert(ViewHolder holder, SecondLevelBeen.OpListBean bean) {
                holder.setText(R.id.textView, bean.getName());
                LogUtils.log("getName++++++"+bean.getName());
                LogUtils.log("income++++++"+income);
                // The cell image URL is altBaseUrl followed by the item's picture path; it is
                // decoded as a bitmap and loaded at high priority.
                BitmapTypeRequest builder= Glide.with(SecondLevelActivity.this).load(ApiUrls.altBaseUrl + bean.getPicture()).asBitmap();
                builder.priority(Priority.HIGH);
                builder.into((ImageView) holder.getView(R.id.imageView));
            }
        };
        gridView.setAdapter(adapter);
    }

    @Override
    public void initParam() {
    }

    @Override
    protected void handler(Message msg) {
        LogUtils.log("secondLevelList++++++"+opList.size());
        if (msg.what==0){
            // An empty list, as after a failed parse, skips the refresh.
            if (opList.size()!=0){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_level);
        StatusBarUtils.setStatusBar(this);
        initTitle();
        flowId = getIntent().getStringExtra("flowId");
        serviceName = getIntent().getStringExtra("name");
        income=getIntent().getIntExtra("income",-1);
        if (income==1){
            mTitleMuddleText.setText("物业服务");
        }else{
            mTitleMuddleText.setText("孵化服务");
        }
        initView();
        // initAdapter must follow initView so gridView exists, and precede initValue so adapter is
        // non-null when handler refreshes it.
        initAdapter();
        initListener();
        initValue();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}

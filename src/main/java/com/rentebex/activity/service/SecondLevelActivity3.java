/*
 * Shows a fixed grid of service functions from ServiceFunctionAdapter under a fixed title, with no
 * network load. Tapping a cell opens CompanyYellowActivity with "type" set to the cell position
 * plus one.
 */
package com.rentebex.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter3.ServiceFunctionAdapter;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.MyGridView;

/**
 * 功能列表
 */
public class SecondLevelActivity3 extends BaseActivity {
    private String serviceName;
    private MyGridView gridView;
    private TextView titleText;
    private ServiceFunctionAdapter adapter;


    @Override
    public void initView() {
        titleText= findViewById(R.id.second_title_tv);
        gridView = findViewById(R.id.second_hatch_gridview);
        titleText.setText(serviceName);
    }

    @Override
    public void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                // Positions start at 0, so the first cell sends type 1 and the second type 2.
                bundle.putInt("type",position+1);
                launchActivity(CompanyYellowActivity.class, bundle);
            }
        });
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initAdapter() {
        // The adapter is built from the context alone, so its cells do not depend on anything this
        // activity loads.
        adapter=new ServiceFunctionAdapter(SecondLevelActivity3.this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initParam() {

    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_level);
        StatusBarUtils.setStatusBar(this);
        initTitle();
        getIntent().getStringExtra("flowId");
        // Read before initView, which puts it into titleText.
        serviceName = getIntent().getStringExtra("name");
        mTitleMuddleText.setText("物业服务");
        initView();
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

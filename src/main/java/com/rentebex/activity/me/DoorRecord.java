/*
 * Lists entrance access records for the entrance id passed in the intent, a page at a time, in a
 * pull-to-refresh list. requestRecords fetches page pageIndex, parseRecords inserts the page into
 * entranceList at startIndex, and handler then refreshes the adapter and ends the pull animation.
 * Pulling up moves to the next page and appends it. Pulling down clears the list and starts again
 * from page 1.
 */
package com.rentebex.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter2.DoorRecordAdapter;
import com.rentebex.bean.me.DoorRecordBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DoorRecord extends BaseActivity {

    private PullToRefreshListView pullListView;
    private DoorRecordAdapter doorAdapter;
    /**
     * pageEntrances holds only the most recent page, while entranceList is the adapter's data and
     * collects all loaded pages, so it must be changed in place.
     */
    private List<DoorRecordBeen.EntranceBean> pageEntrances = new ArrayList<>();
    private List<DoorRecordBeen.EntranceBean> entranceList = new ArrayList<>();
    /**
     * pageIndex counts pages from 1, and startIndex is where the next parsed page is inserted into
     * entranceList.
     */
    private int pageIndex = 1;
    private int startIndex = 0;
    private Intent intent;
    private String entranceId;
    private String userName = "";
    private View emptyView;
    private DoorRecordBeen doorRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_record);
        StatusBarUtils.init(this);
        initView();
        initListener();
        initAdapter();
        initValue();
        initTitle();
        mTitleMuddleText.setText("门禁记录");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void handler(Message msg) {
        // Message 0 is the only one handled, and onResponse sends it directly after parsing.
        if (msg.what == 0) {
            refreshView();
        }
    }

    /**
     * onRefreshComplete() runs in both branches, so the pull indicator stops even when
     * the list is empty.
     */
    private void refreshView() {
        if (entranceList.size() == 0) {
            pullListView.setEmptyView(emptyView);
        }
        doorAdapter.notifyDataSetChanged();
        pullListView.onRefreshComplete();
    }

    @Override
    public void initValue() {
        showIosLoading();
        setSecondTime();
        requestRecords();
    }

    /**
     * The same entrance id is sent as both "id" and "extranceId", together with the device code,
     * token and current page.
     */
    private void requestRecords() {
        LogUtils.log("getUserId++++getUserId+++"+getUserId_2());
        LogUtils.log("extranceId++++extranceId+++"+entranceId);
        OkHttpRequestBuilder request = OkHttpUtils.get();
        request.url(ApiUrls.myExtranceListUrl);
        GetBuilder params = (GetBuilder) request;
        params.addParams("id", ""+entranceId);
        params.addParams("machine_code", getIMEI());
        params.addParams("token", getCurrToken());
        params.addParams("page", pageIndex + "");
        params.addParams("extranceId", entranceId);
        params.build().execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {
                // The request is repeated while getSecond() returns 3 or more; otherwise the error
                // path still calls refreshView, so the pull indicator stops.
                if (getSecond() >= 3) {
                    requestRecords();
                } else {
                    showToast();
                    dismissIosLoading();
                    refreshView();
                }

            }

            @Override
            public void onResponse(String response, int arg1) {
                LogUtils.log("DoorRecord+++response+++" + response);
                dismissIosLoading();
                parseRecords(response);
                Message msg = Message.obtain();
                msg.what = 0;
                DoorRecord.this.handler(msg);
            }

        });
    }

    /**
     * A parse failure or missing entrance list is caught, and entranceList is left unchanged
     * because addAll throws before inserting anything; in that case userName is not updated
     * either.
     */
    private void parseRecords(String response) {
        try {
            Gson gson = new Gson();
            doorRecord = gson.fromJson(response, DoorRecordBeen.class);
            pageEntrances = doorRecord.getEntrance();
            LogUtils.log("index+++++" + startIndex);
            // With startIndex equal to the current size this appends; with startIndex 0 after a
            // clear it fills the empty list.
            entranceList.addAll(startIndex, pageEntrances);
            userName = doorRecord.getUserName();
            LogUtils.log("userName+++++++++" + userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initView() {
        pullListView = findViewById(R.id.ptrlv_doorrecord);
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        pullListView.setHeaderLayout(new RefreshHeaderLayout(this));
        pullListView.setFooterLayout(new RefreshFooterLayout(this));
        intent = getIntent();
        entranceId= intent.getStringExtra ("id");
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initAdapter() {
        // The adapter receives userName as it is at this point, which is the empty string set at
        // declaration.
        doorAdapter = new DoorRecordAdapter(this, entranceList,userName);
        pullListView.setAdapter(doorAdapter);
    }

    @Override
    public void initListener() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // loads the next page and appends it after the current records
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, with 20 records loaded from page 1, this requests page 2 and
                // inserts its records at index 20, after the existing ones.
                pageIndex += 1;
                startIndex = entranceList.size();
                requestRecords();
            }

            // reloads from the first page
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared before the request, so the old records disappear even if the
                // reload fails.
                pageIndex = 1;
                startIndex = 0;
                entranceList.clear();
                requestRecords();
            }

        });

    }
}

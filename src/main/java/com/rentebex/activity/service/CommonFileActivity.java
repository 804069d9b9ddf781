/*
 * Shows a paged, searchable list of shared files fetched by POST from shareFileListUrl. Each
 * request sends pageId and, when the search text is non-empty, sends it as comName. Each response
 * appends its fileList to the list the adapter shows and its GxwjList to a second list, then
 * handler(0) refreshes the view. Editing the search text or pulling down clears both lists and
 * restarts at page 1, while pulling up increments pageId and appends the next page. requestSeq
 * tags every request so that only the most recent response is applied.
 */
package com.rentebex.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.bean.service.CommonFileBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommonFileActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private CommonFileAdapter adapter;
    private ImageView clearButton;
    private EditText searchInput;
    private String keyword = "";
    /**
     * Incremented for each request. A response whose captured number no longer matches is dropped,
     * so answers for an older keyword never reach the lists.
     */
    private int requestSeq;
    /**
     * Page number sent with each request, starting at 1.
     */
    private int pageId = 1;

    /**
     * Backs the adapter directly. It is cleared and appended in place and never replaced, so the
     * adapter keeps seeing it.
     */
    private List<CommonFileBeen.DataBean.FileListBean> fileList = new ArrayList<>();
    /**
     * Filled from the same responses, but this class never passes it to the adapter.
     */
    private List<CommonFileBeen.DataBean.GxwjListBean> otherFileList = new ArrayList<>();
    private CommonFileBeen response;

    private int lastPosition;

    /**
     * Taken from the intent's "name" extra and shown in the second title view.
     */
    private String title;
    private TextView titleView;

    private View emptyView;

    @Override
    protected void handler(Message msg) {
        // Message 0 is the only one handled, and it refreshes the list view.
        if (msg.what == 0) {
            refreshList();
        }
    }



    @Override
    public void initAdapter() {
        // The adapter shares fileList, so the appends in requestData show up after
        // notifyDataSetChanged.
        adapter = new CommonFileAdapter(this, fileList);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

        clearButton.setOnClickListener(this);

        setRefreshListener();

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts the search from page 1 with the new keyword. This includes
                // the clear button, which sets the text to empty.
                fileList.clear();
                otherFileList.clear();
                pageId = 1;
                keyword = searchInput.getText().toString();
                LogUtils.debug("444444444444444444444444");

                requestData();
            }
        });
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {
        requestData();
    }


    private Map<String, String> getMap() {
        LogUtils.debug("CommonFileActivity+++content+++" + keyword);
        Map<String, String> map = new HashMap<>();
        map.put("pageId", pageId + "");
        // An empty or null keyword leaves comName out, so the server receives only the page.
        if (keyword != null && !keyword.equals("")) {
            map.put("comName", keyword);
        }

        return map;
    }

    private void requestData() {
        showIosLoading();
        // seq captures this request's number. For example, two quick edits get seqs 4 and 5; if 4
        // answers last, it is ignored.
        final int seq = ++requestSeq;
        LogUtils.debug("CommonFileActivity+++content+++" + keyword);
        PostFormBuilder postBuilder = OkHttpUtils.post();
        postBuilder.url(ApiUrls.shareFileListUrl);
        postBuilder.params(getMap());
        postBuilder.build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                // An error shows a toast and stops the pull indicator. The loading dialog is
                // closed in onAfter.
                showToast();
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.debug("CommonFileActivity+++response+++" + response);
                if (seq != requestSeq) {
                    return;
                }
                // Parsed results are appended, never swapped in, so every fresh first page depends
                // on the callers clearing both lists first.
                CommonFileActivity.this.response = new Gson().fromJson(response, CommonFileBeen.class);
                fileList.addAll(CommonFileActivity.this.response.getData().getFileList());
                otherFileList.addAll(CommonFileActivity.this.response.getData().getGxwjList());

                Message msg = Message.obtain();
                msg.what = 0;
                handler(msg);
                dismissIosLoading();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissIosLoading();
            }
        });
    }


    @Override
    public void initView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        titleView = findViewById(R.id.second_title_tv);
        // title must be read from the intent before initView runs, as onCreate does.
        titleView.setText(title);
        listView = findViewById(R.id.common_filelist);
        searchInput = findViewById(R.id.input_editText);
        clearButton = findViewById(R.id.delete_imageView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.delete_imageView:
                // Setting empty text triggers afterTextChanged, which reloads page 1 with no
                // keyword.
                searchInput.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonfile);
        StatusBarUtils.setStatusBar(this);

        Intent intent = getIntent();
        String flowId = intent.getStringExtra("flowId");
        title = intent.getStringExtra("name");
        initView();
        initAdapter();
        initListener();
        // initValue sends the first request only after the adapter and listeners are in place.
        initValue();

        initTitle();
        mTitleMuddleText.setText("共享文件");
    }


    /**
     * 刷新列表
     */
    private void refreshList() {
        LogUtils.debug("dataList.size++++++" + fileList.size());
        // With no files, the empty view is attached instead of notifying the adapter; otherwise
        // the adapter redraws. The pull indicator is completed in both cases.
        if (fileList.size() == 0) {
            listView.setEmptyView(emptyView);
        } else {
            adapter.notifyDataSetChanged();
        }
        listView.onRefreshComplete();
    }

    private void setRefreshListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is appended to the current lists without clearing them.
                pageId += 1;
                lastPosition = fileList.size() - 1;
                // Paging requests the next page for the current keyword, which is empty until the
                // search text has first been edited.
                if (keyword != null) {
                    LogUtils.debug("getDateFromNet+++666666666666666+++");
                    requestData();
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both lists are cleared before page 1 is requested, because responses only
                // append.
                fileList.clear();
                otherFileList.clear();
                pageId = 1;
                lastPosition = 0;
                if (keyword != null) {
                    LogUtils.debug("getDateFromNet+++77777777777777777+++");
                    requestData();
                }
            }
        });

    }


}

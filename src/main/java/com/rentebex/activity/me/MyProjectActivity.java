/*
 * Shows the user's projects as a paged pull-to-refresh list, fetching each page by GET and
 * appending it to the list that backs the adapter. Pull-down, and data returned from the project
 * detail or add screen, reset to page 1 and reload, while pull-up fetches the next page. Tapping a
 * row opens that project's detail screen. The add button opens the add screen and is hidden for
 * role 4 or when the screen is launched with addProgress 1.
 */
package com.rentebex.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter2.MyProjectAdapter;
import com.rentebex.bean.me.MyProjectListBeen;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyProjectActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private MyProjectListBeen projectListBeen;
    /**
     * Latest parsed page only; projects holds every page loaded so far and is the list the adapter
     * is built from.
     */
    private List<MyProjectListBeen.ProjectListBean> projectListResult;
    private List<MyProjectListBeen.ProjectListBean> projects = new ArrayList<MyProjectListBeen.ProjectListBean>();
    private MyProjectAdapter adapter;
    private int pageId = 1;
    private View emptyView;
    private TextView addProjectButton;
    private String selectedProjectId;
    /**
     * Intent extra, default 0; a value of 1 hides the add button.
     */
    private int addProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_project);
        StatusBarUtils.setStatusBar(this);

        addProgress=getIntent().getIntExtra("addProgress",0);

        initView();
        initListener();
        initAdapter();
        initValue();
        initTitle();
        mTitleMuddleText.setText("我的项目");

    }

    @Override
    public void initView() {
        listView = findViewById(R.id.listview);
        addProjectButton = findViewById(R.id.add_project_textView);
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout,null);
        if(addProgress==1){
            addProjectButton.setVisibility(View.GONE);
        }
        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));
        if(getRoleId()==4){
            addProjectButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initListener() {
        addProjectButton.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats position 0 as the list's header row, so position - 1 indexes
                // projects.
                selectedProjectId = projects.get(position - 1).getId();
                Bundle mBundle = new Bundle();
                mBundle.putString("pid", selectedProjectId);
                mBundle.putString("titleName",projects.get(position - 1).getProname());
                launchActivityForResult(ProjectDetailActivity.class, mBundle,11);
            }
        });

        setupRefresh();

    }

    @Override
    public void initValue() {
        showIosLoading();
        // setSecondTime and the loader are started only here, for the first load. Pull and result
        // reloads call requestProjects without restarting either.
        setSecondTime();
        requestProjects();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_project_textView:
                launchActivityForResult(AddProjectActivity.class,11);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Sends the login fields and pageId as query parameters. A retry from onError calls this again
     * with the same pageId.
     */
    private void requestProjects(){
        OkHttpUtils
                .get()
                .url(ApiUrls.myProjectUrl)
                .addParams("id", getUserId_2() + "")
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("pageId", pageId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getSecond() >= 3) {
                            requestProjects();
                        } else {
                            showToast();
                            dismissIosLoading();
                            // When giving up on a later page, pageId steps back so the next
                            // pull-up requests that page again. For example, a failed page 3
                            // leaves pageId at 2, and pulling up asks for page 3 once more.
                            if (pageId > 1) {
                                pageId--;
                            }
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissIosLoading();
                        parseResponse(response);
                        Message message = Message.obtain();
                        message.what = 0;
                        handler(message);
                    }
                });
    }

    private void parseResponse(String response){
        // Any failure while parsing, including a response without a project list, is caught and
        // printed and leaves projects unchanged. The handler still runs afterwards and stops the
        // refresh animation.
        try{
            Gson gson = new Gson();
            projectListBeen = gson.fromJson(response, MyProjectListBeen.class);
            projectListResult = projectListBeen.getProjectList();
            projects.addAll(projectListResult);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setupRefresh() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageId = pageId + 1;
                requestProjects();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageId = 1;
                projects.clear();
                adapter.notifyDataSetChanged();
                requestProjects();
            }
        });
    }


    @Override
    public void initAdapter() {
        adapter = new MyProjectAdapter(this, projects);
        listView.setAdapter(adapter);
    }

    @Override
    protected void handler(Message msg) {
        // Redraws in both branches; with no projects it also installs the empty-state layout.
        if (msg.what == 0) {
            if (projects.size() == 0) {
                adapter.notifyDataSetChanged();
                listView.setEmptyView(emptyView);
            } else {
                adapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                if (data ==null){
                    return;
                }
                // Returning with data from the detail or add screen clears and redraws the list,
                // then reloads it from page 1.
                pageId = 1;
                projects.clear();
                adapter.notifyDataSetChanged();

                Log.e("TAG", "onActivityResult+++++++++++++++++++++ ");
                requestProjects();
                break;
            default:
                break;

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

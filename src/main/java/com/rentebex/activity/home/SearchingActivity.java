/*
 * Searches one of several content lists (parks, activities, news, policies, notices) for the text
 * in searchInput and shows the matches in a pull-to-refresh list. A tab change or an edit to the
 * text clears results, resets paging and bumps searchGeneration. requestSearch then posts the
 * keyword to the endpoint that searchType selects. Each SearchCallback keeps the generation it was
 * built under and appends its items only if that generation is still current. Every path ends in
 * handler(msg), which redraws through refreshList, and a row click opens a detail screen chosen by
 * the same searchType.
 */
package com.rentebex.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.ParkEventNewsAdapter;
import com.rentebex.bean.home.ParkEventNewsInfo;
import com.rentebex.bean.home.ParkEventNewsInfoResult;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

public class SearchingActivity extends BaseActivity {

    private ImageView backButton,clearButton;//返回,清除
    private EditText searchInput;
    private RadioGroup filterGroup;//筛选条目
    private RadioButton tabOne,tabTwo,tabThree,tabFour,tabFive;
    private TextView searchButton;//搜索按钮

    /**
     * Handed to ParkEventNewsAdapter in initAdapter; every search path clears or appends to this
     * list and then asks the adapter to redraw.
     */
    private List<ParkEventNewsInfo> results = new ArrayList<>();
    private Context context;
    private PullToRefreshListView listView;
    private ParkEventNewsAdapter adapter;
    private String requestUrl ;
    private View emptyView;
    /**
     * pageId starts at 1, goes up by one per pull-up and returns to 1 on each new search or tab
     * change. searchType selects the endpoint, the response list, the adapter mode and the detail
     * screen; it starts at 0 (parks).
     */
    private int pageId =1,lastPosition,searchType =0;
    private String keyword;
    /**
     * Bumped each time results are thrown away for a new keyword or tab; a SearchCallback drops
     * its reply if this has changed since it was created.
     */
    private int searchGeneration;

    /**
     * Posts page number, device code, token, user id and keyword to the endpoint for the current
     * searchType and hands the reply to a new SearchCallback. The tab listener only ever sets
     * types 0, 1, 2, 4 and 5, so case 3 leaves requestUrl as it was.
     */
    private void requestSearch() {
        /* 搜索类型：
        0.园区
        1.活动
        2.新闻
        3.不存在
        4.政策
        5.公告
        */
        switch (searchType){
            case 0:
                requestUrl = ApiUrls.yuanquListUrl;
                break;
            case 1:
                requestUrl = ApiUrls.activityListUrl;
                break;
            case 2:
                requestUrl = ApiUrls.newListUrl;
                break;
            case 3://不存在
                break;
            case 4:
                requestUrl = ApiUrls.policyListUrl;
                break;
            case 5:
                requestUrl = ApiUrls.noticeListUrl;
                break;
        }

        LogUtils.log("content+content+++++" + keyword);
        OkHttpUtils
                .post()
                .url(requestUrl)
                .addParams("pageId",String.valueOf(pageId))
                .addParams("machine_code", getIMEI())
                .addParams("token",getCurrToken())
                .addParams("id",getUserId_2())
                .addParams("content",keyword)
                .build()
                .execute(new SearchCallback());
    }

    /**
     * With no items this only installs the empty view. Otherwise it tells the adapter which
     * searchType to render and notifies it. onRefreshComplete runs in both cases, so a pull
     * gesture's indicator ends even when nothing was loaded.
     */
    private void refreshList(){
        LogUtils.log("dataList.size++++++"+results.size());
        if (results.size()==0){
            listView.setEmptyView(emptyView);
        }else {
            adapter.setMode(searchType);
            adapter.notifyDataSetChanged();
        }
        listView.onRefreshComplete();
    }

    private void setupRefresh() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page of the same keyword, and the callback appends to
                // the pages already shown. With no keyword yet, pageId still advances but no
                // request is sent.
                pageId+=1;
                lastPosition = results.size()-1;
                if (keyword!=null){
                    LogUtils.log("getDateFromNet+++666666666666666+++");
                    requestSearch();
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over from page 1 with an emptied list, keeping the current
                // keyword and searchType.
                results.clear();
                pageId=1;
                lastPosition = 0;
                if (keyword!=null){
                    LogUtils.log("getDateFromNet+++77777777777777777+++");
                    requestSearch();
                }
            }
        });
        
    }

    /**
     * The tab listener calls this before highlighting the newly checked tab, so only one tab looks
     * selected.
     */
    private void resetTabStyles(){
        tabOne.setBackground(null);
        tabOne.setTextColor(getResources().getColor(R.color.login_text));
        tabTwo.setBackground(null);
        tabTwo.setTextColor(getResources().getColor(R.color.login_text));
        tabThree.setBackground(null);
        tabThree.setTextColor(getResources().getColor(R.color.login_text));
        tabFour.setBackground(null);
        tabFour.setTextColor(getResources().getColor(R.color.login_text));
        tabFive.setBackground(null);
        tabFive.setTextColor(getResources().getColor(R.color.login_text));
    }

    /**
     * Called directly rather than posted, so refreshList runs at once inside the caller; only what
     * == 0 is acted on.
     */
    @Override
    protected void handler(Message msg) {
        if (msg.what == 0) {
            LogUtils.log("itemListIsNull++++1111111111111111111111111++");
            refreshList();
        }
    }

    @Override
    public void initView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        backButton = findViewById(R.id.back);
        clearButton = findViewById(R.id.delete_imageView);
        searchInput = findViewById(R.id.input_editText);
        filterGroup = findViewById(R.id.rg_search);
        tabOne = findViewById(R.id.rb_search_one);
        tabTwo = findViewById(R.id.rb_search_two);
        tabThree = findViewById(R.id.rb_search_three);
        tabFour = findViewById(R.id.rb_search_four);
        tabFive = findViewById(R.id.rb_search_five);
        listView = findViewById(R.id.lv_search);
        searchButton = findViewById(R.id.tv_search_btn);
        // The search button starts hidden, so searches are triggered by typing and by tab changes.
        searchButton.setVisibility(View.GONE);
    }

    @Override
    public void initAdapter() {
        adapter = new ParkEventNewsAdapter(results,this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initValue() {}

    @Override
    public void initParam() {}

    @Override
    public void initListener() {
        context = this;
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // One Bundle is filled per click and passed to launchActivity. Parks send pid, telPhone
        // and name; activities send name and activityId; news, policies and notices send name, id
        // and a fromPage tag naming the list.
        final Bundle conData = new Bundle();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // Click positions are one higher than results indices: a click at position 3 reads
                // results.get(2).
                if (searchType ==0){
                    conData.putString("pid", results.get(position -1).getId());
                    conData.putString("telPhone", results.get(position -1).getTelPhone());
                    conData.putString("name", results.get(position -1).getParkName());
                    launchActivity(ParkDetailActivity.class, conData);

                }else if (searchType ==1){
                    conData.putString("name", results.get(position -1).getName());
                    conData.putString("activityId", results.get(position -1).getId());
                    launchActivity(EventDetailActivity.class, conData);

                }else if (searchType ==2){
                    conData.putString("name", results.get(position - 1).getTitle());
                    conData.putString("id", results.get(position - 1).getId());
                    conData.putString("fromPage", "NEWS_PAGE");
                    launchActivity(MessageInfoActivity.class, conData);

                }else if (searchType ==4){
                    conData.putString("name", results.get(position - 1).getTitle());
                    conData.putString("id", results.get(position - 1).getId());
                    conData.putString("fromPage", "POLICY_PAGE");
                    launchActivity(MessageInfoActivity.class, conData);

                }else if (searchType ==5){
                    conData.putString("name", results.get(position - 1).getTitle());
                    conData.putString("id", results.get(position - 1).getId());
                    conData.putString("fromPage", "NOTICE_PAGE");
                    launchActivity(MessageInfoActivity.class, conData);
                }

            }
        });

        // Checking the first tab just after this listener is installed selects parks by default.
        // Any refreshList that check reaches finds results still empty, so it only sets the empty
        // view and never uses adapter, which onCreate builds after initListener.
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.log("getDateFromNet+++999999999999+++");
                // One message with what = 0 serves every case for the redraw at the end of the
                // tab's work.
                Message msg = Message.obtain();
                msg.what = 0;
                // Tabs map to types as follows: rb_search_one is parks (0), rb_search_two news
                // (2), rb_search_three activities (1), rb_search_four policies (4) and
                // rb_search_five notices (5). Each case rereads the keyword and resets only when
                // the type really changes. It requests only for a non-empty keyword, then redraws,
                // so the list shows cleared at once and fills when the reply arrives.
                switch (checkedId){
                    case R.id.rb_search_one://园区
                        LogUtils.log("content+++content+++"+keyword);
                        keyword = searchInput.getText().toString();
                        LogUtils.log("content+++content+++"+keyword.length());
                        // Switching, for example, from news (2) to parks (0) clears the list, sets
                        // pageId to 1 and bumps searchGeneration, so a late news reply is ignored.
                        // Rechecking the current type keeps the list.
                        if(searchType!=0){
                            results.clear();
                            pageId = 1;
                            searchGeneration++;
                            LogUtils.log("11111111111111111111111111");
                            refreshList();
                        }
                        // searchType must be set before requestSearch, which reads it to choose
                        // the endpoint.
                        searchType = 0;
                        resetTabStyles();
                        // An empty field sends no request, leaving only the redraw below.
                        if (!keyword.equals("")) {
                            LogUtils.log("getDateFromNet+++555555555555555555+++");
                            showIosLoading();
                            requestSearch();
                        }
                        handler(msg);
                        tabOne.setBackgroundResource(R.drawable.rb_search_bg);
                        tabOne.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                    case R.id.rb_search_two://新闻
                        keyword = searchInput.getText().toString();
                        if(searchType!=2){
                            results.clear();
                            pageId = 1;
                            searchGeneration++;
                            LogUtils.log("2222222222222222222222222222");
                            refreshList();
                        }
                        searchType =2;
                        resetTabStyles();
                        tabTwo.setBackgroundResource(R.drawable.rb_search_bg);
                        tabTwo.setTextColor(context.getResources().getColor(R.color.white));
                        if (!keyword.equals("")) {
                            LogUtils.log("getDateFromNet+++44444444444+++");
                            showIosLoading();
                            requestSearch();
                        }
                        handler(msg);
                        break;
                    case R.id.rb_search_three:
                        keyword = searchInput.getText().toString();
                        if(searchType!=1){
                            results.clear();
                            pageId = 1;
                            searchGeneration++;
                            LogUtils.log("33333333333333333333333333");
                            refreshList();
                        }
                        searchType =1;
                        resetTabStyles();
                        if (!keyword.equals("")) {
                            LogUtils.log("getDateFromNet+++33333333333333333+++");
                            showIosLoading();
                            requestSearch();
                        }
                        handler(msg);
                        tabThree.setBackgroundResource(R.drawable.rb_search_bg);
                        tabThree.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                    case R.id.rb_search_four:
                        keyword = searchInput.getText().toString();
                        if(searchType!=4){
                            results.clear();
                            pageId = 1;
                            searchGeneration++;
                            LogUtils.log("33333333333333333333333333");
                            refreshList();
                        }
                        searchType =4;
                        resetTabStyles();
                        if (!keyword.equals("")) {
                            LogUtils.log("getDateFromNet+++33333333333333333+++");
                            showIosLoading();
                            requestSearch();
                        }
                        handler(msg);
                        tabFour.setBackgroundResource(R.drawable.rb_search_bg);
                        tabFour.setTextColor(context.getResources().getColor(R.color.white));
                        break;
                    case R.id.rb_search_five:
                        keyword = searchInput.getText().toString();
                        if(searchType!=5){
                            results.clear();
                            pageId = 1;
                            searchGeneration++;
                            LogUtils.log("33333333333333333333333333");
                            refreshList();
                        }
                        searchType =5;
                        resetTabStyles();
                        if (!keyword.equals("")) {
                            LogUtils.log("getDateFromNet+++33333333333333333+++");
                            showIosLoading();
                            requestSearch();
                        }
                        handler(msg);
                        tabFive.setBackgroundResource(R.drawable.rb_search_bg);
                        tabFive.setTextColor(context.getResources().getColor(R.color.white));
                        break;

                        default:
                            break;
                }

            }
        });

        //默认勾选
        filterGroup.check(R.id.rb_search_one);
        setupRefresh();


        // Every edit clears the results and searches again with the full text; an emptied field
        // just redraws the empty list without a request. pageId is reset here, so each new search
        // starts at page 1.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Bumping searchGeneration drops replies to earlier text. Typing "a" then "ab"
                // sends two requests; when the reply for "a" arrives its saved generation is one
                // behind, so only the "ab" results are added.
                results.clear();
                pageId = 1;
                searchGeneration++;
                keyword = searchInput.getText().toString();
                LogUtils.log("444444444444444444444444");
                if (!keyword.equals("")) {
                    LogUtils.log("getDateFromNet+++222222222222+++");
                    requestSearch();
                }
                Message msg = Message.obtain();
                msg.what = 0;
                handler(msg);
            }


        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching);
        StatusBarUtils.setup(this);
        LogUtils.log("Application3++++++++++"+getUserId_2());

        initView();
        initListener();
        initAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.delete_imageView:
                // Emptying the field fires the text watcher, which clears results and shows the
                // empty list without sending a request.
                searchInput.setText("");
                break;
            case R.id.tv_search_btn:
                // Searches with the current text without clearing results or resetting pageId, so
                // the reply is appended to what is already shown.
                keyword = searchInput.getText().toString();
                LogUtils.log("getDateFromNet+++11111111111111111+++");
                requestSearch();
                break;
        }
    }

    private class SearchCallback extends com.zhy.http.okhttp.callback.Callback<ParkEventNewsInfoResult> {

        /**
         * Field initialisers run when requestSearch constructs the callback, so this holds the
         * generation current when the request was sent.
         */
        private final int generation = searchGeneration;

        @Override
        public void onResponse(ParkEventNewsInfoResult response, int i) {
            // A null reply or one from an older generation adds nothing, but the redraw below
            // still runs so a pending pull indicator ends.
            if (response!=null && generation == searchGeneration){
                try {
                    // The list read depends on searchType at reply time; news, policies and
                    // notices all come back in getNewsList. A missing list throws inside the try,
                    // is printed and leaves results unchanged.
                    if(searchType ==0&&response.getParkList().size()>0){
                        results.addAll(response.getParkList());
                    }else if(searchType ==1&&response.getActivityList().size()>0){
                        results.addAll(response.getActivityList());
                    }else if(searchType ==2&&response.getNewsList().size()>0){
                        results.addAll(response.getNewsList());
                    }else if(searchType ==4&&response.getNewsList().size()>0){
                        results.addAll(response.getNewsList());
                    }else if(searchType ==5&&response.getNewsList().size()>0){
                        results.addAll(response.getNewsList());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            Message msg = Message.obtain();
            msg.what = 0;
            handler(msg);
        }

        @Override
        public ParkEventNewsInfoResult parseNetworkResponse(Response response, int id) throws EOFException, InterruptedIOException, ProtocolException, StreamResetException, IOException {
            ParkEventNewsInfoResult result;
            Gson gson = new Gson();
            // The body is read once as a string and mapped by Gson onto ParkEventNewsInfoResult;
            // the re-serialised object is only logged.
            result = gson.fromJson(response.body().string(), ParkEventNewsInfoResult.class);
            LogUtils.log("newsList  result:" + gson.toJson(result));
            return result;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On failure a toast is shown and the list is redrawn with whatever results already
            // holds.
            showToast();
            Message msg = Message.obtain();
            msg.what = 0;
            handler(msg);
        }

        @Override
        public void onAfter(int id) {
            // onAfter follows success and error alike, so the loading dialog opened by a tab
            // change is closed here on either outcome.
            super.onAfter(id);
            dismissIosLoading();
        }
    }


}

/*
 * Lists parks, events, news, policies or notices under five tabs, with pull-to-refresh paging. The
 * int type picks both the request URL in initValue and the detail screen opened on a tap. onCreate
 * and the tab clicks in onClick set type, and selectTab restyles the tabs and gives the adapter
 * the matching mode. Each NewsListCallback reply appends the page for the current type to
 * newsList, the list the adapter shows, and advances pageId. It then calls handler directly with
 * what 0 to refresh the view and end the refresh state.
 */
package com.rentebex.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.ParkEventNewsAdapter;
import com.rentebex.bean.home.ParkEventNewsInfo;
import com.rentebex.bean.home.ParkEventNewsInfoResult;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewsListActivity extends BaseActivity {
    // 顶部5个切换栏
    private LinearLayout parkTab;
    private LinearLayout eventTab;
    private LinearLayout newsTab;
    private LinearLayout policyTab;
    private LinearLayout noticeTab;
    private TextView parkLabel;
    private TextView eventLabel;
    private TextView newsLabel;
    private TextView policyLabel;
    private TextView noticeLabel;
    private View parkIndicator;
    private View eventIndicator;
    private View newsIndicator;
    private View policyIndicator;
    private View noticeIndicator;
    /**
     * A header row in this pull-to-refresh list shifts item positions by one, which onItemClick
     * undoes with position - 1.
     */
    private PullToRefreshListView listView;
    /**
     * Inflated with no parent in initView and attached only when a reply leaves newsList empty.
     */
    private View emptyView;
    private ParkEventNewsAdapter adapter;
    /**
     * Passed to the adapter in initAdapter; replies append to it, while tab switches and pull-down
     * clear it.
     */
    private List<ParkEventNewsInfo> newsList = new ArrayList<>();
    private ImageView backButton;
    // 0表示园区页，1表示活动页，2表示新闻页，3表示政策页，4表示通知页
    private int type = 0;
    /**
     * Set by initValue from type; it stays null if type was never 0 to 4.
     */
    private String requestUrl;
    /**
     * Next page to request, starting at 1. It rises only when a reply brings at least one item, so
     * an empty page is asked for again on the next pull-up.
     */
    private int pageId = 1;

    /**
     * 列表接口
     */
    private void loadList() {
        // Sends the current pageId and the user identifiers to requestUrl, which initValue must
        // set first. Retries from onError call this directly and reuse the same page.
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(requestUrl);
        builder.addParams("pageId", pageId + "");
        builder.addParams("machine_code", getIMEI());
        builder.addParams("token", getCurrToken());
        builder.addParams("id", getUserId_2());
        builder.build().execute(new NewsListCallback());
    }

    /**
     * Resets all five indicators to white and all labels to 60% opacity, then highlights the one
     * for type; a type outside 0 to 4 leaves none highlighted. It uses adapter, so initAdapter
     * must run first, as it does in onCreate.
     */
    private void selectTab(int type) {
        parkIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        parkLabel.setAlpha(0.6f);
        eventIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        eventLabel.setAlpha(0.6f);
        newsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        newsLabel.setAlpha(0.6f);
        policyIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        policyLabel.setAlpha(0.6f);
        noticeIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        noticeLabel.setAlpha(0.6f);

        if (type == 0) {
            parkIndicator.setBackgroundColor(getResources().getColor(R.color.login_text));
            parkLabel.setAlpha(1f);
        } else if (type == 1) {
            eventIndicator.setBackgroundColor(getResources().getColor(R.color.login_text));
            eventLabel.setAlpha(1f);
        } else if (type == 2) {
            newsIndicator.setBackgroundColor(getResources().getColor(R.color.login_text));
            newsLabel.setAlpha(1f);
        } else if (type == 3) {
            policyIndicator.setBackgroundColor(getResources().getColor(R.color.login_text));
            policyLabel.setAlpha(1f);
        } else if (type == 4) {
            noticeIndicator.setBackgroundColor(getResources().getColor(R.color.login_text));
            noticeLabel.setAlpha(1f);
        }
        adapter.setMode(type);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void handler(Message msg) {
        // Reached by a direct call from onResponse, not through a posted message. With no items it
        // attaches the empty view; otherwise it refreshes the adapter in the current mode. Either
        // way the refresh indicator ends.
        if (msg.what == 0) {
            if (newsList.size() == 0) {
                listView.setEmptyView(emptyView);
            } else {
                adapter.setMode(type);
                adapter.notifyDataSetChanged();
            }
            // 结束刷新状态
            listView.onRefreshComplete();
        }
    }

    @Override
    public void initAdapter() {
        adapter = new ParkEventNewsAdapter(newsList, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        parkTab.setOnClickListener(this);
        eventTab.setOnClickListener(this);
        newsTab.setOnClickListener(this);
        backButton.setOnClickListener(this);
        policyTab.setOnClickListener(this);
        noticeTab.setOnClickListener(this);
        // Both bundles are created once and reused for every tap. Type 2 uses bundle2 and the
        // other types share bundle, and putString overwrites any key of the same name.
        final Bundle bundle = new Bundle();
        final Bundle bundle2 = new Bundle();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A park tap opens ParkDetailActivity with pid, phone and park name, and an event
                // tap opens EventDetailActivity. The last three types open MessageInfoActivity
                // with a fromPage that picks its title.
                if (type == 0) {
                    bundle.putString("pid", newsList.get(position - 1).getId());
                    bundle.putString("telPhone", newsList.get(position - 1).getTelPhone());
                    bundle.putString("name", newsList.get(position - 1).getParkName());
                    launchActivity(ParkDetailActivity.class, bundle);
                } else if (type == 1) {
                    bundle.putString("name", newsList.get(position - 1).getName());
                    bundle.putString("activityId", newsList.get(position - 1).getId());
                    launchActivity(EventDetailActivity.class, bundle);
                } else if (type == 2) {
                    bundle2.putString("name", newsList.get(position - 1).getTitle());
                    bundle2.putString("id", newsList.get(position - 1).getId());
                    bundle2.putString("fromPage", "NEWS_PAGE");
                    launchActivity(MessageInfoActivity.class, bundle2);
                } else if (type == 3) {
                    bundle.putString("name", newsList.get(position - 1).getTitle());
                    bundle.putString("id", newsList.get(position - 1).getId());
                    bundle.putString("fromPage", "POLICY_PAGE");
                    launchActivity(MessageInfoActivity.class, bundle);
                } else if (type == 4) {
                    bundle.putString("name", newsList.get(position - 1).getTitle());
                    bundle.putString("id", newsList.get(position - 1).getId());
                    bundle.putString("fromPage", "NOTICE_PAGE");
                    launchActivity(MessageInfoActivity.class, bundle);
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /**
             * 下拉刷新
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down empties the list and restarts at page 1 before reloading, so the reply
                // replaces the content instead of extending it.
                newsList.clear();
                adapter.notifyDataSetChanged();
                pageId = 1;
                initValue();
            }

            /**
             * 上啦加载更多
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the current pageId, which already points past the last loaded
                // page; for example, after pages 1 and 2 have loaded, pageId is 3.
                initValue();
            }
        });
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {
        // Picks the endpoint for the current type; types 2 to 4 use different URLs, but the
        // callback reads all three replies through getNewsList.
        if (type == 0) {
            requestUrl = ApiUrls.yuanquListUrl;
        } else if (type == 1) {
            requestUrl = ApiUrls.activityListUrl;
        } else if (type == 2) {
            requestUrl = ApiUrls.newListUrl;
        } else if (type == 3) {
            requestUrl = ApiUrls.policyListUrl;
        } else if (type == 4) {
            requestUrl = ApiUrls.noticeListUrl;
        }
        // The loading indicator shows for every load, including pull-to-refresh, and setSecondTime
        // runs before the request that onError's getSecond() check is about.
        showIosLoading();
        setSecondTime();
        loadList();
    }

    @Override
    public void initView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        parkTab = findViewById(R.id.park_linear);
        eventTab = findViewById(R.id.event_linear);
        newsTab = findViewById(R.id.news_linear);
        policyTab = findViewById(R.id.policy_linear);
        noticeTab = findViewById(R.id.notice_linear);
        parkLabel = findViewById(R.id.park_textView);
        eventLabel = findViewById(R.id.event_textView);
        newsLabel = findViewById(R.id.news_textView);
        policyLabel = findViewById(R.id.policy_textView);
        noticeLabel = findViewById(R.id.notice_textView);
        parkIndicator = findViewById(R.id.park_view);
        eventIndicator = findViewById(R.id.event_view);
        newsIndicator = findViewById(R.id.news_view);
        policyIndicator = findViewById(R.id.policy_view);
        noticeIndicator = findViewById(R.id.notice_view);
        listView = findViewById(R.id.listview);
        backButton = findViewById(R.id.back);
        // The back button is made visible here; its clicks reach onClick through initListener.
        backButton.setVisibility(View.VISIBLE);
        // Custom header and footer views replace the list's default refresh layouts.
        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab case sets type, empties the list and resets pageId before initValue, so the
            // new endpoint starts at page 1. selectTab only restyles and notifies, so its place
            // among these steps does not change the request.
            case R.id.park_linear:
                type = 0;
                newsList.clear();
                selectTab(type);
                pageId = 1;
                initValue();
                break;
            case R.id.event_linear:
                type = 1;
                newsList.clear();
                pageId = 1;
                selectTab(type);
                initValue();
                break;
            case R.id.news_linear:
                type = 2;
                newsList.clear();
                pageId = 1;
                selectTab(type);
                initValue();
                break;
            case R.id.policy_linear:
                type = 3;
                newsList.clear();
                pageId = 1;
                selectTab(type);
                initValue();
                break;
            case R.id.notice_linear:
                type = 4;
                newsList.clear();
                pageId = 1;
                selectTab(type);
                initValue();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        StatusBarUtils.setup(this);
        // The starting tab comes from the intent's int "type" extra, defaulting to 0 (parks).
        type = getIntent().getIntExtra("type", 0);
        LogUtils.log("NewsListActivity type++++++++++++++++:" + type);
        // Views are bound before listeners, and the adapter exists before selectTab uses it.
        // initValue starts the request before selectTab, which only restyles.
        initView();
        initListener();
        initAdapter();
        initValue();
        selectTab(type);
    }

    private class NewsListCallback extends Callback<ParkEventNewsInfoResult> {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Retries loadList with the same page while getSecond() is 3 or more. Otherwise it
            // shows the toast, hides loading and ends the refresh state so the list does not keep
            // its refresh indicator.
            if (getSecond() >= 3) {
                loadList();
            } else {
                showToast();
                dismissIosLoading();
                listView.onRefreshComplete();
            }
        }

        @Override
        public void onResponse(ParkEventNewsInfoResult response, int id) {
            // Loading is hidden before the results are read, and handler below runs even for a
            // null reply, which ends the refresh.
            dismissIosLoading();
            if (response != null) {
                // Only the list matching the current type is read. A non-empty page is appended
                // and pageId advances; for example, pageId 1 with 10 parks becomes 2 and newsList
                // grows by 10. An empty page changes neither.
                if (type == 0 && response.getParkList().size() > 0) {
                    pageId++;
                    newsList.addAll(response.getParkList());
                    LogUtils.log("type == 0 onResponse" + response.getParkList().get(0).getId());
                } else if (type == 1 && response.getActivityList().size() > 0) {
                    pageId++;
                    newsList.addAll(response.getActivityList());
                    LogUtils.log("type == 1 onResponse" + response.getActivityList().get(0).getId());
                } else if (type == 2 && response.getNewsList().size() > 0) {
                    pageId++;
                    newsList.addAll(response.getNewsList());
                    LogUtils.log("type == 2 onResponse" + response.getNewsList().get(0).getId());
                } else if (type == 3 && response.getNewsList().size() > 0) {
                    pageId++;
                    LogUtils.log("type == 3 onResponse" + response.getNewsList().size());
                    newsList.addAll(response.getNewsList());
                    LogUtils.log("type == 3 onResponse" + response.getNewsList().get(0).getId());
                } else if (type == 4 && response.getNewsList().size() > 0) {
                    pageId++;
                    LogUtils.log("type == 3 onResponse" + response.getNewsList().size());
                    newsList.addAll(response.getNewsList());
                    LogUtils.log("type == 3 onResponse" + response.getNewsList().get(0).getId());
                }
            }
            // A pooled Message carries what 0 to handler, which is called in place rather than
            // sent through a Handler.
            Message message = Message.obtain();
            message.what = 0;
            handler(message);
        }

        @Override
        public ParkEventNewsInfoResult parseNetworkResponse(Response response, int id) {
            // Logs the Response object, not its body, so the body is still unread for Gson below.
            LogUtils.log("newsList  result+++++++++++:" + response);
            ParkEventNewsInfoResult result = null;
            // Any read or parse failure is printed and null is returned; onResponse then appends
            // nothing but still calls handler.
            try {
                result = new Gson().fromJson(response.body().string(), ParkEventNewsInfoResult.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

}

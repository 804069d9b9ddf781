/*
 * Shows a paged list of videos under two tabs, live (activityType 0) and recorded (1), filled from
 * a server request and parsed with Gson. loadVideoList appends each page to mList and mZblxList,
 * the lists the adapter was built from, and handleMessageResult then refreshes the list or shows
 * an empty view. Tab clicks and pull-down go back to page 1 and clear both lists before loading,
 * while pull-up asks for the next page. listGeneration lets a newer page-1 load discard replies to
 * older ones. An item click packs the row into a bundle and opens the live or playback screen, and
 * role 1 is kept on the recorded tab.
 */
package com.rentebex.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.video.VideoLivingActivity;
import com.rentebex.activity.video.VideoPlayActivity;
import com.rentebex.adapter.VideoListAdapter;
import com.rentebex.bean.home.VideoBeen;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.ToastUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 视频界面
 */
public class VideoFragment extends BaseFragment
{
    private PullToRefreshListView listView;
    private VideoListAdapter adapter;
    /**
     * Rows of the current tab, appended page by page; a row's ListView position is one more than
     * its index here.
     */
    private List<VideoBeen.DataBean.VideoListBean> mList = new ArrayList<>();
    /**
     * Entries that map a liveType value (dataValue) to a display name; they are appended with
     * every page.
     */
    private List<VideoBeen.DataBean.ZblxListBean> mZblxList = new ArrayList<>();
    /**
     * Last parsed reply; only its data lists are read.
     */
    private VideoBeen response;
    private View view;
    private LinearLayout liveLinear;
    private LinearLayout recordereLinear;
    private TextView liveText;
    private TextView recordereText;
    private View liveViwe;
    private View recordereViwe;
    private int activityType = 0; // 0 直播 1 录播
    /**
     * One bundle object is refilled on each item click and handed to the opened activity.
     */
    private Bundle bundle = new Bundle();
    /**
     * One-based page number sent as pageId; set back to 1 whenever the lists are cleared.
     */
    private int pageId = 1;
    /**
     * Bumped whenever a page-1 load starts, so responses for an older list are ignored.
     */
    private int listGeneration = 0;
    /**
     * Handed to the list as its empty view when a load leaves mList empty.
     */
    private View nodata_parent;
    /**
     * Current time text written by updateTodayTime and read by isInLiveTime.
     */
    private String todayTime;

    @Override
    protected void handleMessageResult(final Message msg)
    {
        // Called directly from onResponse, not through a Handler; what 0 is the only case acted
        // on. With no rows the empty view is set instead of notifying the adapter.
        switch (msg.what)
        {
            case 0:
                if (mList.size() == 0)
                {
                    listView.setEmptyView(nodata_parent);
                } else
                {
                    LogUtils.log("notifyDataSetChanged+++++++++++++++++");
                    adapter.notifyDataSetChanged();
                }
                // Ends the pull animation in both branches.
                listView.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.live_linear:
                // Role 1 may not open the live tab, so the click is dropped before any state
                // changes.
                if (getRoleId() == 1)
                {
                    ToastUtils.showToast(getActivity(), "无此权限");
                    return;
                }
                // Lists and page are reset before the load because onResponse only appends;
                // selectTab then notifies the adapter, so the old rows disappear at once.
                mList.clear();
                mZblxList.clear();
                activityType = 0;
                pageId = 1;
                selectTab(0);
                break;
            case R.id.recorded_linear:
                mZblxList.clear();
                mList.clear();
                activityType = 1;
                pageId = 1;
                selectTab(1);
                break;
            default:
                // Other views return here, so only the two tab clicks reach loadVideoList.
                return;
        }
        loadVideoList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns true when todayTime lies between row i's begin and end dates, both ends inclusive.
     * It returns false when now is before begin or after end, and null when mList is empty or any
     * date fails to parse. Example with begin 10:00 and end 11:00 on the same day: 10:30 gives
     * true, 09:59 fails the first check and 11:01 fails the second, and both of those give false.
     */
    private Boolean isInLiveTime(int i)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try
        {
            if (mList.size() != 0)
            {
                Date dt1 = sdf.parse(todayTime);
                Date dt2 = sdf.parse(mList.get(i).getBegindate());
                Date dt3 = sdf.parse(mList.get(i).getEnddate());
                LogUtils.log("todayTime+++TimeCompare+++" + todayTime);
                LogUtils.log("getBegindate+++TimeCompare+++" + mList.get(i).getBegindate());
                if (dt1.getTime() - dt2.getTime() >= 0)
                {
                    LogUtils.log("return true+++++return true+++++");
                    if (dt3.getTime() - dt1.getTime() >= 0)
                    {
                        return true;
                    } else
                    {
                        return false;
                    }
                } else
                {
                    LogUtils.log("return false+++++return false+++++");
                    return false;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 下拉刷新
     */
    private void initPullToRefresh()
    {

        listView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>()
                {

                    /**
                     * 加载下一页
                     */
                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase refreshView)
                    {
                        // The next page is appended to the rows already shown, since the lists are
                        // not cleared here.
                        pageId += 1;
                        loadVideoList();
                    }

                    /**
                     * 下拉刷新监听
                     */
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase refreshView)
                    {
                        // Goes back to page 1 and clears the rows, notifying the adapter so the
                        // list shows empty while the request runs.
                        pageId = 1;
                        mList.clear();
                        mZblxList.clear();
                        adapter.notifyDataSetChanged();
                        loadVideoList();
                    }


                });
    }

    /**
     * Highlights tab i (0 live, any other value recorded) through underline colour and text alpha,
     * and passes i to the adapter as its mode.
     */
    private void selectTab(int i)
    {
        if (i == 0)
        {
            liveViwe.setBackgroundColor(getResources().getColor(R.color.login_text));
            recordereViwe.setBackgroundColor(getResources().getColor(R.color.white));
            liveText.setAlpha(1);
            recordereText.setAlpha(0.6f);
        } else
        {
            recordereViwe.setBackgroundColor(getResources().getColor(R.color.login_text));
            liveViwe.setBackgroundColor(getResources().getColor(R.color.white));
            recordereText.setAlpha(1);
            liveText.setAlpha(0.6f);
        }

        adapter.setMode(i);
        adapter.notifyDataSetChanged();
    }

    public void updateTodayTime()
    {
        // This time is compared with each row's begindate and enddate in isInLiveTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd   HH:mm:ss     ");
        Date date = new Date(System.currentTimeMillis());
        todayTime = format.format(date);
        LogUtils.log("todayTime++++todayTime+++" + todayTime);
    }

    /**
     * 初始化适配器
     */
    public void initAdapter()
    {
        // The adapter gets both field lists at creation; later changes reach the screen through
        // notifyDataSetChanged.
        adapter = new VideoListAdapter(mZblxList, mList, getActivity());
        listView.setAdapter(adapter);

    }

    /**
     * 设置监听事件
     */
    public void initListeners()
    {
        liveLinear.setOnClickListener(this);
        recordereLinear.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    View view,
                    int position,
                    long id
                                   )
            {

                // position - 1 turns the ListView position into an mList index, because the list
                // puts one row before the data.
                bundle.putString("vid", mList.get(position - 1).getId());
                // Looks up the display name whose dataValue, parsed as an Integer, equals the
                // row's liveType; if several match, the last one is kept. A non-numeric dataValue
                // throws NumberFormatException.
                for (int i = 0; i < mZblxList.size(); i++)
                {
                    if (mList.get(position - 1).getLiveType() == Integer.valueOf(mZblxList.get(i).getDataValue()))
                    {
                        bundle.putString("dataname", mZblxList.get(i).getDataName());
                    }
                }

                bundle.putString("name", mList.get(position - 1).getName());
                bundle.putString("time", mList.get(position - 1).getBegindate());
                bundle.putString("teacher", mList.get(position - 1).getTeacher());
                bundle.putString("address", mList.get(position - 1).getAddress());
                bundle.putString("url", mList.get(position - 1).getSketch());
                bundle.putString("urlvideo", mList.get(position - 1).getVideoUrl());
                bundle.putString("id", mList.get(position - 1).getId());
                switch (activityType)
                {
                    case 0:

                        // Role 1 is refused the live screen even when a live row is clicked.
                        if (getRoleId() == 1)
                        {
                            ToastUtils.showToast(getActivity(), "您无此权限");
                            return;
                        }

                        // Reaching here with an empty list or an unparsable date gives null, which
                        // is treated as not started.
                        updateTodayTime();
                        if (Boolean.TRUE.equals(isInLiveTime(position - 1)))
                        {
                            openActivity(VideoLivingActivity.class, bundle);
                        } else
                        {
                            ToastUtils.showToast(activity, "直播未开始");

                        }

                        break;

                    case 1:
                        // Recorded videos open the player with no time check.
                        openActivity(VideoPlayActivity.class, bundle);
                        break;
                }
            }
        });

        initPullToRefresh();
    }

    /**
     * 加载视频数据
     */
    public void loadVideoList()
    {
        // A page-1 load starts a new list, so the generation moves on and replies to any request
        // captured under the old value are dropped. A retry from onError at page 1 bumps it again.
        if (pageId == 1)
        {
            listGeneration++;
        }
        final int generation = listGeneration;
        OkHttpUtils.get()
                .url(ApiUrls.zhiBoOrLuBoListUrl)
                .addParams("id", getUserId2() + "")
                .addParams("machine_code", getDeviceId())
                .addParams("token", getDeviceCode())
                .addParams("pageId", pageId + "")
                .addParams("activityType", activityType + 1 + "")
                .build()
                .execute(new StringCallback()
                {

                    @Override
                    public void onAfter(int id)
                    {
                        super.onAfter(id);
                        // Stops the pull indicator whichever result callback ran.
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onError(
                            Call call,
                            Exception e,
                            int i
                                       )
                    {
                        // Reissues the same page while getRemainingSeconds() reports at least 3;
                        // otherwise it shows the network error and closes the loading dialog.
                        if (getRemainingSeconds() >= 3)
                        {
                            loadVideoList();
                        } else
                        {
                            showNetworkError();
                            dismissLoadingDialog();
                        }

                    }

                    @Override
                    public void onResponse(
                            String s,
                            int i
                                          )
                    {
                        if (generation != listGeneration)
                        {
                            // Replies from before the latest page-1 load stop here, so old rows
                            // are not mixed into the new list.
                            return;
                        }
                        LogUtils.log("response+++++response+++" + s);
                        response = new Gson().fromJson(s, VideoBeen.class);

                        // Rows are appended, so page 1 relies on the caller having cleared both
                        // lists first.
                        mList.addAll(response.getData().getVideoList());
                        mZblxList.addAll(response.getData().getZblxList());

                        Message msg = Message.obtain();
                        msg.what = 0;
                        handleMessageResult(msg);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 初始化控件
     */
    public void initViews()
    {

        // Inflated with no parent so it can be handed to setEmptyView later.
        nodata_parent = LayoutInflater.from(getActivity()).inflate(R.layout.nodata_layout, null);
        liveLinear = view.findViewById(R.id.live_linear);
        recordereLinear = view.findViewById(R.id.recorded_linear);
        liveText = view.findViewById(R.id.live_textView);
        recordereText = view.findViewById(R.id.recorded_textView);
        liveViwe = view.findViewById(R.id.live_view);
        recordereViwe = view.findViewById(R.id.recorded_view);
        listView = view.findViewById(R.id.listview);

        // Gives todayTime a value before any click.
        updateTodayTime();

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
                            )
    {
        view = inflater.inflate(R.layout.fragment_video, container, false);
        // The lists are fields of the fragment and can outlive a previous view, so they are
        // emptied before the new view is filled.
        mZblxList.clear();
        mList.clear();
        // Order matters here: the views must exist before listeners are attached, and the adapter
        // must exist before selectTab below calls setMode on it.
        initViews();
        initListeners();
        initAdapter();
        createLoadingDialog();
        // startCountdown runs before the first load; onError reads getRemainingSeconds() to decide
        // whether to retry.
        startCountdown();
        // Role 1 starts on the recorded tab, because the live tab refuses it.
        if (getRoleId() == 1)
        {
            activityType = 1;
            pageId = 1;
            selectTab(1);
        }
        loadVideoList();
        return view;
    }

}

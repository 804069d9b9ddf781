/*
 * Shows a paged list of bookable meeting rooms that the user can filter by park, floor and day,
 * and opens a booking screen for a tapped room. onCreate loads the park list first, picks the
 * first park and calls initValue, which sends one GET request built from the shared fields parkId,
 * floorId, selectedDay and pageNumber. BoardroomListCallback appends the returned rooms to
 * meetingRooms, rebuilds the floor spinner and then calls handler to refresh the list. Each filter
 * change follows the same order: clear meetingRooms, set pageNumber back to 1, then call
 * initValue.
 */
package com.rentebex.activity.service;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter3.BoardroomAdapter;
import com.rentebex.bean.home.ParkEventNewsInfo;
import com.rentebex.bean.home.ParkEventNewsInfoResult;
import com.rentebex.bean.service.BoardroomListResult;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.view.CalendarDialog;
import com.rentebex.view.NotifyDialog;
import com.rentebex.view.RefreshFooterLayout;
import com.rentebex.view.RefreshHeaderLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

/**
 * Relies on inherited helpers such as showIosLoading, setSecondTime, getSecond, showToast and
 * launchActivityForResult, whose behaviour is defined in BaseActivity.
 */
public class BoardroomListActivity extends BaseActivity {
    private View emptyView;
    private View titleBar;
    private ImageView backButton;
    private Spinner parkSpinner;
    private Spinner floorSpinner;
    private PullToRefreshListView listView;
    /**
     * BoardroomAdapter holds this same list object, so rows appear only after the list is changed
     * and notifyDataSetChanged runs. Later pages are appended to it, not swapped in.
     */
    private List<BoardroomListResult.MeetingroomBean> meetingRooms = new ArrayList<BoardroomListResult.MeetingroomBean>();   // 会议室
    /**
     * A buffer shared by all row clicks, refilled for each one. It is declared as an ArrayList, so
     * the cast needed by putParcelableArrayList succeeds.
     */
    private List<BoardroomListResult.MeetingroomBean.TimeBean> timeSlots = new ArrayList<BoardroomListResult.MeetingroomBean.TimeBean>(); //时间
    private TextView todayTextView;
    private TextView tomorrowTextView;
    private TextView chooseTimeTextView;
    private BoardroomAdapter adapter;

    /**
     * Page numbers start at 1. Each reset sets this back to 1, and a pull-up increments it before
     * the request is sent.
     */
    private int pageNumber = 1;
    /**
     * updateSelectedDay handles only the values 1 and 2. Any other value leaves selectedDay
     * unchanged.
     */
    private int dayOffset = 1; // 1当前日期  2 明天
    /**
     * Sent as the "time" parameter. It is either computed from dayOffset or copied from the
     * calendar text in RefreshTimeReceiver.
     */
    private String selectedDay; // 选中日期

    /**
     * Passed to the booking screen as "tag". RefreshTimeReceiver also sets it to 1 when a date is
     * picked from the calendar.
     */
    private int selectedTab = 0;  // 0：今天，1：明天
    private String flowId; // 工作流

    private String parkName;//园区名
    private String parkId; //园区id
    private List<ParkEventNewsInfo> parks = new ArrayList<ParkEventNewsInfo>(); //园区名称列表
    private List parkNames = new ArrayList();
    /**
     * These two flags make each spinner ignore one selection callback, the one set off by setup or
     * by a new adapter. That skipped callback neither reloads data nor opens the confirm dialog.
     */
    private Boolean parkSpinnerInitial = true;
    private Boolean floorSpinnerInitial = true;

    private List<BoardroomListResult.FloorListBean> floors = new ArrayList<BoardroomListResult.FloorListBean>();// 楼层
    private List floorNames = new ArrayList();
    /**
     * Lets the floor name sent by the server be applied to the spinner only on the first response
     * that carries one.
     */
    private boolean floorInitPending = true;
    /**
     * The first non-empty floor name sent by the server. cancel uses it to decide whether to fall
     * back to row 0.
     */
    private String initialFloorName = "";
    /**
     * The floor the user last confirmed, or the one the server sent. cancel uses it to put the
     * spinner back.
     */
    private String selectedFloorName = "";
    private String selectedFloorId;
    /**
     * cancel sets this to true before it moves the spinner back by code. The callback that move
     * triggers then takes the else branch, which clears the flag without opening a second dialog.
     */
    private boolean floorSelectionPending = false;


    /**
     * Fields rather than locals, so a room with no begin or end date sends the hours left over
     * from the previous click.
     */
    private int startTime;
    private int endTime;
    private int temporal;

    /**
     * An empty string is sent when no floor is chosen. Picking a park clears it so that a floor id
     * from the old park is not sent with the new one.
     */
    private String floorId = "";//楼层id

    /**
     * Taken from the response's pagetime and passed on to the booking screen.
     */
    private String dayData; // 动态的时间（服务器返回的

    private RefreshTimeReceiver refreshTimeReceiver;

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        // 若数据为空时显示的View
        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        TextView textView = emptyView.findViewById(R.id.tv_nodata);
        textView.setText("暂无数据");

        // title
        titleBar = findViewById(R.id.titlebar_spinner);
        backButton = titleBar.findViewById(R.id.back_spinner);//返回键
        parkSpinner = titleBar.findViewById(R.id.title_muddle_spinner);//园区spinner
        floorSpinner = titleBar.findViewById(R.id.title_right_spinner);//楼层spinner

        listView = findViewById(R.id.listview);
        todayTextView = findViewById(R.id.today_textView);
        tomorrowTextView = findViewById(R.id.tomorrow_textView);
        chooseTimeTextView = findViewById(R.id.choose_time_textView);

        listView.setHeaderLayout(new RefreshHeaderLayout(this));
        listView.setFooterLayout(new RefreshFooterLayout(this));

        flowId = getIntent().getStringExtra("id");  // 工作流

        LogUtils.log("flowid++++flowid+++" + flowId);
        selectedDay = updateSelectedDay();
    }

    /**
     * Builds the request date from dayOffset in yyyy-MM-dd format. It also writes selectedDay as a
     * side effect and returns it.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private String updateSelectedDay() {  // 当前时间

        Date date = new Date();

        Calendar cale = new GregorianCalendar();
        cale.setTime(date);

        // Offset 2 adds one day through Calendar, which carries over into the month and year. For
        // example, the last day of a month becomes the 1st of the next.
        if (dayOffset == 1) {

            date = cale.getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            selectedDay = format.format(date);

        } else if (dayOffset == 2) {
            // 明天
            cale.add(Calendar.DATE, 1);
            date = cale.getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            selectedDay = format.format(date);
        }

        return selectedDay;
    }

    @Override
    public void initAdapter() {
        // Must run after initView, because listView is used here, and before initListener, whose
        // handlers call adapter.notifyDataSetChanged.
        adapter = new BoardroomAdapter(meetingRooms, BoardroomListActivity.this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        todayTextView.setOnClickListener(this);
        tomorrowTextView.setOnClickListener(this);
        chooseTimeTextView.setOnClickListener(this);

        // The pull-to-refresh list places a header row above the data, so clicked position n maps
        // to meetingRooms index n - 1.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.log("setOnItemClickListener++++++++++++++++++++++");
                Bundle bundle = new Bundle();
                if (meetingRooms.get(position -1).getBegindate() != null && meetingRooms.get(position -1).getEnddate() != null) {
                    // Reads the hour from characters 11–12, as in "yyyy-MM-dd HH:mm:ss". For
                    // example, "… 09:30:00" gives 9. A shorter string throws
                    // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
                    startTime = Integer.parseInt(meetingRooms.get(position -1).getBegindate().substring(11, 13));
                    endTime = Integer.parseInt(meetingRooms.get(position -1).getEnddate().substring(11, 13));
                }

                temporal = meetingRooms.get(position -1).getTemporal();
                bundle.putInt("startTime", startTime);//开始时间
                bundle.putInt("endTime", endTime);//结束时间
                bundle.putInt("temporal", temporal); //会议时长
                bundle.putString("name", meetingRooms.get(position -1).getName());//会议室名字
                bundle.putString("SeatNum", meetingRooms.get(position -1).getSeatNum() + "人");//会议室参会人数人数
                bundle.putString("buildingName", meetingRooms.get(position -1).getBuildingName() + "");//会议室楼栋
                bundle.putString("roomNo", meetingRooms.get(position -1).getRoomNo() + "");//会议室门牌号
                bundle.putString("facility", meetingRooms.get(position -1).getFacility() + "");//会议室设施
                bundle.putString("picurl", meetingRooms.get(position -1).getPic_url());//会议室封面图
                bundle.putString("parkName", parkName);//所属园区
                bundle.putString("meetingroomId", meetingRooms.get(position -1).getId());//会议室id
                bundle.putString("flowid", flowId);//工作流id
                // The buffer is cleared first so the bundle carries only this room's time slots,
                // not slots left from an earlier click.
                timeSlots.clear();
                timeSlots.addAll(meetingRooms.get(position -1).getTime());
                bundle.putParcelableArrayList("list", (ArrayList) timeSlots);//会议室时间段
                bundle.putInt("meetingroomstatus", meetingRooms.get(position -1).getMeetingroomstatus());
                bundle.putInt("tag", selectedTab); //日期
                bundle.putString("day", selectedDay);//点击“去预定”的时候当前日期
                bundle.putString("dayData", dayData);//当前时间

                // Request code 11 is the one onActivityResult checks before reloading.
                launchActivityForResult(ReserveBoardroomActivity.class, bundle, 11);
            }
        });


        // 为PullToRefreshListView设置监听事件
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新的监听
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is emptied and the adapter notified before the request, so old rows
                // vanish at once instead of being mixed with the new page 1.
                meetingRooms.clear();
                adapter.notifyDataSetChanged();
                LogUtils.print("onPullDownToRefresh");
                pageNumber = 1;
                LogUtils.log("99999999999999999999999999999999");
                initValue();

            }

            // 上拉加载更多的监听
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The ++pageNumber inside this log call is what moves to the next page. If this
                // line were removed, pull-up would fetch the same page again.
                LogUtils.log("onPullUpToRefresh++++onPullUpToRefresh++" + (++pageNumber));

                LogUtils.log("888888888888888888888888");

                initValue();
            }
        });
        //园区spinner
        parkSpinner.setSelection(0, false);
        parkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips the first callback after setup. Without this, the screen would load a
                // second time on open.
                if (parkSpinnerInitial) {
                    parkSpinnerInitial = false;
                    return;
                }
                // loadParks builds parkNames from parks in the same order, so a spinner position
                // indexes straight into parks.
                parkId = parks.get(position).getId();
                parkName = parks.get(position).getParkName();
                meetingRooms.clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                LogUtils.log("77777777777777777777777");
                // A new park starts with no floor filter. The floor list is rebuilt from the next
                // response.
                floorId = "";
                initValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        //楼层spinner
        floorSpinner.setSelection(0, false);
        floorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (floorSpinnerInitial) {
                    floorSpinnerInitial = false;
                    return;
                }
                // A floor change by the user is only applied after confirmation. A callback caused
                // by a cancel restore skips the dialog.
                if (!floorSelectionPending) {
                    showAlertDialog("您确定要选择" + parent.getSelectedItem().toString() + "的会议室么？", true, "取消", "确定", false, "", true, new NotifyDialog.NotifyCallback() {
                        @Override
                        public void onSure() {
                            floorSelectionPending = false;
                            selectedFloorName = parent.getSelectedItem().toString();
                            // floorNames is built from floors in the same order, so the spinner
                            // position indexes straight into floors.
                            selectedFloorId = floors.get(position).getId();
                            floorId = floors.get(position).getId();
                            meetingRooms.clear();
                            adapter.notifyDataSetChanged();
                            pageNumber = 1;
                            LogUtils.log("7777777111111111111111111777777");
                            initValue();
                        }

                        @Override
                        public void cancel() {
                            // Set before setSelection so that the callback caused by the restore
                            // is consumed by the else branch below.
                            floorSelectionPending = true;
                            // Looks for the previously confirmed floor by name. If it is found,
                            // that row is selected again.
                            for (int i = 0, n = parent.getCount(); i < n; i++) {
                                if (selectedFloorName.equals(parent.getItemAtPosition(i).toString())) {
                                    floorSpinner.setSelection(i, true);
                                    break;
                                }
                            }
                            // If neither the user nor the server ever gave a floor name, the
                            // spinner goes back to the first row.
                            if (TextUtils.isEmpty(selectedFloorName) && TextUtils.isEmpty(initialFloorName)) {
                                floorSpinner.setSelection(0, true);
                            }
                        }
                    });
                } else {
                    // Consumes the one callback caused by cancel's setSelection and re-arms the
                    // dialog for the next real choice.
                    floorSelectionPending = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void initValue() {
        // A floor id taken from floors can be null. Setting it to empty here keeps the
        // floorId.equals call in onResponse from throwing.
        if (floorId == null) {
            floorId = "";
        }
        LogUtils.log("parkId++00000000000000++parkId++" + parkId);
        LogUtils.log("initValue++++initValue++" + pageNumber);
        LogUtils.log("flowid++++flowid++" + flowId);
        LogUtils.log("selectDate+++_____________________________+++" + selectedDay);
        LogUtils.log("pageId+++pageId+++" + parkId);
        LogUtils.log("floorId+++floorId+++" + floorId);

        LogUtils.logWithTag("params+++  ", "parkId---" + parkId + "pageId---" + pageNumber + "flowid---" + flowId + "day---" + selectedDay + "parkId---" + parkId + "flowid---" + flowId);

        // Results are appended to meetingRooms in BoardroomListCallback. Callers must clear the
        // list and reset pageNumber first whenever they want a fresh list.
        OkHttpUtils
                .get()
                .url(ApiUrls.meetingUrl)
                .addParams("flowid", flowId)
                .addParams("machine_code", getIMEI())
                .addParams("token", getCurrToken())
                .addParams("time", selectedDay)
                .addParams("parkId", parkId)
                .addParams("pageId", pageNumber + "") // 页码
                .addParams("id", getUserId_2())
                .addParams("floorId", floorId)
                .build()
                .execute(new BoardroomListCallback());

    }

    /**
     * Holds the raw body of the latest list response.
     */
    private String responseBody;

    private class BoardroomListCallback extends Callback<BoardroomListResult> {

        @Override
        public BoardroomListResult parseNetworkResponse(Response response, int id) throws EOFException,
                InterruptedIOException, ProtocolException, StreamResetException, IOException {
            // The body can be read only once, so it is kept in a field before being parsed.
            responseBody = response.body().string();
            Gson gson = new Gson();
            // Gson returns null for an empty body, and onResponse checks for that null.
            BoardroomListResult baseResult = gson.fromJson(responseBody, BoardroomListResult.class);
            LogUtils.log("BoardroomListResult: " + gson.toJson(baseResult));
            return baseResult;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtils.log("BoardroomListResult: e-----" + e);

            // While getSecond() is 3 or more, the same request is sent again unchanged. Otherwise
            // the user sees a toast and the loading and refresh indicators are stopped.
            if (getSecond() >= 3) {
                initValue();
            } else {
                showToast();
                dismissIosLoading();
                listView.onRefreshComplete();
            }

        }

        @Override
        public void onResponse(BoardroomListResult response, int id) {
            LogUtils.log("BoardroomListResult +++++++++ response.body().string(): " + response);
            if (response != null) {

                try {
                    // If getMeetingroom or getFloorList returns null, the exception is caught
                    // here. The floor spinner rebuild is then skipped, but the list refresh below
                    // still runs.
                    if (response.getMeetingroom().size() > 0) {
                        meetingRooms.addAll(response.getMeetingroom());// 会议室
                    }
                    // The server's current floor becomes both the confirmed floor and the initial
                    // one. cancel uses these names later.
                    if (response.getFloor() != null && !TextUtils.isEmpty(response.getFloor().getName())) {
                        selectedFloorName = response.getFloor().getName();
                        initialFloorName = selectedFloorName;
                    }

                    // Floors are replaced on every response, page-2 loads included, so the spinner
                    // always shows the latest list.
                    floors.clear();
                    floors.addAll(response.getFloorList()); //楼层
                    floorNames.clear();

                    for (int i = 0; i < floors.size(); i++) {
                        floorNames.add(floors.get(i).getName());
                    }

                    LogUtils.log("buildName++++++" + floorNames.size());
                    LogUtils.log("dataList++++++" + meetingRooms.size());
                    LogUtils.log("buildList++++++" + floors.size());

                    // A new adapter is set on every response. The selection callback this can
                    // cause is meant to be swallowed by re-arming floorSpinnerInitial below.
                    ArrayAdapter arrayAdapter = new ArrayAdapter(BoardroomListActivity.this, android.R.layout.simple_spinner_dropdown_item, floorNames);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    floorSpinner.setAdapter(arrayAdapter);

                    // Runs only once. The first response that carries a floor name selects the
                    // matching spinner row.
                    if (!TextUtils.isEmpty(initialFloorName) && floorInitPending) {
                        floorInitPending = false;
                        SpinnerAdapter adapter = floorSpinner.getAdapter();
                        for (int i = 0, n = adapter.getCount(); i < n; i++) {
                            if (initialFloorName.equals(adapter.getItem(i).toString())) {
                                floorSpinner.setSelection(i, true);
                                break;
                            }
                        }
                    }
                    // Re-armed so that the selection callback from the new adapter or the
                    // setSelection calls does not open the confirm dialog.
                    floorSpinnerInitial = true;
                    dayData = response.getPagetime();

                    LogUtils.log("buildList.size()++++++" + floors.size());
                    // Reselects the row whose id equals the current floorId. An empty floorId
                    // matches no row unless the server sent an empty id.
                    for (int i = 0; i < floors.size(); i++) {
                        if (floorId.equals(floors.get(i).getId())) {
                            floorSpinner.setSelection(i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // handler is called directly here as a method, not posted to a queue, so the list
                // refresh runs straight away.
                Message message = Message.obtain();
                message.what = 0;
                handler(message);
            }
            // Runs even when the parsed response is null, so the loading dialog never stays open
            // after a reply.
            dismissIosLoading();
        }

    }

    @Override
    protected void handler(Message message) {
        int what = message.what;
        // Only message code 0, sent after a list response, is handled.
        if (what == 0) {
            // With no rooms, the empty view is shown; the adapter is refreshed either way.
            if (meetingRooms.size() == 0) {
                listView.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();

            listView.onRefreshComplete();
        }
    }

    /**
     * The today and tomorrow branches differ only in styling and in the tab and offset values they
     * set. Both reload from page 1 for the new date.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_spinner: //返回
                finish();
                break;

            case R.id.today_textView:
                selectedTab = 0;
                dayOffset = 1;
                todayTextView.setBackgroundResource(R.drawable.oval_corner_black);
                tomorrowTextView.setBackgroundColor(getResources().getColor(R.color.white)); // 白

                todayTextView.setTextColor(getResources().getColor(R.color.white));
                tomorrowTextView.setTextColor(getResources().getColor(R.color.login_text));

                chooseTimeTextView.setBackgroundResource(R.color.white);
                chooseTimeTextView.setTextColor(getResources().getColor(R.color.login_botton_color));

                // The list is cleared without notifying the adapter. The old rows stay on screen
                // until the response calls handler.
                meetingRooms.clear();
                pageNumber = 1;
                selectedDay = updateSelectedDay();
                LogUtils.log("33333333333333333333333333");
                showIosLoading();
                // Called before initValue. onError reads it through getSecond to decide whether to
                // retry.
                setSecondTime();
                initValue();
                break;

            case R.id.tomorrow_textView:
                selectedTab = 1;
                dayOffset = 2;
                tomorrowTextView.setBackgroundResource(R.drawable.oval_corner_black);
                todayTextView.setBackgroundColor(getResources().getColor(R.color.white)); // 白

                tomorrowTextView.setTextColor(getResources().getColor(R.color.white));

                todayTextView.setTextColor(getResources().getColor(R.color.login_text));
                chooseTimeTextView.setBackgroundResource(R.color.white);
                chooseTimeTextView.setTextColor(getResources().getColor(R.color.login_botton_color));

                meetingRooms.clear();
                pageNumber = 1;

                selectedDay = updateSelectedDay();
                LogUtils.log("222222222222222222222222");
                showIosLoading();
                setSecondTime();
                initValue();
                break;
            // This branch only restyles the buttons and opens the calendar. The reload happens in
            // RefreshTimeReceiver when the "com.refreshTime" broadcast arrives.
            case R.id.choose_time_textView:
                tomorrowTextView.setBackgroundResource(R.color.white);
                todayTextView.setBackgroundResource(R.color.white);

                tomorrowTextView.setTextColor(getResources().getColor(R.color.login_text));
                todayTextView.setTextColor(getResources().getColor(R.color.login_text));

                chooseTimeTextView.setBackgroundResource(R.drawable.oval_corner_black);
                chooseTimeTextView.setTextColor(getResources().getColor(R.color.white));
                new CalendarDialog(this, chooseTimeTextView, 3)
                        .setMode(3);
                break;

            default:
                break;

        }

    }


    //广播接收者
    class RefreshTimeReceiver extends BroadcastReceiver {

        /**
         * Reloads from page 1 for the date chosen in the calendar dialog. It runs the same steps
         * as the today and tomorrow buttons.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // The request date is whatever text the calendar dialog left in chooseTimeTextView.
            // The text is not checked or reformatted.
            selectedDay = chooseTimeTextView.getText().toString();
            LogUtils.log("selectDate++++++selectDate+++" + selectedDay);
            meetingRooms.clear();
            pageNumber = 1;
            selectedTab = 1;
            LogUtils.log("1111111111111111111111111111");
            showIosLoading();
            setSecondTime();
            initValue();
        }
    }

    //此方法主要用于接收回调值

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for request code 11 when result data came back. A return with no data
        // leaves the list unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && data != null) {

            Log.e("TAG", "onActivityResult+++++++++++++++++++++ ");
            pageNumber = 1;
            meetingRooms.clear();
            adapter.notifyDataSetChanged();
            LogUtils.log("666666666666666666666666666");
            initValue();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views. initView, initAdapter and
        // initListener then run in that order because each one uses fields set by the one before.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boardroom_list);
        StatusBarUtils.init(this);

        //注册广播
        refreshTimeReceiver = new RefreshTimeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.refreshTime");
        // Registered before any request goes out, so a calendar pick made while a request is still
        // running is still received.
        registerReceiver(refreshTimeReceiver, intentFilter);

        initView();
        initAdapter();
        initListener();
        showIosLoading();
        setSecondTime();
        // Nothing calls initValue until the park list arrives, because parkId comes from its first
        // entry.
        loadParks();
    }

    //获取园区数据
    private void loadParks() {
        OkHttpUtils
                .get()
                .url(ApiUrls.parkListUrl)
                .addParams("id", getUserId_2())
                .addParams("token", getCurrToken())
                .addParams("machine_code", getIMEI())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // Uses the same retry rule as the list request. While getSecond() is 3 or
                        // more, the park request is sent again.
                        if (getSecond() >= 3) {
                            loadParks();
                        } else {
                            showToast();
                            dismissIosLoading();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {


                            try {
                                LogUtils.log("response+++response+++" + response);
                                ParkEventNewsInfoResult parkEventNewsInfoResult = new Gson().fromJson(response, ParkEventNewsInfoResult.class);
                                // Parsed parks are appended to the list. If the park list is null,
                                // the exception is caught below and the loading dialog is
                                // dismissed.
                                parks.addAll(parkEventNewsInfoResult.getParkList());

                                LogUtils.log("dataList++++++++++++++++" + parks.size());

                                // Names are added in the same order as parks, which lets the
                                // spinner position index into parks.
                                for (int i = 0; i < parks.size(); i++) {
                                    parkNames.add(parks.get(i).getParkName());
                                }

                                ArrayAdapter arrayAdapter = new ArrayAdapter(BoardroomListActivity.this, android.R.layout.simple_spinner_dropdown_item, parkNames);
                                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                parkSpinner.setAdapter(arrayAdapter);
                                // Passing false sets the selection without the animation step. The
                                // first-callback flag then keeps it from reloading on its own.
                                parkSpinner.setSelection(0, false);

                                // Defaults to the first park. An empty park list throws here, the
                                // catch block runs and no room request is sent.
                                parkId = parks.get(0).getId();
                                parkName = parks.get(0).getParkName();

                                LogUtils.log("parkId+++++++" + parkId);
                                LogUtils.log("555555555555555555555555555555555");
                                // The first room request starts here, with floorId still empty and
                                // pageNumber at 1.
                                initValue();

                                dismissIosLoading();
                            } catch (Exception e) {

                                e.printStackTrace();
                                dismissIosLoading();
                            }

                        }
                    }

                });
    }

}

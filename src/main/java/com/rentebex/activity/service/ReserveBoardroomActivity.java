/*
 * Lets the user pick a time range on one day's hour board for a single meeting room and submit a
 * booking for it. onCreate reads the room details, the open hours (startTime to endTime), the cell
 * step (temporal) and the booked slots from the Intent. buildHourCells then colours the booked
 * parts of 24 hour cells and hides cells past the open range, and initAdapter fills the row of
 * hour labels. Tapping a whole or half cell moves the dragScaleView selection box there through
 * placeSelection, whose first-tap behaviour is tracked by the static clickState. On confirm,
 * isTimeSlotFree turns the box's pixel edges into hours via computeTimeLabels and rejects
 * overlaps. onClick then checks the current clock, the closing hour and the four-hour limit, and
 * submitReservation posts the form and finishes the screen on success.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.BaseRecyclerAdapter;
import com.rentebex.adapter.CommonViewHolder;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.User;
import com.rentebex.bean.service.BoardroomListResult;
import com.rentebex.utils.DisplayUtil;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.view.CalendarDialog;
import com.rentebex.view.DragScaleView;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class ReserveBoardroomActivity extends BaseActivity{

    private String meetingRoomId;//会议室id
    private String flowId;//活动id
    private String picUrl;
    private String roomName;
    private LinearLayout timeSelectLayout;
    private DateRefreshReceiver dateRefreshReceiver;
    /**
     * Each TimeBean's start and end are read as "HH:mm" strings, with characters 0–2 taken as the
     * hour and 3–5 as the minute, so every entry must have at least five characters and two-digit
     * fields. The list is filled once from the "list" extra, and the tomorrow chip clears it.
     */
    private List<BoardroomListResult.MeetingroomBean.TimeBean> meetingTimes;//用来存放会议室时间段
    private RelativeLayout rootLayout;
    //点击第一次和第二次的标志
    public static int clickState = 0;
    //会议室编号
    private String roomNo;
    //园区名字
    private String parkName;
    //楼宇名字
    private String buildingName;
    //会议室设施
    private String facility;
    //从预订页传递过来的day    也就时选中的天数
    private String day;

    /**
     * Ids of the 24 included hour cells, in board order. The array index is the cell index i that
     * buildHourCells uses for its offsets and turns into the click ids i and i+30.
     */
    private int[] hourViewIds={R.id.hour0,R.id.hour1,R.id.hour2,R.id.hour3,R.id.hour4,
            R.id.hour5,R.id.hour6,R.id.hour7,R.id.hour8,R.id.hour9,
            R.id.hour10,R.id.hour11,R.id.hour12,R.id.hour13,R.id.hour14,
            R.id.hour15,R.id.hour16,R.id.hour17,R.id.hour18,R.id.hour19,
            R.id.hour20,R.id.hour21,R.id.hour22,R.id.hour23};

    /**
     * First hour of the board, taken from the Intent with a default of 0. Booking offsets in
     * buildHourCells and the hours worked out in isTimeSlotFree are both counted from this value.
     */
    private int startTime;  //开始时间
    /**
     * Closing hour. The span endTime-startTime decides how many cells stay visible, and confirm
     * refuses any selection that ends after endTime:00.
     */
    private int endTime;  //结束时间
    /**
     * Only 2 and 4 are tested explicitly; every other value, including the default 0, is handled
     * as a one-hour step wherever the step matters.
     */
    private int temporal; //预约会议室的小时为1还是2 或4
    private int currentHour;//当前时间的小时数
    private int currentMinute;//当前时间的分钟数
    /**
     * Only compared with 0: any non-zero value makes confirm skip the comparison with the current
     * clock.
     */
    private int tag=0;//当前选择的日期，0-今天  1-明天
    private String seatNum;//座位容纳人数
    /**
     * Both widths are in dp and must match the cell layout, because isTimeSlotFree divides the box
     * position in dp by singHour and treats a remainder above 10 as the half mark. onClick also
     * converts them to px for tap offsets.
     */
    private int singHour=64;//一个小时刻度的宽度
    private int halfHourWidth=32;//半个小时刻度的宽度
    private String beginTimeText;
    private String endTimeText;
    private String selectDate;//当前选择的日期
    private RecyclerView recyclerView;
    private TextView todayTextView;
    private TextView tomorrowTextView;
    private TextView chooseTimeTextView;
    private TextView confirmTextView;//预约
    private ImageView boardRoomImageView;
    private TextView nameTextView;
    private TextView personNumTextView;
    private TextView buildingTextView;
    private TextView roomIdTextView;
    private TextView equipmentTextView;
    private EditText remarkEditText;

    /**
     * Writes selectDate as yyyy-MM-dd in onCreate and setTomorrowDate.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");//时间format成什么模式的

    /**
     * Hour labels shown above the board, built by initAdapter.
     */
    private List<Integer> hourList;

    /**
     * Scratch flag raised by the inner scans in buildHourCells when another booking ends where the
     * current one starts. Every branch that reads it sets it back to 0 straight away, so the next
     * cell starts clear.
     */
    private int occupiedFlag=0;

    /**
     * Filled only for the one-hour step. Start entries hold each booking's start hour, plus 0.5
     * for a :30 start that no other booking meets. End entries hold the end hour, plus 0.5 for a
     * :30 end. The two counters are the next insert index of each list and so always equal the
     * list sizes.
     */
    private List grayStartList=new ArrayList();
    private List grayEndList=new ArrayList();
    private int grayStartCount=0;
    private int grayEndCount=0;

    /**
     * Parsed in onClick with the "HH:mm" pattern, so both fall on the same base day and compare by
     * time of day only.
     */
    private Date endTimeDate=null;
    private Date endLimitDate=null;
    //最大时长
    private int maxHours = 4;

    /**
     * Registered in onCreate for the "com.refreshTime" action and unregistered in onDestroy.
     */
    class DateRefreshReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the date from whatever text chooseTimeTextView shows when the broadcast
            // arrives; the intent's own extras are not read.
            selectDate = chooseTimeTextView.getText().toString();
            LogUtils.debug("selectDate++++++selectDate+++"+selectDate);
        }
    }
    /**
     * The extras must be read before initView, initAdapter and buildHourCells run, since those use
     * startTime, endTime, temporal and meetingTimes. The "list" extra has to be present, because
     * both buildHourCells and initAdapter call size() on meetingTimes, and getExtras() itself
     * returns null when no extras were sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_boardroom);
        StatusBarUtils.init(this);
        // Defaults the chosen date to today; DateRefreshReceiver or setTomorrowDate may overwrite
        // it later.
        selectDate = simpleDateFormat.format(new Date());

        // Missing int extras fall back to 0. With no startTime and endTime the span is 0, so
        // buildHourCells strips cell 0 of its clickable halves and hides every other cell.
        startTime = getIntent().getIntExtra("startTime",0);
        endTime = getIntent().getIntExtra("endTime",0);
        temporal = getIntent().getIntExtra("temporal",0);
        roomName = getIntent().getStringExtra("name");
        parkName = getIntent().getStringExtra("parkName");
        seatNum = getIntent().getStringExtra("SeatNum");
        picUrl = getIntent().getStringExtra("picurl");
        meetingRoomId = getIntent().getStringExtra("meetingroomId");
        flowId = getIntent().getStringExtra("flowid");
        day = getIntent().getStringExtra("day");
        buildingName = getIntent().getStringExtra("buildingName");
        roomNo = getIntent().getStringExtra("roomNo");
        facility = getIntent().getStringExtra("facility");
        // 0 means the room can be booked. Any other value hides the confirm button in initView,
        // and onClick answers with the unavailable-day message instead of booking.
        roomStatus = getIntent().getIntExtra("meetingroomstatus", 0);
        dayData = getIntent().getStringExtra("dayData");
        tag = getIntent().getIntExtra("tag", 0);
        meetingTimes = getIntent().getExtras().getParcelableArrayList("list");

        LogUtils.debug("day++++day++day++"+day);
        LogUtils.debug("dayData++++dayData++dayData++"+dayData);
        //动态注册刷新页面的广播
        dateRefreshReceiver = new DateRefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.refreshTime");
        // Paired with unregisterReceiver in onDestroy; a receiver left registered when the
        // Activity is destroyed is reported by Android as leaked.
        registerReceiver(dateRefreshReceiver, intentFilter);

        // Sets result code 11 with an empty Intent up front, so the caller gets that code however
        // this screen is closed.
        setResult(11,new Intent());
        // initView must come before initListener, which attaches click handlers to the views that
        // initView looks up.
        initView();
        initListener();
        initAdapter();

        initTitle();
        mTitleMuddleText.setText(parkName);

        // Left inset of the hour board in px. isTimeSlotFree subtracts the same 30 dp from the box
        // edges, so the two numbers must change together.
        startOffset=DisplayUtil.dip2px(this,30);

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(AppIndex.API);
        builder.build();
    }

    private          String dayData;
    private int startOffset;
    /**
     * Looks up the board views, hides the time-selection panel, draws the hour cells and fills in
     * the room details and picture. buildHourCells runs from here, so startTime, endTime, temporal
     * and meetingTimes must already be set.
     */
    @Override
    public void initView() {

        LinearLayout hourLinear = findViewById(R.id.hour_linear);

        dragScaleView= findViewById(R.id.dragScaleView);
        recyclerView= findViewById(R.id.recycleview);
        timeSelectLayout= findViewById(R.id.time_select);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the hour labels run along the board in the same order as the cells.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        timeSelectLayout.setVisibility(View.GONE);

        rootLayout= findViewById(R.id.relative);
        rootLayout.measure(0,0);

        // Span of the open range in hours, e.g. 8 to 20 gives 12. DragScaleView receives it
        // together with the step.
        int temp = endTime-startTime;
        dragScaleView.setFatherWidth(temporal,temp);
        buildHourCells();



        todayTextView= findViewById(R.id.today_textView);
        tomorrowTextView= findViewById(R.id.tomorrow_textView);
        chooseTimeTextView= findViewById(R.id.choose_time_textView);
        confirmTextView= findViewById(R.id.confirm_textView);
        boardRoomImageView= findViewById(R.id.board_room_imageView);
        remarkEditText= findViewById(R.id.remark_editText);

        nameTextView= findViewById(R.id.name_textView);
        personNumTextView= findViewById(R.id.tv_personnum);
        buildingTextView= findViewById(R.id.tv_num_build);
        roomIdTextView= findViewById(R.id.tv_roomid);
        equipmentTextView= findViewById(R.id.tv_equitment);

        // Joins the five details with double spaces; an extra that was not sent shows up as the
        // text null, following Java string concatenation.
        nameTextView.setText(roomName+"  "+seatNum+"  "+buildingName+"  "+roomNo+"  "+facility);
        personNumTextView.setText(seatNum);
        buildingTextView.setText(buildingName);
        roomIdTextView.setText(roomNo);
        equipmentTextView.setText(facility);

        // 图片
        com.bumptech.glide.DrawableTypeRequest requestBuilder = Glide.with(this).load(ApiUrls.altBaseUrl + picUrl);

        // The request built above loads ApiUrls.altBaseUrl followed by picUrl; it is given high
        // priority and then bound to the room image.
        requestBuilder.priority(Priority.HIGH);

        requestBuilder.into(boardRoomImageView);
        // A room marked unavailable gets no confirm button, so the booking path in onClick cannot
        // be reached from this view.
        if (roomStatus != 0) {
            confirmTextView.setVisibility(View.GONE);
        }
    }


    @Override
    public void initValue() {

    }


    /**
     * The Activity itself listens to these four views and, through buildHourCells, to every
     * half-cell area, so all taps on this screen end up in onClick.
     */
    @Override
    public void initListener() {
        todayTextView.setOnClickListener(this);
        tomorrowTextView.setOnClickListener(this);
        chooseTimeTextView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);

    }


    @Override
    public void initParam() {

    }




    private DragScaleView dragScaleView;

    /**
     * Builds the label row from startTime to endTime inclusive, keeping only the hours that are a
     * multiple of the step. For example, 8 to 20 with a two-hour step gives 8, 10, …, 20, which is
     * seven labels.
     */
    @Override
    public void initAdapter() {

        hourList=new ArrayList<>();
        for (int i = startTime;i<=endTime;i++){
            // Maps temporal to the label step: 2 and 4 keep their value and anything else becomes
            // 1.
            int temp = temporal==2?2:(temporal==4?4:1);
            // The test is on the hour itself, not on its offset from startTime, so a board that
            // starts at 9 with a two-hour step lists 10, 12, … and never 9.
            if (i%temp==0){
                hourList.add(i);
                if (temp!=1){
                    LogUtils.debug("list+++++++++++++++++++"+meetingTimes.size());
                }
            }
        }

        LogUtils.debug("RecycleviewCommonAdapter++++++++++list.size()+++++++++"+meetingTimes.size());
        BaseRecyclerAdapter<Integer> recycleviewCommonAdapter= new BaseRecyclerAdapter<Integer>(this,hourList,R.layout.item_reserve_boardroom_recycleview) {
            @Override
            public void onItemBound(CommonViewHolder holder, final int position) {
            }
            @Override
            public void convert(CommonViewHolder holder, Integer s) {
                // Each label is the hour number followed by the 时 suffix.
                holder.setText2(R.id.hour_textView,s+"时");
            }

        };

        recyclerView.setAdapter(recycleviewCommonAdapter);
    }

    /**
     * Working values shared by buildHourCells, isTimeSlotFree and computeTimeLabels. The gray pair
     * holds a booking's start and end in hours for the cell being drawn.
     */
    private Double startGrayValue,endGrayValue;
    /**
     * Selection edges in hours as doubles, where 10.5 stands for 10:30. computeTimeLabels sets
     * them, and the overlap test and the two-/four-hour duration read them.
     */
    private Double startGreen,endGreen;
    /**
     * Whole hours under the box's left and right edges, set in isTimeSlotFree from the cell count.
     */
    private int startTimeInt,endTimeInt;
    /**
     * dp remainders of the box edges within a 64 dp cell: 0 on a cell boundary and 32 on the half
     * mark.
     */
    private int startTimeHalf,endTimeHalf;
    /**
     * Hours booked, sent as serviceTime. A value of 0 stops submitReservation before any request
     * is made.
     */
    private Double duration;
    private int startHour,startMinute,endHour,endMinute;
    private long beginDate,endDate;
    /**
     * For each of the 24 cells, gives its two half areas click ids, colours the overlays covered
     * by any booking in meetingTimes, and then hides cells past the open range. Cell i stands for
     * hours startTime+i*step to startTime+(i+1)*step, where step is temporal (2 or 4) or 1, and
     * each half area covers half a step.
     */
    private void buildHourCells() {
        for (int i = 0; i <  hourViewIds.length; i++) {
            View item = findViewById(hourViewIds[i]);
            //目的是 获取小时方格和半小时 几个线条
            RelativeLayout singleRelative= item.findViewById(R.id.single_relative);
            // The half areas get ids i and i+30, which onClick maps back to an offset of i cells,
            // or i cells plus half a cell. With 24 cells the ids run 0–23 and 30–53, so the two
            // ranges never meet.
            singleRelative.setId(i);
            singleRelative.setOnClickListener(this);

            RelativeLayout single2Relative= item.findViewById(R.id.single2_relative);
            single2Relative.setId(i+30);
            single2Relative.setOnClickListener(this);
            View line = item.findViewById(R.id.line_view);
            View occupyLine = item.findViewById(R.id.occupy_line_view);
            View occupySingle = item.findViewById(R.id.occupy_singleView);
            View middleLineView = item.findViewById(R.id.middle_line_view);
            View occupySingle2 = item.findViewById(R.id.occupy_singleView2);

            // Every booking is tested against the current cell. The position values are hour
            // offsets from startTime, so a 10:00–12:00 booking on a board that starts at 8 gives
            // positionStart 2 and positionEnd 4.
            for (int j=0;j<meetingTimes.size();j++) {

                // The fixed substring positions need the "HH:mm" shape. A shorter string throws
                // StringIndexOutOfBoundsException, a non-digit throws NumberFormatException, and
                // neither is caught here.
                startHour = Integer.parseInt(meetingTimes.get(j).getStart().substring(0, 2));
                startMinute = Integer.parseInt(meetingTimes.get(j).getStart().substring(3, 5));
                endHour = Integer.parseInt(meetingTimes.get(j).getEnd().substring(0, 2));
                endMinute = Integer.parseInt(meetingTimes.get(j).getEnd().substring(3, 5));
                LogUtils.debug("itemStartHour++3333333333333333333333++" + startHour);
                LogUtils.debug("itemEndHour++3333333333333333333333++" + endHour);
                int positionStart = startHour - startTime;
                int positionEnd = endHour - startTime;
                LogUtils.debug("positionStart++++" + positionStart);
                LogUtils.debug("positionEnd++++" + positionEnd);
                startGrayValue=(double) startHour;
                endGrayValue=(double) endHour;
                // Two-hour cells: offsets are halved to find the cell, and each half area is one
                // hour. With both offsets even the booking fills whole cells. For example, offsets
                // 2 and 6 give i+1 in 2..3, so cells 1 and 2 are coloured, and the joining line is
                // coloured only inside the booking, here on cell 1.
                if (temporal == 2) {
                    if (positionStart % 2 == 0) {
                        if ((positionEnd % 2) == 0) {
                            if (positionStart / 2 < i + 1 && i + 1 <= positionEnd / 2) {
                                occupySingle.setBackgroundResource(R.color.home_news_content);
                                occupySingle2.setBackgroundResource(R.color.home_news_content);
                                if (positionStart / 2 < i + 1 && i + 1 < positionEnd / 2)
                                    occupyLine.setBackgroundResource(R.color.home_news_content);
                            }
                        } else {
                            // Even start, odd end: cells from start/2 up to end/2 are full, and
                            // cell end/2 gets only its first hour. For example, offsets 2 and 5
                            // give cell 1 in full and the first half of cell 2.
                            if (positionStart / 2 <= i && i < positionEnd / 2) {
                                occupySingle.setBackgroundResource(R.color.home_news_content);
                                occupySingle2.setBackgroundResource(R.color.home_news_content);
                            } else if (i == positionEnd / 2) {
                                occupySingle.setBackgroundResource(R.color.home_news_content);
                                occupySingle2.setBackgroundResource(R.color.transparent);
                            }
                        }
                    } else {
                        // Odd start: the booking begins in the second hour of cell start/2, so
                        // that cell gets only its second half. The exception is when another
                        // booking ends at this start hour; the two then join and the whole cell is
                        // coloured. For example, offsets 3 and 6 colour the second half of cell 1
                        // and all of cell 2.
                        if ((positionEnd % 2) == 0) {
                            if (positionStart / 2 <= i && i < positionEnd / 2) {
                                if (i == positionStart / 2) {
                                    //复用外层下标，循环结束后外层循环也随之结束
                                    for (j = 0; j < meetingTimes.size(); j++) {
                                        int temp = Integer.parseInt(meetingTimes.get(j).getEnd().substring(0, 2));
                                        if (temp == startHour) {
                                            occupiedFlag = 1;
                                        }
                                    }
                                    if (occupiedFlag == 1) {
                                        occupiedFlag = 0;//标志位还原
                                        occupySingle2.setBackgroundResource(R.color.home_news_content);
                                        occupySingle.setBackgroundResource(R.color.home_news_content);
                                    } else {
                                        occupiedFlag = 0;//标志位还原
                                        occupySingle.setBackgroundResource(R.color.transparent);
                                        occupySingle2.setBackgroundResource(R.color.home_news_content);
                                    }
                                } else {
                                    occupySingle.setBackgroundResource(R.color.home_news_content);
                                    occupySingle2.setBackgroundResource(R.color.home_news_content);
                                }
                            }
                        } else {

                            // Odd start and odd end: the first cell gets its second half, the
                            // cells between are full and cell end/2 gets its first half. For
                            // example, offsets 3 and 5 colour the second half of cell 1 and the
                            // first half of cell 2.
                            if (positionStart / 2 <= i && i < positionEnd / 2) {
                                if (i == positionStart / 2) {
                                    occupySingle.setBackgroundResource(R.color.transparent);
                                } else {
                                    occupySingle.setBackgroundResource(R.color.home_news_content);
                                }
                                occupySingle2.setBackgroundResource(R.color.home_news_content);
                            } else if (i == positionEnd / 2) {
                                occupySingle.setBackgroundResource(R.color.home_news_content);
                                occupySingle2.setBackgroundResource(R.color.transparent);
                            }
                        }
                    }
                } else if (temporal == 4) {
                    if (positionStart % 4 == 0) {
                        if ((positionEnd % 4) == 0) {
                            if (positionStart / 4 < i + 1 && i + 1 <= positionEnd / 4) {
                                occupySingle.setBackgroundResource(R.color.home_news_content);
                                occupySingle2.setBackgroundResource(R.color.home_news_content);
                                if (positionStart / 4 < i + 1 && i + 1 < positionEnd / 4)
                                    occupyLine.setBackgroundResource(R.color.home_news_content);
                            }
                        } else {
                            if (positionStart / 4 <= i && i < positionEnd / 4) {
                                occupySingle.setBackgroundResource(R.color.home_news_content);
                                occupySingle2.setBackgroundResource(R.color.home_news_content);
                            } else if (i == positionEnd / 4) {
                                occupySingle.setBackgroundResource(R.color.home_news_content);
                                occupySingle2.setBackgroundResource(R.color.transparent);
                            }
                        }
                    } else {
                        if ((positionEnd % 4) == 0) {
                            if (positionStart / 4 <= i && i < positionEnd / 4) {
                                if (i == positionStart / 4) {
                                    //复用外层下标，循环结束后外层循环也随之结束
                                    for (j = 0; j < meetingTimes.size(); j++) {
                                        int temp = Integer.parseInt(meetingTimes.get(j).getEnd().substring(0, 2));
                                        if (temp == startHour) {
                                            occupiedFlag = 1;
                                        }
                                    }
                                    if (occupiedFlag == 1) {
                                        occupiedFlag = 0;//标志位还原
                                        occupySingle2.setBackgroundResource(R.color.home_news_content);
                                        occupySingle.setBackgroundResource(R.color.home_news_content);
                                    } else {
                                        occupiedFlag = 0;//标志位还原
                                        occupySingle.setBackgroundResource(R.color.black);
                                    }
                                } else {
                                    occupySingle.setBackgroundResource(R.color.home_news_content);
                                }
                                occupySingle2.setBackgroundResource(R.color.home_news_content);
                            }
                        } else {
                            if (positionStart / 4 <= i && i < positionEnd / 4) {
                                if (i == positionStart / 4) {
                                    //复用外层下标，循环结束后外层循环也随之结束
                                    for (j = 0; j < meetingTimes.size(); j++) {
                                        int temp = Integer.parseInt(meetingTimes.get(j).getEnd().substring(0, 2));
                                        if (temp == startHour) {
                                            occupiedFlag = 1;
                                        }
                                    }
                                    if (occupiedFlag == 1) {
                                        occupiedFlag = 0;//标志位还原
                                        occupySingle2.setBackgroundResource(R.color.home_news_content);
                                        occupySingle.setBackgroundResource(R.color.home_news_content);
                                    } else {
                                        occupiedFlag = 0;//标志位还原
                                        occupySingle.setBackgroundResource(R.color.black);
                                    }
                                } else {
                                    occupySingle.setBackgroundResource(R.color.home_news_content);
                                }
                                occupySingle2.setBackgroundResource(R.color.home_news_content);
                            } else if (i == positionEnd / 4) {
                                occupySingle.setBackgroundResource(R.color.home_news_content);
                                occupySingle2.setBackgroundResource(R.color.black);
                            }
                        }
                    }
                } else {
                    // One-hour cells: cells from positionStart up to positionEnd are covered, and
                    // the cell at positionEnd is touched only when the booking ends at :30. On a
                    // board from 8, a 10:30–12:30 booking gives positionStart 2 and positionEnd 4,
                    // so cell 2 gets its second half, cell 3 both halves and cell 4 its first
                    // half.
                    if (positionStart <= i && i < positionEnd) {
                        if (i == positionStart) {
                            // A :30 start scans all bookings for one ending at the same hour and
                            // at :30. When one is found the bookings join and the whole cell is
                            // coloured. Otherwise only the second half is coloured and the
                            // recorded start moves to the half hour, so 10 becomes 10.5.
                            if (startMinute == 30) {
                                //复用外层下标，循环结束后外层循环也随之结束
                                for (j = 0; j < meetingTimes.size(); j++) {
                                    int temp = Integer.parseInt(meetingTimes.get(j).getEnd().substring(0, 2));
                                    int temp2 = Integer.parseInt(meetingTimes.get(j).getEnd().substring(3, 5));
                                    if (temp == startHour && temp2 == 30) {//有一个是分钟是30
                                        occupiedFlag = 1;
                                    }
                                }
                                if (occupiedFlag == 1) {
                                    occupiedFlag = 0;
                                    occupySingle2.setBackgroundResource(R.color.home_news_content);
                                    occupySingle.setBackgroundResource(R.color.home_news_content);
                                } else {
                                    occupiedFlag = 0;
                                    startGrayValue = startGrayValue + 0.5d;
                                    occupySingle.setBackgroundResource(R.color.transparent);
                                    occupySingle2.setBackgroundResource(R.color.home_news_content);
                                }
                                LogUtils.debug("grayStartOccupyList++x1++" + grayStartCount + "++++startGray+++" + startGrayValue);
                                grayStartList.add(grayStartCount, startGrayValue);
                                ++grayStartCount;
                                // Skips the two lines that colour both halves, which would
                                // otherwise overwrite the half-cell choice just made.
                                continue;
                            } else {
                                if (startHour == 13) {
                                    LogUtils.debug("++++++++13++++++13++++++13+++++++13++++++++13+++++++++13");
                                }
                                LogUtils.debug("grayStartOccupyList++x1++" + grayStartCount + "++++startGray+++" + startGrayValue);
                                // A start on the hour is recorded as it is, and the cell is
                                // coloured in full below.
                                grayStartList.add(grayStartCount, startGrayValue);
                                ++grayStartCount;
                            }
                        }
                        occupySingle.setBackgroundResource(R.color.home_news_content);
                        occupySingle2.setBackgroundResource(R.color.home_news_content);
                    } else if (i == positionEnd) {
                        LogUtils.debug("positionEnd++++1212+++++++++++++++++++++++++++++++++" + positionEnd);
                        // A :30 end records the end hour plus 0.5 and colours the first half of
                        // the end cell. An end on the hour records the plain hour and leaves that
                        // cell clear, since the booking stops at its left edge.
                        if (endMinute == 30) {
                            endGrayValue = endGrayValue + 0.5d;
                            LogUtils.debug("grayEndOccupyList++x2++" + grayEndCount + "++++endGray+++" + endGrayValue);
                            grayEndList.add(grayEndCount, endGrayValue);
                            ++grayEndCount;
                            occupySingle.setBackgroundResource(R.color.home_news_content);
                        } else {

                            LogUtils.debug("grayEndOccupyList++x2++" + grayEndCount + "++++endGray+++" + endGrayValue);
                            grayEndList.add(grayEndCount, endGrayValue);
                            ++grayEndCount;
                        }
                    }
                }
            }


            LogUtils.debug("startGray++++startGray++++" + startGrayValue);
            LogUtils.debug("endGray++++endGray++++" + endGrayValue);

            LogUtils.debug("grayStartOccupyList++++grayStartOccupyList++++" + grayStartList.size());
            LogUtils.debug("grayStartOccupyList++++grayStartOccupyList++++" + grayEndList.size());

            // With two-hour cells and an even span, the last kept cell loses its middle line and
            // booking line, so the board ends on its left half.
            if (temporal == 2 && ((endTime - startTime) % 2 == 0)) {
                if (i == (endTime - startTime) / 2) {
                    middleLineView.setVisibility(View.GONE);
                    occupyLine.setVisibility(View.GONE);
                }
            }

            // With two-hour cells, every cell whose index minus 1 reaches span/2 is hidden. A span
            // of 12 keeps cells 0–6, and a span of 11 keeps cells 0–5 because 11/2 is 5.
            if (temporal == 2 && ((endTime - startTime) % 2 == 0)) {
                if (i - 1 >= (endTime - startTime) / 2) {
                    item.setVisibility(View.GONE);
                }

            } else if (temporal == 2 && ((endTime - startTime) % 2 != 0)) {

                if (i - 1 >= (endTime - startTime) / 2) {
                    item.setVisibility(View.GONE);
                }
            }


            // With four-hour cells, a span that divides by 4 keeps cells below span/4, so 12 keeps
            // cells 0–2. Otherwise one partial cell is kept, so 10 keeps cells 0–2 because 10/4 is
            // 2.
            if (temporal == 4 && ((endTime - startTime) % 4 == 0)) {
                if (i >= (endTime - startTime) / 4) {
                    item.setVisibility(View.GONE);
                }

            } else if (temporal == 4 && ((endTime - startTime) % 4 != 0)) {

                if (i - 1 >= (endTime - startTime) / 4) {
                    item.setVisibility(View.GONE);
                }
            }

            // With one-hour cells and a span of 12, cell 12 keeps its frame but loses its overlays
            // and clickable halves, so it only closes the board; cells 13 and up are hidden.
            if (temporal != 2 && temporal != 4) {
                if (i == endTime - startTime) {
                    middleLineView.setVisibility(View.GONE);
                    occupyLine.setVisibility(View.GONE);
                    occupySingle2.setVisibility(View.GONE);
                    occupySingle.setVisibility(View.GONE);
                    single2Relative.setVisibility(View.GONE);
                    singleRelative.setVisibility(View.GONE);
                }

                if (i > endTime - startTime) {
                    item.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Turns startTimeInt, endTimeInt and the half remainders set by isTimeSlotFree into the
     * "HH:mm" texts sent to the server, and into startGreen and endGreen in hours. A remainder
     * above 10 dp counts as sitting on a cell's half mark. For two- and four-hour cells that mark
     * moves the time on by half a step (1 or 2 hours), so the texts stay on whole hours; for
     * one-hour cells it gives :30.
     */
    private void computeTimeLabels() {
        if (temporal==2){
            // Board from 8, left edge 96 dp past the inset, box 64 dp wide: startTimeInt is 8+1*2
            // = 10, and the half mark makes the start 11:00. endTimeInt is 10+2 = 12, and since
            // endTimeHalf is 32 the end becomes 13:00 with endGreen 13.
            if (startTimeHalf>10){
                beginTimeText = (startTimeInt+1)>9?(startTimeInt+1+":00"):("0"+(startTimeInt+1)+":00");
                startGreen = (double) (startTimeInt+1);
            }else {
                beginTimeText = startTimeInt>9?(startTimeInt+":00"):("0"+startTimeInt+":00");
                startGreen = (double) startTimeInt;
            }
            // When only the start sits on a half mark, the box width divided by 64 drops the extra
            // half cell. For example, left 96 dp and width 96 dp give endTimeInt 12, while the
            // right edge at 192 dp is three cells in, which is 14. Adding a full step restores
            // that value.
            if (endTimeHalf>10){
                endTimeText = (endTimeInt+1)>9?(endTimeInt+1+":00"):("0"+(endTimeInt+1)+":00");
                endGreen = (double) (endTimeInt+1);
            }else if(startTimeHalf>10){
                endTimeText = (endTimeInt+2)>9?(endTimeInt+2+":00"):("0"+(endTimeInt)+""+2+":00");
                endGreen = (double) (endTimeInt+2);
            }else {
                endTimeText = (endTimeInt)>9?(endTimeInt+":00"):("0"+(endTimeInt)+":00");
                endGreen = (double) endTimeInt;
            }
        }else if (temporal==4){
            if (startTimeHalf>10){
                beginTimeText = (startTimeInt+2)>9?(startTimeInt+2+":00"):("0"+(startTimeInt+2)+":00");
                startGreen = (double) (startTimeInt+2);
            }else {
                beginTimeText = startTimeInt>9?(startTimeInt+":00"):("0"+startTimeInt+":00");
                startGreen = (double) startTimeInt;
            }
            if (endTimeHalf>10){
                endTimeText = (endTimeInt+2)>9?(endTimeInt+2+":00"):("0"+(endTimeInt+2)+":00");
                endGreen = (double) (endTimeInt+2);
            }else if(startTimeHalf>10){
                endTimeText = (endTimeInt+4)>9?(endTimeInt+4+":00"):("0"+(endTimeInt)+""+4+":00");
                endGreen = (double) (endTimeInt+4);
            }else {
                endTimeText = (endTimeInt)>9?(endTimeInt+":00"):("0"+(endTimeInt)+":00");
                endGreen = (double) endTimeInt;
            }
        }else {
                // One-hour cells: starts on the hour below 10 get a leading zero. A half mark
                // gives :30 and moves startGreen on by 0.5.
                if(startTimeInt<=9){
                    if (startTimeInt==9){
                        if (startTimeHalf>10){
                            beginTimeText = startTimeInt+":"+30;
                            startGreen = startTimeInt+0d+0.5d;
                            endTimeText +=1;
                        }else if (startTimeHalf<10){
                            beginTimeText ="0"+startTimeInt+":00";
                            startGreen = startTimeInt+0d+0.0d;
                        }
                    }else{
                        if (startTimeHalf>10){
                            beginTimeText ="0"+startTimeInt+":"+30;
                            startGreen = startTimeInt+0d+0.5d;
                            endTimeText +=1;
                        }else if (startTimeHalf<10){
                            beginTimeText ="0"+startTimeInt+":00";
                            startGreen = startTimeInt+0d+0.0d;
                        }
                    }

                }else {
                    if (startTimeHalf>10){
                        beginTimeText = startTimeInt+":"+30;
                        startGreen = startTimeInt+0d+0.5d;
                        endTimeText +=1;
                    }else if (startTimeHalf<10){
                        beginTimeText = startTimeInt+":00";
                        startGreen = startTimeInt+0d+0d;
                    }
                }
                // The end follows the same rule. When only the start sat on a half mark, a
                // whole-hour end moves on by one hour to make up for the truncated half width. For
                // example, 10:30 with a 96 dp box gives endTimeInt 11 and the text 12:00.
                if(endTimeInt>9){
                    if (endTimeHalf<10){
                        if (startTimeHalf>=10){
                            endTimeText = (endTimeInt+1)+":00";
                            endGreen = endTimeInt+1+0d+0.0d;
                        }else {
                            endTimeText = (endTimeInt)+":00";
                            endGreen = endTimeInt+0d+0.0d;
                        }
                        return;
                    }else if (endTimeHalf>10){
                        endTimeText = endTimeInt+":30";
                        endGreen = endTimeInt+0d+0.5d;

                    }else{
                        return;
                    }
                }else {
                    if (endTimeHalf<10){
                        if (startTimeHalf>=10){
                            endTimeText = "0"+(endTimeInt+1)+":00";
                            endGreen = endTimeInt+1+0d+0.0d;
                        }else {
                            endTimeText = "0"+(endTimeInt)+":00";
                            endGreen = endTimeInt+0d+0.0d;
                        }
                        return;
                    }else if (endTimeHalf>10){
                        endTimeText = "0"+endTimeInt+":30";
                        endGreen = endTimeInt+0d+0.5d;

                    }else {
                        return;
                    }
                }
            }
        }

    /**
     * Reads the selection box's left and right edges, converts px to dp and drops the 30 dp inset.
     * From that it derives whole hours and half remainders, fills the labels and the duration, and
     * returns false if the chosen range overlaps any booking in meetingTimes. beginTimeText,
     * endTimeText and duration are only set here, so confirm must call this first.
     */
    private boolean isTimeSlotFree() {
        // Remainder of each edge within a 64 dp cell. For example, a left edge 190 dp in gives
        // (190-30)%64 = 32, which is the half mark.
        startTimeHalf = (DisplayUtil.px2dip(this,dragScaleView.getLeft())-30)%singHour;
        endTimeHalf = (DisplayUtil.px2dip(this,dragScaleView.getRight())-30)%singHour;
        if (temporal==2){
            LogUtils.debug("getRight()-getLeft()++++"+(DisplayUtil.px2dip(this,dragScaleView.getRight())-DisplayUtil.px2dip(this,dragScaleView.getLeft())));
            LogUtils.debug("singHour+++singHour+++singHour++"+singHour);
            // Two-hour cells: whole cells crossed, times 2 hours, added to the board's first hour.
            // The end is the start plus the box width in whole cells, times 2.
            startTimeInt = startTime+((DisplayUtil.px2dip(this,dragScaleView.getLeft())-30)/singHour)*2;//开始时间
            endTimeInt = startTimeInt+((DisplayUtil.px2dip(this,dragScaleView.getRight())-DisplayUtil.px2dip(this,dragScaleView.getLeft()))/singHour)*2;//结束时间
        }else if (temporal==4){
            startTimeInt = startTime+((DisplayUtil.px2dip(this,dragScaleView.getLeft())-30)/singHour)*4;//开始时间
            endTimeInt = startTimeInt+((DisplayUtil.px2dip(this,dragScaleView.getRight())-DisplayUtil.px2dip(this,dragScaleView.getLeft()))/singHour)*4;//结束时间
        }else {//temporal =1
            // For example, on a board from 8 with the left edge at 30+128 dp and the right edge at
            // 30+224 dp: startTimeInt is 8+2 = 10 and endTimeInt is 10+96/64 = 11, and the 32 dp
            // end remainder later makes the end 11:30.
            startTimeInt = startTime+(DisplayUtil.px2dip(this,dragScaleView.getLeft())-30)/singHour;//开始时间
            endTimeInt = startTimeInt+(DisplayUtil.px2dip(this,dragScaleView.getRight())-DisplayUtil.px2dip(this,dragScaleView.getLeft()))/singHour;//结束时间
        }
        computeTimeLabels();

        LogUtils.debug("startTime+++startTime++startTime++" + startTime);
        LogUtils.debug("endTime+++endTime++endTime++" + endTime);
        LogUtils.debug("startTimeInt+++startTimeInt++startTimeInt++" + startTimeInt);
        LogUtils.debug("endTimeInt+++endTimeInt++endTimeInt++" + endTimeInt);
        LogUtils.debug("singHour++singHour++singHour++" + singHour);
        LogUtils.debug("timeStartHalf++timeStartHalf++timeStartHalf++"+startTimeHalf);
        LogUtils.debug("timeEndHalf++timeEndHalf++timeEndHalf++"+endTimeHalf);
        LogUtils.debug("122121212121212++"+((-DisplayUtil.px2dip(this, dragScaleView.getLeft())+DisplayUtil.px2dip(this, dragScaleView.getRight()))));
        LogUtils.debug("selectBeginTime++++++"+beginTimeText);
        LogUtils.debug("selectEndTime++++++"+endTimeText);
        LogUtils.debug("startGreen+++startGreen+++"+startGreen);
        LogUtils.debug("endGreen+++endGreen+++"+endGreen);
        // For stepped cells the duration is simply the hour difference, e.g. 13 minus 11 gives 2.
        if (temporal==2||temporal==4){
            duration=(endGreen-startGreen)*1;
        }else{
            // One-hour cells: whole cells of box width, plus 0.5 for any remainder. A 96 dp box is
            // 1 cell with 32 left over, so 1.5 hours.
            duration=(double) ((DisplayUtil.px2dip(this, dragScaleView.getRight())-DisplayUtil.px2dip(this, dragScaleView.getLeft()))/singHour);
            if ((DisplayUtil.px2dip(this, dragScaleView.getRight())-DisplayUtil.px2dip(this, dragScaleView.getLeft()))%singHour!=0)
                duration=(double)duration+0.5d;

        }
        LogUtils.debug("duration+++duration+++"+duration);

        // Two ranges clash when either selection edge falls inside a booking, or either booking
        // edge falls inside the selection. Edges that only touch are allowed: a booking 11–13 and
        // a selection 13–15 pass every test. For stepped cells the booking minutes are ignored.
        if (temporal ==2||temporal==4){
            for (int i = 0; i< meetingTimes.size(); i++){
                int occupyStart= Integer.parseInt(meetingTimes.get(i).getStart().substring(0,2));
                int occupyEnd= Integer.parseInt(meetingTimes.get(i).getEnd().substring(0,2));
                if(occupyStart<=startGreen&&startGreen<occupyEnd||occupyStart<endGreen&&endGreen<=occupyEnd){
                    return false;
                }else if(startGreen<=occupyStart&&occupyStart<endGreen||startGreen<occupyEnd&&occupyEnd<=endGreen){
                    return false;
                }
            }
        }else {
            LogUtils.debug("grayStartOccupyList+++++"+grayStartList.size());
            LogUtils.debug("grayEndOccupyList+++++"+grayEndList.size());
            for (int i = 0; i< meetingTimes.size(); i++){
                // Only a minute value of exactly 30 moves a booking edge by half an hour; any
                // other minutes are dropped.
                Double occupyStart= Double.valueOf(meetingTimes.get(i).getStart().substring(0,2));
                Double occupyEnd= Double.valueOf(meetingTimes.get(i).getEnd().substring(0,2));
                int temp1 = Integer.parseInt(meetingTimes.get(i).getStart().substring(3,5));
                int temp2 = Integer.parseInt(meetingTimes.get(i).getEnd().substring(3,5));
                if (temp1==30){
                    occupyStart+=0.5;
                }
                if (temp2==30){
                    occupyEnd+=0.5;
                }

                if(occupyStart<=startGreen&&startGreen<occupyEnd||occupyStart<endGreen&&endGreen<=occupyEnd){
                    return false;
                }else if(startGreen<=occupyStart&&occupyStart<endGreen||startGreen<occupyEnd&&occupyEnd<=endGreen){
                    return false;
                }
            }
        }
        // Also reached when meetingTimes is empty, so any range counts as free then.
        return true;
    }

    //读取当前系统时间的时和分
    @TargetApi(Build.VERSION_CODES.N)
    private void loadCurrentTime() {
        LogUtils.debug("getDateFromNet+++getDateFromNet+++");
        try {
            // Uses the device clock in the default time zone. If this throws, currentHour and
            // currentMinute keep their earlier values.
            Calendar calendar = Calendar.getInstance();
            currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            currentMinute = calendar.get(Calendar.MINUTE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handler(Message msg) {


    }

    /**
     * Handles every click: the date chips, the calendar picker, the confirm button, and the
     * half-cell ids 0–23 and 30–53 assigned in buildHourCells.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.today_textView:
                // Only restyles the two chips; selectDate and meetingTimes stay as they are.
                todayTextView.setBackgroundResource(R.drawable.oval_corner_black);
                tomorrowTextView.setBackgroundColor(getResources().getColor(R.color.white));
                todayTextView.setTextColor(getResources().getColor(R.color.white));
                tomorrowTextView.setTextColor(getResources().getColor(R.color.login_text));
                break;

            case R.id.tomorrow_textView:
                tomorrowTextView.setBackgroundResource(R.drawable.oval_corner_black);
                todayTextView.setBackgroundColor(getResources().getColor(R.color.white));
                tomorrowTextView.setTextColor(getResources().getColor(R.color.white));
                todayTextView.setTextColor(getResources().getColor(R.color.login_text));
                // Moves selectDate to tomorrow and empties meetingTimes, which is the list
                // isTimeSlotFree checks against. The cells already coloured are not redrawn here.
                setTomorrowDate();
                meetingTimes.clear();
                initValue();
                break;
            case R.id.choose_time_textView:
                // The dialog is handed chooseTimeTextView, whose text DateRefreshReceiver later
                // copies into selectDate.
                new CalendarDialog(this,chooseTimeTextView);
                break;
            case R.id.confirm_textView:
                // Booking path: the room must be available and the box free. After that the end
                // must not pass closing time, the length must not exceed maxHours, and for today
                // the start must not lie more than 30 minutes in the past.
                if (roomStatus == 0) {
                    if (isTimeSlotFree()) {
                        // The clock is read only after the slot check, right before the
                        // comparisons that use it.
                        loadCurrentTime();
                        LogUtils.debug("SimpleDateFormat++++tagTaday++++++" + tag);
                        // All times are parsed with "HH:mm" onto the same base day, so subtracting
                        // getTime values gives the gap in ms within one day. A text that fails to
                        // parse leaves its Date null, and the getTime calls below then throw.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        try {
                            endTimeDate = sdf.parse(endTimeText);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {

                            // The closing bound is endTime with :00, so 20 gives 20:00, and any
                            // selection that ends after it is refused.
                            endLimitDate= sdf.parse(endTime+":00");

                        } catch (ParseException e) {

                            e.printStackTrace();

                        }
                        // A day other than today skips the clock comparison and checks only the
                        // closing bound and the length.
                        if (tag!=0){
                            Date beginTimeDate=null;
                            try {
                                beginTimeDate= sdf.parse(beginTimeText);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (endLimitDate.getTime()-endTimeDate.getTime()>=0){
                                // The ms difference divided by 3,600,000 is hours. For example,
                                // 10:00 to 15:00 gives 5 > 4 and is refused, while exactly 4
                                // passes.
                                if((float)(endTimeDate.getTime()-beginTimeDate.getTime())/3600000>maxHours){
                                    showToast("预约时长不能超过4个小时");
                                    return;
                                }
                                submitReservation();
                            }else {
                                ToastUtils.showToast(this,"时间超时");
                            }
                            return;
                        }
                        Date currentTimeDate=null;
                        try {
                            currentTimeDate= sdf.parse(currentHour + ":" + currentMinute);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Date beginTimeDate=null;
                        try {
                            beginTimeDate= sdf.parse(beginTimeText);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        //开始时间在当前时间后面则没有过期
                        if ((currentTimeDate.getTime()-beginTimeDate.getTime())<=0){
                            if (endLimitDate.getTime()-endTimeDate.getTime()>=0){
                                if((float)(endTimeDate.getTime()-beginTimeDate.getTime())/3600000>maxHours){
                                    showToast("预约时长不能超过4个小时");
                                    return;
                                }
                                submitReservation();
                            }else {
                                ToastUtils.showToast(this,"时间超时");
                            }
                            return;
                        }
                        LogUtils.debug("SimpleDateFormat++++1111111++++111111111++");
                        // A start that has already passed is still accepted up to 30 minutes late.
                        // At 10:20 a 10:00 start passes (20 minutes), while a 9:30 start (50
                        // minutes) falls through to the expired message.
                        if (((currentTimeDate.getTime()-beginTimeDate.getTime()))<(30*60*1000)){//如果当前时间和开始时间的差值结果在30分钟内
                            LogUtils.debug("SimpleDateFormat++++2222222++++22222222++");
                            if (endLimitDate.getTime()-endTimeDate.getTime()>=0){
                                if((float)(endTimeDate.getTime()-beginTimeDate.getTime())/3600000>maxHours){
                                    showToast("预约时长不能超过4个小时");
                                    return;
                                }
                                submitReservation();
                            }else {
                                ToastUtils.showToast(this,"时间超时");
                            }
                            return;
                        }
                        ToastUtils.showToast(this,"时间已过期");
                    }else {
                        ToastUtils.showToast(this,"时间已被占用，请重新选择");
                    }
                }else {
                    // The message includes dayData so the user sees which day is blocked.
                    ToastUtils.showToast(this,"该会议室"+dayData+"号不能用，请预定其他时间");
                }
                break;
            // Half-cell taps: id i puts the box's left edge i cells (64 dp each) into the board,
            // and id 30+i puts it half a cell further. Passing -getLeft() lets placeSelection turn
            // a relative shift into that absolute position.
            case 0:
                Log.e("TAG", "点击了第0位");
                placeSelection(dragScaleView,-dragScaleView.getLeft());
                break;
            case 1:
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*1));
                break;
            case 2:
                Log.e("TAG", "点击了第2位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*2));
                break;
            case 3:
                Log.e("TAG", "点击了第3位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*3));
                break;
            case 4:
                Log.e("TAG", "点击了第4位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*4));
                break;
            case 5:
                Log.e("TAG", "点击了第5位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*5));
                break;
            case 6:
                Log.e("TAG", "点击了第6位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*6));
                break;
            case 7:
                Log.e("TAG", "点击了第7位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*7));
                break;
            case 8:
                Log.e("TAG", "点击了第8位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*8));
                break;
            case 9:
                Log.e("TAG", "点击了第9位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*9));
                break;
            case 10:
                Log.e("TAG", "点击了第10位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*10));
                break;
            case 11:
                Log.e("TAG", "点击了第11位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*11));
                break;
            case 12:
                Log.e("TAG", "点击了第12位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*12));
                break;
            case 13:
                Log.e("TAG", "点击了第13位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*13));
                break;
            case 14:
                Log.e("TAG", "点击了第14位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*14));
                break;
            case 15:
                Log.e("TAG", "点击了第15位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*15));
                break;
            case 16:
                Log.e("TAG","点击了第16位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*16));
                break;
            case 17:
                Log.e("TAG","点击了第17位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*17));
                break;
            case 18:
                Log.e("TAG","点击了第18位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*18));
                break;
            case 19:
                Log.e("TAG","点击了第19位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*19));
                break;
            case 20:
                Log.e("TAG", "点击了第20位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*20));
                break;
            case 21:
                Log.e("TAG", "点击了第21位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*21));
                break;
            case 22:
                Log.e("TAG", "点击了第22位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*22));
                break;
            case 23:
                Log.e("TAG", "点击了第23位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,singHour*23));
                break;
            // Half-area ids start at 30, so id 30 is the second half of cell 0, 32 dp in.
            case 30:
                Log.e("TAG", "点击了第30位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth));
                break;
            case 31:
                Log.e("TAG", "点击了第31位 dragScaleView.getWidth():" + dragScaleView.getWidth());
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*1));
                break;
            case 32:
                Log.e("TAG","点击了第32位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*2));
                break;
            case 33:
                Log.e("TAG", "点击了第33位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*3));
                break;
            case 34:
                Log.e("TAG", "点击了第34位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*4));
                break;
            case 35:
                Log.e("TAG","点击了第35位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*5));
                break;
            case 36:
                Log.e("TAG","点击了第36位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*6));
                break;
            case 37:
                Log.e("TAG","点击了第37位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*7));
                break;
            case 38:
                Log.e("TAG","点击了第38位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*8));
                break;
            case 39:
                Log.e("TAG","点击了第39位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*9));
                break;
            case 40:
                Log.e("TAG","点击了第40位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*10));
                break;
            case 41:
                Log.e("TAG","点击了第41位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*11));
                break;
            case 42:
                Log.e("TAG","点击了第42位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*12));
                break;
            case 43:
                Log.e("TAG","点击了第43位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*13));
                break;
            case 44:
                Log.e("TAG", "点击了第44位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*14));
                break;
            case 45:
                Log.e("TAG","点击了第45位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*15));
                break;
            case 46:
                Log.e("TAG","点击了第46位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*16));
                break;
            case 47:
                Log.e("TAG","点击了第47位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*17));
                break;
            case 48:
                Log.e("TAG","点击了第48位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*18));
                break;
            case 49:
                Log.e("TAG","点击了第49位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*19));
                break;
            case 50:
                Log.e("TAG","点击了第50位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*20));
                break;
            case 51:
                Log.e("TAG","点击了第51位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*21));
                break;
            case 52:
                Log.e("TAG","点击了第52位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*22));
                break;
            case 53:
                Log.e("TAG","点击了第53位");
                placeSelection(dragScaleView,-dragScaleView.getLeft()+DisplayUtil.dip2px(this,halfHourWidth+singHour*23));
                break;
            default:
                break;
        }
    }

    /**
     * 将指定view移动指定偏移量
     *
     * @param step 移动的偏移量
     */
    private void shiftView(View v, int step,int dy) {
        Log.e("TAG", "dx: "+step+"    dy:"+dy);
        Log.e("TAG", "v.getLeft(): "+v.getLeft()+"    v.getRight():"+dy);
        // Shifts only horizontally and keeps the top, bottom and width. For example, a left of 200
        // with a step of -72 lands at 128, and the right edge follows at 128 plus the width. The
        // new position is not written into the LayoutParams.
        int l = v.getLeft() + step;
        int t = v.getTop();
        int r = v.getRight();
        int b = v.getBottom();
        int w = v.getWidth();

        //直接调用view的layout方法进行重绘
        v.layout(l, t, l + w, b);
    }

    /**
     * The first tap (clickState 0) sizes the box to one cell, 64 dp wide and full height, places
     * it with a left margin and shows it. Later taps move the placed box with shiftView. Because
     * callers pass -getLeft() plus the target offset, a later tap lands the left edge at
     * startOffset plus the target. clickState is static, so every instance of this Activity shares
     * it until onDestroy resets it.
     */
    private void placeSelection(View view,int left) {
        LogUtils.debug("tag+++++++tag+++" + clickState);
        if (clickState==0) {
            LogUtils.debug("第一次点击");


            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(this, singHour), RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(left+startOffset,0,0,0);
            view.setVisibility(View.VISIBLE);
            view.setLayoutParams(layoutParams);
            clickState = 1;
        }else {
            LogUtils.debug("第二次点击");
            shiftView(dragScaleView, left+startOffset,0);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so the next instance again sizes and shows the box on its first tap instead of
        // shifting a box that was never placed.
        clickState=0;
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(dateRefreshReceiver);
    }


    /**
     * 0 means the room can be booked; it is read from the "meetingroomstatus" extra.
     */
    private int roomStatus;

    /**
     * Adds one calendar day to now, so month and year ends are handled by Calendar.
     */
    private void setTomorrowDate() {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());//设置时间为当前时间
        ca.add(Calendar.DATE, 1);
        selectDate = simpleDateFormat.format(ca.getTime());
        LogUtils.info("selectDate: " + selectDate);
    }

    /**
     * Builds the full start and end timestamps from dayData and the "HH:mm" texts, then posts the
     * booking form to ApiUrls.meetingSaveUrl with a loading indicator shown. On a successful
     * response the screen finishes, which returns result code 11 to the caller.
     */
    private void submitReservation() {

        // The argument is evaluated before the call whatever the log level is, so a stored USER
        // object must exist or this line throws.
        LogUtils.debug("user.getUserName()+++++"+((User)readObjectFromShared("USER")).getUserName());
        LogUtils.debug("selectDate++***********************+++" + day);
        LogUtils.debug("selectBeginTime++******************+++" + beginTimeText);
        LogUtils.debug("selectEndTime+++******************++" + endTimeText);
        LogUtils.debug("endDate+++******************++" + endDate);
        LogUtils.debug("duration+++********************++" + duration);
        LogUtils.debug("flowid++***************+++" + flowId);
        LogUtils.debug("meetingroomId ++********************+++" + meetingRoomId);
        LogUtils.debug("day ++****************+++" + day);
        LogUtils.debug("remarkEditText.getText().toString()+++++"+remarkEditText.getText().toString());

        // dayData is split on '-' and its first three parts are rejoined with '/', then the
        // "HH:mm" text and ":00" are appended. dayData must therefore have at least three
        // dash-separated parts.
        String selectBeginTime1 = dayData.split("-")[0]+"/"+dayData.split("-")[1]+"/"+dayData.split("-")[2]+" "+beginTimeText+":00";
        String selectEndTime1 = dayData.split("-")[0]+"/"+dayData.split("-")[1]+"/"+dayData.split("-")[2]+" "+endTimeText+":00";
        LogUtils.debug("selectBeginTime1++***************+++" + selectBeginTime1);
        LogUtils.debug("selectEndTime1++***************+++" + selectEndTime1);
        LogUtils.debug("beginDate++***************+++" + beginDate);
        LogUtils.debug("endDate++***************+++" + endDate);
        // A zero duration sends nothing and shows no message.
        if (duration!=0) {

            showIosLoading();
            OkHttpRequestBuilder postFormBuilder =  OkHttpUtils.post();
            // The builder is cast to PostFormBuilder for addParams. date carries day, while both
            // plan times are built from dayData; serviceTime is the duration as text, e.g. 1.5.
            postFormBuilder.url(ApiUrls.meetingSaveUrl);
            ((PostFormBuilder)postFormBuilder).addParams("machine_code", getIMEI());
            ((PostFormBuilder)postFormBuilder).addParams("token", getCurrToken());
            ((PostFormBuilder)postFormBuilder).addParams("id",getUserId_2());
            ((PostFormBuilder)postFormBuilder).addParams("date",day);
            ((PostFormBuilder)postFormBuilder).addParams("serviceTime",duration+"");
            ((PostFormBuilder)postFormBuilder).addParams("planStartTime", selectBeginTime1+"");
            ((PostFormBuilder)postFormBuilder).addParams("planEndTime",selectEndTime1+"");
            ((PostFormBuilder)postFormBuilder).addParams("businessId",flowId);//活动id
            ((PostFormBuilder)postFormBuilder).addParams("meetingroomId",meetingRoomId+"");//会议室id
            ((PostFormBuilder)postFormBuilder).addParams("remark",remarkEditText.getText().toString());

            // Both callbacks dismiss the loading indicator shown above.
            postFormBuilder.build().execute(new StringCallback() {


                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast();
                    dismissIosLoading();
                }

                @Override
                public void onResponse(String response, int id) {
                    dismissIosLoading();
                    // The body is parsed with Gson; a body that is not valid JSON makes fromJson
                    // throw inside this callback.
                    BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
                    if(baseResponse!=null){
                        if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                            Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        if(baseResponse.isSuccess()){
                            // Only a successful response closes the screen; a failed one just
                            // shows the server message and stays open.
                            finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}

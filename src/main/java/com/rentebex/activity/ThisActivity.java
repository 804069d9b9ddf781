/*
 * Shows today's date and the date thirty days later in two text formats, and logs each lifecycle
 * callback so their order can be followed in the log. onCreate looks up the three text views
 * before showDates writes to them. The setup methods that BaseActivity requires are left empty.
 */
package com.rentebex.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ThisActivity extends BaseActivity {
    /**
     * Filled by showDates and stored only as fields; no other method in this class reads them.
     */
    private SimpleDateFormat dateFormat;
    private String yearString;
    private String monthString;
    private String dayString;
    private int dayPlus30;

    private TextView timeNowView;

    private TextView timeAMonthLateView;
    private TextView timeNowTwoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.log("onCreate+++++++++++");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.this_test_activity);
        findViews();
        showDates();
    }

    @Override
    protected void onStart() {
        LogUtils.log("onStart+++++++++++");
        super.onStart();
    }

    @Override
    protected void onResume() {
        LogUtils.log("onResume+++++++++++");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtils.log("onPause+++++++++++");
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtils.log("onStop+++++++++++");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtils.log("onDestroy+++++++++++");
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        LogUtils.log("onRestart+++++++++++");
        super.onRestart();
    }

    @TargetApi(Build.VERSION_CODES.N)
    private void showDates() {
        Calendar calendar = Calendar.getInstance();
        // The date fields read below follow the GMT+8 zone, so near midnight the shown day can
        // differ from the device's local day.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        yearString = String.valueOf(mYear);
        monthString = String.valueOf(mMonth);
        dayString = String.valueOf(mDay);
        timeNowView.setText(yearString + "/" + monthString + "/" + dayString);

        //今天30天的后一天的日期
        dayPlus30 = calendar.get(Calendar.DAY_OF_MONTH) + 30;
        calendar.set(Calendar.DAY_OF_MONTH, dayPlus30);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        timeNowTwoView.setText(dateFormat.format(calendar.getTime()));

        int mYear_a = calendar.get(Calendar.YEAR);
        int mMonth_a = calendar.get(Calendar.MONTH) + 1;
        final int mDay_a = calendar.get(Calendar.DAY_OF_MONTH);
        LogUtils.log("mYear+++++++++++++++" + mYear_a);
        LogUtils.log("mMonth+++++++++++++++" + mMonth_a);
        LogUtils.log("mDay+++++++++++++++" + mDay_a);
        // Builds a compact year-month-day string by padding a month or day below 10 with a zero,
        // e.g. month 3 and day 7 give 0307 after the year.
        timeAMonthLateView.setText(mYear_a + "" + (mMonth_a < 10 ? ("0" + mMonth_a) : mMonth_a) + (mDay_a < 10 ? ("0" + mDay_a) : mDay_a));
    }

    /**
     * Must run before showDates, which writes to these views.
     */
    private void findViews() {
        timeNowView = findViewById(R.id.time_now);
        timeAMonthLateView = findViewById(R.id.time_amonthlate);
        timeNowTwoView = findViewById(R.id.time_now_two);
    }

    @Override
    protected void handler(Message msg) {
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initValue() {
    }

    @Override
    public void initListener() {
    }
}

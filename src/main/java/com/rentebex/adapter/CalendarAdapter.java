/*
 * Builds the 42-cell month grid for a calendar GridView and draws each cell. A constructor picks
 * the displayed year and month, and loadMonth gets the month's length, first-weekday offset and
 * the previous month's length from CalendarUtil. buildDays then turns these into CalendarDay
 * entries in days. getView reads days by position, dims cells outside the displayed month and
 * draws the cell at selectedPosition with a round dark background.
 */
package com.rentebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.utils.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
	private final static String TAG = CalendarAdapter.class.getCanonicalName();
	private boolean isLeapYear = false; // 是否为闰年
	private int daysInMonth = 0; // 某月天数
	private int firstDayOffset = 0; // 某月1号为星期几,其值为0～6
	private int currentYear, currentMonth, currentDay; // 系统当前时间
	private int prevMonthDays = 0; // 上个月的天数
	private int year;
	private int month;
	private Context context; // 上下文
	private int cellCount = 42; // 每页中格子显示的数目
	private List<CalendarDay> days = new ArrayList<>(cellCount); // 记录42个当前要显示在GRIDVIEW中的DAY的内容
	private CalendarUtil calendarUtil = null;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
	private int selectedPosition = -1; // 选中的那天的位置
        private String today = dateFormat.format(new Date());
	private int displayYear; // 显示的年
	private int displayMonth; // 显示的月

	public CalendarAdapter() {
		// 获取系统当前时间,并格式化时间
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, while the rest of this adapter counts months 1 to 12, so
		// buildDays adds one before comparing.
		currentMonth = calendar.get(Calendar.MONTH);
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		Log.d(TAG, "当前日期："+today+" | "+currentYear+"-"+currentMonth+"-"
				+currentDay);
	}

	public CalendarAdapter(Context context, Activity main, Resources rs,
			int jumpMonth, int jumpYear, int year_c, int month_c, int day_c) {
		this();
		this.context = context;
		calendarUtil = new CalendarUtil();
		int stepYear = year_c;
		int stepMonth = month_c;
		// 根据跳转的月数推算要显示的年和月
		int newNum = month_c + jumpMonth;
		// newNum is the target month counted from January of year_c as 1: month_c 11 plus
		// jumpMonth 3 gives 14, so addYear is 1 and the month is 2, while exactly 12 stays in
		// year_c as month 12 because a multiple of 12 is treated as December.
		if (newNum > 0) {
			int addYear = (newNum % 12) == 0 ? (newNum / 12) - 1
					: newNum / 12;
			stepYear = year_c + addYear;
			stepMonth = (newNum % 12) == 0 ? 12 : newNum % 12;
		} else {
			// Zero or negative newNum rolls back a year: 0 gives December of year_c - 1, and -3
			// gives 12 + (-3) = 9 in year_c - 1, since Java's / and % truncate toward zero.
			stepYear = year_c - 1 + newNum / 12;
			stepMonth = 12 + newNum % 12;
		}
		displayYear = stepYear;
		displayMonth = stepMonth;
		loadMonth(stepYear, stepMonth);

	}

	public CalendarAdapter(Context context, Resources rs, int year, int month, int day) {
		this();
		this.context = context;
		calendarUtil = new CalendarUtil();
		this.displayYear = year;
		this.displayMonth = month;
                
		loadMonth(year, month);
	}

	/*
	 * 加载 公历 month 显示对应的日期
	 */
	public void loadMonth(int year, int month) {
		// Each call replaces the cells in days with the 42 cells of the given month.
		days.clear();
		// These fields are read by buildDays for every cell and by getView for styling, so they
		// must be set before buildDays runs.
		isLeapYear = calendarUtil.isLeapYear(year);
		daysInMonth = calendarUtil.getDaysOfMonth(isLeapYear, month);
		firstDayOffset = calendarUtil.getWeekdayOfMonth(year, month);
		prevMonthDays = calendarUtil.getDaysOfMonth(isLeapYear, month - 1);
		Log.d("DAY", isLeapYear + " ======  " + daysInMonth + "  ============  "
				+ firstDayOffset + "  =========   " + prevMonthDays);
		buildDays(year, month);
	}

	private void buildDays(int year, int month) {
		int add = 1;
		for (int cell = 0; cell < cellCount; cell++) {

			CalendarDay day = new CalendarDay();
			// The year is set before setMonth because CalendarDay.setMonth shifts the year when it
			// wraps month 0 to December or month 13 to January.
			day.setYear(year);
			// 偏移位置之前的都为上一个月
			if (cell < firstDayOffset) {
				// Leading cells count up to the last day of the previous month: with
				// firstDayOffset 3 and prevMonthDays 30, cells 0, 1 and 2 get days 28, 29 and 30.
				int prev = (prevMonthDays - firstDayOffset + 1) + cell;
				day.setMonth(month - 1);
				day.setDay(prev);
			} // 属于当前月
			else if (cell < firstDayOffset + daysInMonth) {
				// With firstDayOffset 3, cell 3 is day 1 and cell 3 + daysInMonth - 1 is the last
				// day.
				int now = cell - firstDayOffset + 1;
				day.setMonth(month);
				day.setDay(now);
				// 如果是当前月标记当前天
				if (currentYear == year
						&& currentMonth + 1 == month
						&& currentDay == now) {
                                    // Marks today's cell only when the built month is the system's
                                    // current month; otherwise selectedPosition keeps whatever
                                    // value it had, -1 by default.
                                    selectedPosition=cell;
				}
				// 记录当前天的年月信息,便于外部调用
				setYear(year);
				// The adapter's own year and month fields end up holding the built month once any
				// in-month cell is reached.
				setMonth(month);
			} // 偏移位置之后的都为下个月
			else {
				day.setMonth(month + 1);
				day.setDay(add++);
			}
			days.add(day);
		}
		String toast = "";
		for (int i = 0; i < cellCount; i++) {
			toast += days.get(i).getYear() + "-" + days.get(i).getMonth() + "-"
					+ days.get(i).getDayOfMonth() + " " + days.get(i).getText();
			if ((i + 1) % 7 == 0) {
				toast += "\n";
			}
		}
		Log.d(TAG, "DAYNUMBER"+toast);
	}

	public CalendarDay getDay(int position) {
		return days.get(position);
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a CalendarDay; getDay gives the cell's data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalendarViewHolder holder = null;
		holder = new CalendarViewHolder();
		// A fresh view is inflated on every call, so convertView is never reused and each cell is
		// styled from scratch.
		convertView = View.inflate(context, R.layout.calendar_item, null);
		
		// 设置TEXT
                TextView date_text = ((TextView) convertView
                        .findViewById(R.id.alert_date_text_id));
		date_text.setText(days.get(position).day + "");
		

		// 根据状态确定显示的颜色
		styleDayText(date_text,position, daysInMonth, firstDayOffset);
		
		// styleSelectedItem reads this holder back from the tag, and either branch below overrides
		// the text colour set by styleDayText.
		convertView.setTag(holder);
		if (selectedPosition == position) {
			styleSelectedItem(convertView);
		} else {
			styleNormalItem(convertView);
		}
		return convertView;
	}
	

        
        

	/*
	 * 正常的item处理，白色背景；
	 */
	public void styleNormalItem(View convertView) {
		LinearLayout linearLayout = (LinearLayout) convertView;
		linearLayout.setBackgroundResource(R.color.white);
		TextView date_text = (TextView) linearLayout.getChildAt(0);
		date_text.setBackgroundResource(R.color.white);
		date_text.setTextColor(context.getResources().getColor(
				R.color.login_text));		
	}

	/*
	 * 选中item的处理，白色背景，日期为黑色圆形背景、白色文字；
	 */
	public View styleSelectedItem(View convertView) {
		final CalendarViewHolder holder = (CalendarViewHolder) convertView
				.getTag();
		LinearLayout linearLayout = (LinearLayout) convertView;
		linearLayout.setBackgroundResource(R.color.white);
		TextView date_text = (TextView) linearLayout.getChildAt(0);
		date_text.setBackgroundResource(R.mipmap.hei_round);
		date_text.setAlpha(1.0f);
		date_text.setTextColor(Color.WHITE);
		
		return convertView;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/*
	 * 正常的字体颜色，上个月或者下个月的字体颜色
	 */
	public void styleDayText(TextView text,final int position, int daysInMonth,
			int firstDayOffset) {
		// Every cell starts grey at half opacity; only positions from firstDayOffset to
		// firstDayOffset + daysInMonth - 1 switch to the darker colour at full opacity.
		text.setTextColor(Color.parseColor("#34485E"));
		text.setAlpha(0.5f);
		if ((position < firstDayOffset + daysInMonth) && position >= firstDayOffset) {
			text.setTextColor(Color.parseColor("#00182E"));
			text.setAlpha(1.0f);
		}		
	}
	
	public class CalendarDay {
		private int year; // 标示日期所属的年份
		private int month; // 标示日期的月份
		private int day; // 标示显示的天的天
		private String text; // 某天记录的信息内容

		public String getText() {
			return text;
		}

		public int getDayOfMonth() {
			return day;
		}

		public int getMonth() {
			return month;
		}

		public int getYear() {
			return year;
		}

		public void setDay(int day) {
			this.day = day;
		}

		public void setMonth(int month) {
			// Handles a single step of overflow only: 0 becomes December of the previous year and
			// 13 becomes January of the next, so setYear must run first.
			if (month < 1) {
				this.year--;
				this.month = 12;
			} else if (month > 12) {
				this.year++;
				this.month = month - 12;
			} else {
				this.month = month;
			}

		}

		public void setYear(int year) {
			this.year = year;
		}

	}

	public static class CalendarViewHolder {
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
}

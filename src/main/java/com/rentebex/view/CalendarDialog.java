/*
 * Shows a month calendar in an AlertDialog and writes the chosen date, optionally with a morning
 * or afternoon label, into a target TextView. The constructors call setupDialog, which reads
 * today's date, computes the latest allowed date, inflates the layout and installs the first month
 * grid. Arrow taps and horizontal flings replace that grid in a ViewFlipper with a new
 * CalendarAdapter at a shifted page offset. A grid tap stores the selected year, month and day as
 * zero-padded strings, and the mode decides what happens next: mode 0 writes the date at once,
 * modes 2 and 3 first check the late-date limit and reject past days, and mode 1 waits for the
 * confirm text. Each accepted choice broadcasts the refresh intent and hides the dialog.
 */
package com.rentebex.view;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.rentebex.R;
import com.rentebex.adapter.CalendarAdapter;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarDialog implements OnClickListener {
	private Context context;

	private TextView targetView;
	private Intent refreshIntent;

	private AlertDialog dialog;
	private LinearLayout container;
	private TextView confirmText;

	private GestureDetector gestureDetector = null;
	/**
	 * Replaced on every page change and read by the fling and arrow handlers to build the header
	 * text, so it refers to the grid currently shown; being static, it is shared by all instances.
	 */
	public static CalendarAdapter adapter;
	private ViewFlipper flipper = null;
	private GridView gridView = null;

	private String netTime;

	private TextView headerText;

	/** 前一个月图片 */
	private ImageView leftArrow;

	/** 后一个月图片 */
	private ImageView rightArrow;
	/** 选择上午或下午 */
	private RadioGroup timeGroup;

	private RadioButton morningButton;

	private RadioButton afternoonButton;

	/**
	 * Static, but setupDialog resets it to 0 and builds the first page from today. Paging in a
	 * new dialog starts from the current month.
	 */
	private static int pageOffset = 0;
	/**
	 * Passed unchanged into each paging adapter; nothing in this class changes it from 0.
	 */
	private static int baseOffset = 0;
	private int currentYear = 0;// 今年
	private int currentMonth = 0;// 月
	private int currentDay = 0;// 当前日
	/**
	 * With lateMonth (1-based) and lateDay, the last date accepted in modes 2 and 3;
	 * computeLateDate fills all three.
	 */
	private int lateYear;// 最晚可选日期的年
	private int lateMonth;// 最晚可选日期的月份
	private int lateDay;// 最晚可选日期的日
	private int offsetDays;// 偏移量
	private Calendar targetCalendar;
	private Calendar currentCalendar;

	private String todayText = "";
	/**
	 * Index the arrow buttons pass to the paging methods; it stays 0, so each new grid is inserted
	 * at index 1 behind the single current child.
	 */
	private int flipIndex = 0;
	/**
	 * 模式选择0表示普通选择日期模式，其他为预约模式
	 */
	private int mode = 0;

	/**
	 * 预约下单选择时间
	 */
	private String selectedDate;

	/**
	 * 预约时间点
	 */
	private String selectedHour;

	/** 当前时间的小时 */
	private int currentHour;

	/** 选中的日期 */
	private String selectedYear;
	private String selectedMonth;
	private String selectedDay;

	/**
	 * 构造函数,显示日历窗口
	 * 
	 * @param context
	 */
	public CalendarDialog(Context context, TextView targetView) {
		this.context = context;
		this.targetView = targetView;
		// The refresh broadcast carries only this action string; it is sent after each accepted
		// selection so listeners for that action can reload.
		refreshIntent=new Intent();
		refreshIntent.setAction("com.refreshTime");
		// setupDialog runs last because computeLateDate reads mode; with this constructor mode is
		// still 0.
		setupDialog();
	}

	public CalendarDialog(Context context, TextView targetView, int mode) {
		this.context = context;
		this.targetView = targetView;
		this.mode = mode;
		refreshIntent=new Intent();
		refreshIntent.setAction("com.refreshTime");
		// mode is assigned before setupDialog so computeLateDate uses it; for example, mode 3
		// gives a limit six days ahead.
		setupDialog();

	}

	/**
	 * 创建日历
	 */
	private void buildGrid() {
		// Builds a fresh 7-column grid for one month; the column width is the container's measured
		// width divided by 7, which is 0 if the container has not been measured yet.
		LayoutParams gridLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		int gridViewWidth = container.getMeasuredHeight();
		int gridViewHeight = container.getMeasuredWidth();

		gridView = new GridView(context);
		gridView.setNumColumns(7);
		gridView.setColumnWidth(gridViewHeight / 7);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		// Touches are forwarded to the shared gestureDetector so that a fling over the grid pages
		// the month; setupDialog creates the detector before the first grid is built.
		gridView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
		gridView.setLayoutParams(gridLayoutParams);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// Marks the tapped cell in the adapter and redraws the grid so the highlight
				// moves.
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();

				selectedYear = adapter.getDay(position).getYear() + "";
				selectedMonth = adapter.getDay(position).getMonth() + "";
				selectedDay = adapter.getDay(position).getDayOfMonth() + "";
				// Month and day below 10 get a leading zero, so month 3 and day 7 become "03" and
				// "07".
				if (adapter.getDay(position).getMonth() < 10) {
					selectedMonth = "0" + adapter.getDay(position).getMonth();
				}
				if (adapter.getDay(position).getDayOfMonth() < 10) {
					selectedDay = "0" + adapter.getDay(position).getDayOfMonth();
				}
				selectedDate = selectedYear + "/" + selectedMonth + "/" + selectedDay;

				// Mode 0 accepts any day without checks. Mode 1 matches no branch, so a tap only
				// records the date and the confirm text finishes the choice.
				if (mode == 0) {

					targetView.setText(selectedDate);
					LogUtils.log("CalendarDialog+++CalendarDialog++" + selectedDate);
					context.sendBroadcast(refreshIntent);
					dialog.hide();
				}else if (mode==2) {
					// Mode 2 accepts days up to lateDay inclusive; applySelection then still
					// refuses days before today.
					if (isWithinRange()) {
						applySelection();
					}else {
						ToastUtils.showToast(context, "时间必需在10天内");
					}
				}
				if (mode == 3) {
					// Mode 3 rebuilds the date with dashes instead of slashes, then runs the same
					// range and past-day checks.
					selectedDate = selectedYear + "-" + selectedMonth + "-" + selectedDay;

					LogUtils.log("year+++++++++" + selectedYear);
					LogUtils.log("month+++++++++" + selectedMonth);
					LogUtils.log("day+++++++++" + selectedDay);
					LogUtils.log("lateDay+++++++++" + lateDay);
					LogUtils.log("lateMonth+++++++++" + lateMonth);
					LogUtils.log("lateYear+++++++++" + lateYear);
					// 判断预约日期
					if (isWithinRange()) {
						applySelection();
					} else {
						ToastUtils.showToast(context, "只能选择未来6天内的日期");
					}
				}
			}
		});
	}

	/**
	 * 显示下一月日期
	 * 
	 * @param viewIndex
	 */
	private void showNextMonth(int viewIndex) {
		// Each page gets a new grid and adapter; the static pageOffset counts months away from the
		// first page and goes up by one here.
		buildGrid();
		pageOffset = pageOffset + 1;
		adapter = new CalendarAdapter(context, null, context.getResources(), pageOffset, baseOffset, currentYear, currentMonth, currentDay);
		gridView.setAdapter(adapter);
		// The new grid is added after the current one and shown with the left-push animation, then
		// the old child at index 0 is removed, so the flipper holds one grid between flips.
		flipper.addView(gridView, viewIndex + 1);
		flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_out));
		flipper.showNext();
		flipper.removeViewAt(0);
	}

	/**
	 * 显示上一月日期
	 * 
	 * @param viewIndex
	 */
	private void showPreviousMonth(int viewIndex) {
		buildGrid();
		pageOffset = pageOffset - 1;
		adapter = new CalendarAdapter(context, null, context.getResources(), pageOffset, baseOffset, currentYear, currentMonth, currentDay);
		gridView.setAdapter(adapter);
		flipper.addView(gridView, viewIndex + 1);

		flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_out));
		// With two children and the current one at index 0, showPrevious wraps round to the new
		// grid at index 1; removing index 0 then leaves only that grid.
		flipper.showPrevious();
		flipper.removeViewAt(0);

	}

	/**
	 * 利用GestureDetector监听手势
	 */
	private class FlingListener extends SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// 当前一个MotionEvent ACTION_DOWN，
			// 尾随一系列MotionEvent ACTION_MOVE事件。
			float x = e1.getX() - e2.getX();
			// 当快速两点横坐标差距大于120f，判断为左滑，后一个月
			if (x > 120f) {
				// A fling whose start x exceeds its end x by more than 120 pixels pages forward:
				// moving from x 400 to x 200 gives 200. A fling the other way by more than 120
				// pages back.
				showNextMonth(0);
				// The header month is zero-padded like the selected date, so month 4 shows as
				// year/04.
				if (adapter.getMonth() < 10) {
					headerText.setText(adapter.getYear() + "/0" + adapter.getMonth());
				} else {
					headerText.setText(adapter.getYear() + "/" + adapter.getMonth());
				}
				return true;// 当MotionEvent事件分发在这一步执行，后续动作不执行。
			} else if (x < -120f) {
				showPreviousMonth(0);
				if (adapter.getMonth() < 10) {
					headerText.setText(adapter.getYear() + "/0" + adapter.getMonth());
				} else {
					headerText.setText(adapter.getYear() + "/" + adapter.getMonth());
				}
				return true;
			}
			// Flings of 120 pixels or less in either direction are not consumed.
			return false;
		}
	}

	/**
	 * Only logs the "value" string from an incoming message's data bundle; it changes no state of
	 * the dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogUtils.log("getDateFromNet+55555++getDateFromNet+++");
			super.handleMessage(msg);
			String val33 = null;
			val33 = msg.getData().getString("value");
			LogUtils.log("val33+++val33+++" + val33);
		};
	};


	/**
	 * 当前的时间
	 */
	@TargetApi(Build.VERSION_CODES.N)
	private void initCurrentTime() {
		LogUtils.log("getDateFromNet+++getDateFromNet+++");
		try {
			// 返回当前的日历
			currentCalendar = Calendar.getInstance();
			// Captures the hour (0 to 23) that confirmSelection uses to refuse same-day afternoon
			// bookings from noon onward.
			currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据模式计算最晚可选的日期
	 */

	@TargetApi(Build.VERSION_CODES.N)
	private void computeLateDate() {

		targetCalendar = Calendar.getInstance();
		LogUtils.log("isBaojie+++++" + mode);
		if (mode == 3) {
			LogUtils.log("isBaojie++1111111111+++");
			// Adds 6 (mode 3) or 10 (mode 2) to today's day of month; the default lenient Calendar
			// rolls any overflow into the next month, so day 28 of a 30-day month plus 6 becomes
			// day 4 of the following month.
			offsetDays = targetCalendar.get(Calendar.DAY_OF_MONTH) + 6;

		} else if (mode == 2) {
			LogUtils.log("isBaojie++22222222222222+++");
			offsetDays = targetCalendar.get(Calendar.DAY_OF_MONTH) + 10;
		}
		// In modes 0 and 1 offsetDays stays 0; the result is read only by isWithinRange, which
		// runs only in the mode 2 and 3 branches.
		targetCalendar.set(Calendar.DAY_OF_MONTH, offsetDays);
		lateYear = targetCalendar.get(Calendar.YEAR);
		// Calendar months are 0-based, so 1 is added to match the 1-based currentMonth and the
		// selected month.
		lateMonth = targetCalendar.get(Calendar.MONTH) + 1;
		lateDay = targetCalendar.get(Calendar.DAY_OF_MONTH);
		LogUtils.log("dayLate++++3333333+++++" + offsetDays);
		LogUtils.log("lateDay++++3333333+++++" + lateDay);
		LogUtils.log("lateMonth+++444444444444++++++" + lateMonth);
		LogUtils.log("lateYear++++555555555+++++" + lateYear);

	}

	/**
	 * 确认选择的日期与时间
	 */
	private void confirmSelection() {

		LogUtils.log("year_c++++year_c++year_c++++" + currentYear);
		LogUtils.log("year++++year++year++++" + selectedYear);

		// Compares today with the selection field by field, year first; padded strings such as
		// "03" parse to 3. Earlier dates are rejected with a toast.
		if (currentYear > Integer.valueOf(selectedYear)) {
			ToastUtils.showToast(context, "不能选择过去时间");
		} else if (currentYear == Integer.valueOf(selectedYear)) {
			if (currentMonth > Integer.valueOf(selectedMonth)) {
				ToastUtils.showToast(context, "不能选择过去时间");
			} else if (currentMonth == Integer.valueOf(selectedMonth)) {
				if (currentDay > Integer.valueOf(selectedDay)) {
					ToastUtils.showToast(context, "不能选择过去时间");
				} else if (currentDay == Integer.valueOf(selectedDay)) {
					// For today, morning is always refused and afternoon is accepted only while
					// currentHour is below 12, so at hour 11 an afternoon booking is written; with
					// neither button checked nothing happens.
					if (morningButton.isChecked()) {
						ToastUtils.showToast(context, "请提前半天申请");
					} else if (afternoonButton.isChecked()) {
						if (currentHour >= 12) {
							ToastUtils.showToast(context, "请提前半天申请");
						} else {
							targetView.setText(selectedDate + " " + selectedHour + ":00");
							context.sendBroadcast(refreshIntent);
							dialog.hide();
						}
					}

				} else {
					// Any later day is accepted without a time check; the text is the date, a
					// space, the time button's label and ":00".
					targetView.setText(selectedDate + " " + selectedHour + ":00");
					context.sendBroadcast(refreshIntent);
					dialog.hide();

				}
			} else {
				targetView.setText(selectedDate + " " + selectedHour + ":00");
				context.sendBroadcast(refreshIntent);
				dialog.hide();

			}
		} else {
			targetView.setText(selectedDate + " " + selectedHour + ":00");
			context.sendBroadcast(refreshIntent);
			dialog.hide();

		}

	}

	/**
	 * 初始化对话框
	 */
	private void setupDialog() {

		Date date = new Date();
		// The unpadded "yyyy/M/d" pattern lets the three parts parse directly to ints, for example
		// month 3 rather than "03".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d");// 获取日期
		todayText = sdf.format(date);
		String[] date_values = todayText.split("/");// 拆分出年，月，日
		currentYear = Integer.parseInt(date_values[0]);
		currentMonth = Integer.parseInt(date_values[1]);
		currentDay = Integer.parseInt(date_values[2]);

		// Defaults the selection to today, so confirming without tapping a day checks today's
		// date.
		selectedYear = String.valueOf(currentYear);
		selectedMonth = String.valueOf(currentMonth);
		selectedDay = String.valueOf(currentDay);
		LogUtils.log("year1+++++++++" + selectedYear);
		LogUtils.log("month1+++++++++" + selectedMonth);
		LogUtils.log("day1+++++++++" + selectedDay);
		LogUtils.log("netTime++++netTime+++" + netTime);
		Builder builder = new Builder(context);
		dialog = builder.create();
		// The dialog is shown before its window content is replaced with the calendar layout, and
		// every lookup below reads from that layout.
		dialog.show();
		// Both must run before any grid tap, because the range and time checks read the fields
		// they fill.
		initCurrentTime();
		computeLateDate();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.layout_calendar_dialog);
		container = window.findViewById(R.id.dialog_linear);
		headerText = window.findViewById(R.id.time_textView);// 显示时间控件
		leftArrow = window.findViewById(R.id.toLeft_imagView);// 上一个月
		rightArrow = window.findViewById(R.id.toRight_imageView);// 下一个月

		timeGroup = window.findViewById(R.id.time_select_rg);
		morningButton = window.findViewById(R.id.morning_rb);
		afternoonButton = window.findViewById(R.id.afternoon_rb);

		confirmText = window.findViewById(R.id.confirm_textView);
		// 时间显示格式
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
		String time = formatter.format(new Date());
		headerText.setText(time);

		SimpleDateFormat formatter_l = new SimpleDateFormat("yyyy/MM/dd");
		// The default selected date text is today, padded as year/MM/dd, matching what a grid tap
		// produces in modes 0 and 2.
		selectedDate = formatter_l.format(new Date());

		// 为上翻月、下翻月图片及确认按钮添加监听器
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		pageOffset = 0;
		// The first page uses the adapter constructor without offsets, while later pages pass
		// pageOffset and baseOffset.
		adapter = new CalendarAdapter(context, context.getResources(), currentYear, currentMonth, currentDay);
		// The detector must exist before buildGrid, whose touch listener forwards events to it.
		gestureDetector = new GestureDetector(context, new FlingListener());
		flipper = window.findViewById(R.id.flipper);
		// Clears any views from the layout so the flipper holds only the first grid, at index 0.
		flipper.removeAllViews();
		buildGrid();
		gridView.setAdapter(adapter);
		flipper.addView(gridView, 0);

		timeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Stores the checked button's label as the hour; the confirm handler reads it
				// again when the time group is visible.
				if (checkedId == morningButton.getId()) {
					selectedHour = morningButton.getText().toString();
					LogUtils.log("selectHour+++" + selectedHour);

				} else if (checkedId == afternoonButton.getId()) {
					selectedHour = afternoonButton.getText().toString();
					LogUtils.log("selectHour+++" + selectedHour);

				}

			}
		});
	}

	/**
	 * 判断选中日期是否不晚于最晚可选日期
	 */
	private boolean isWithinRange() {

		// Returns true when the selection is on or before the late date, comparing year, then
		// month, then day; for example, late month 5 accepts any day of month 4 but only days up
		// to lateDay in month 5.
		if (lateYear > Integer.valueOf(selectedYear)) {
			return true;
		} else if (lateYear == Integer.valueOf(selectedYear)) {
			if (lateMonth > Integer.valueOf(selectedMonth)) {
				return true;
			} else if (lateMonth == Integer.valueOf(selectedMonth)) {
				if (lateDay > Integer.valueOf(selectedDay)) {
					return true;
				} else if (lateDay == Integer.valueOf(selectedDay)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 应用日期
	 */
	private void applySelection() {

		// Refuses days before today with a toast; today and later days are all written the same
		// way, without a time part, then broadcast and hidden.
		if (currentYear > Integer.valueOf(selectedYear)) {
			ToastUtils.showToast(context, "时间已过期");
		} else if (currentYear == Integer.valueOf(selectedYear)) {
			if (currentMonth > Integer.valueOf(selectedMonth)) {
				ToastUtils.showToast(context, "时间已过期");
			} else if (currentMonth == Integer.valueOf(selectedMonth)) {
				if (currentDay > Integer.valueOf(selectedDay)) {
					ToastUtils.showToast(context, "时间已过期");
				} else if (currentDay == Integer.valueOf(selectedDay)) {
					targetView.setText(selectedDate);
					context.sendBroadcast(refreshIntent);
					dialog.hide();
				} else {
					targetView.setText(selectedDate);
					context.sendBroadcast(refreshIntent);
					dialog.hide();
				}
			} else {
				targetView.setText(selectedDate);
				context.sendBroadcast(refreshIntent);
				dialog.hide();
			}
		} else {
			targetView.setText(selectedDate);
			context.sendBroadcast(refreshIntent);
			dialog.hide();
		}

	}

	public void setMode(int mode) {
		this.mode = mode;

		// Only mode 1 reveals the time choice and the confirm text; other modes leave their
		// visibility as the layout sets it. The late date is not recomputed here, so it still
		// reflects the mode set at construction.
		if (mode == 1) {
			timeGroup.setVisibility(View.VISIBLE);
			confirmText.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toLeft_imagView:
			// Arrow taps page the same way a fling does, then refresh the header from the new
			// adapter.
			showPreviousMonth(flipIndex);
			if (adapter.getMonth() < 10) {
				headerText.setText(adapter.getYear() + "/0" + adapter.getMonth());
			} else {
				headerText.setText(adapter.getYear() + "/" + adapter.getMonth());
			}

			break;
		case R.id.toRight_imageView:
			showNextMonth(flipIndex);
			if (adapter.getMonth() < 10) {
				headerText.setText(adapter.getYear() + "/0" + adapter.getMonth());
			} else {
				headerText.setText(adapter.getYear() + "/" + adapter.getMonth());
			}
			break;

		case R.id.confirm_textView:
			// When the time group is shown, the label of the checked button is taken, falling back
			// to the afternoon button if morning is not checked.
			if (timeGroup.getVisibility() == View.VISIBLE) {
				RadioButton time = morningButton.isChecked() ? morningButton : afternoonButton;
				selectedHour = time.getText().toString();
			}
			LogUtils.log("CalendarDialog1++++selectHour++CalendarDialog1++selectHour+++" + selectedDate);
			confirmSelection();
			break;
		default:
			break;
		}
	}
}

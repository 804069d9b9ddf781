/*
 * A custom View that draws a six-week month grid with weekday headers, today's date in red, and a
 * shaded selected range behind the day numbers. Each onDraw rebuilds the 42-cell dayNumbers grid
 * for currentDate, including trailing days of the previous month and leading days of the next, and
 * records the month's offsets and the grid's first and last dates. Touch-down maps a point to a
 * cell and stores a pending date, drawn as pressed. Touch-up makes that date both start and end of
 * the selection and notifies the listener. Sizes and paints live in CalendarStyle, built in
 * onLayout from the fixed size set in onMeasure, and one shared Calendar is re-set before each
 * use.
 */
package com.rentebex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class CalendarView extends View implements View.OnTouchListener {

    private CalendarStyle style;

    /**
     * Shared scratch Calendar; every method sets its time before reading it, so no method can rely
     * on a previous caller's state.
     */
    private Calendar calendar;

    private OnItemClickListener itemClickListener;

    private Date today;

    /**
     * Defines which month is displayed; its time of day is also carried into every grid date.
     */
    private Date currentDate;

    /**
     * Day-of-month numbers for 7 columns by 6 rows, row-major, with column 0 as Sunday.
     */
    private int[] dayNumbers = new int[42];
    /**
     * Index of day 1; cells before it belong to the previous month.
     */
    private int firstDayOffset;
    /**
     * First index after the month's last day; cells from here on belong to the next month.
     */
    private int monthEnd;

    private Date selectedStartDate;
    private Date selectedEndDate;
    /**
     * Date under the current touch-down, drawn as pressed until touch-up commits it; null
     * otherwise.
     */
    private Date pendingTouchDate;
    /**
     * First and last grid dates, used to skip range drawing when the selection lies wholly outside
     * the grid.
     */
    private Date gridStart;
    private Date gridEnd;

    private int downIndex;

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Example: a 31-day month starting on Wednesday (DAY_OF_WEEK 4) gives firstDayOffset 3 and
     * previous-month days in cells 0-2. Days 1-31 fill cells 3-33, monthEnd is 34, and cells 34-41
     * get 1-8 of the next month.
     */
    private void fillDayGrid() {
        calendar.setTime(currentDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int monthStartDay = calendar.get(Calendar.DAY_OF_WEEK);
        Log.d("anCalendar", "day in week:" + monthStartDay);
        // A month starting on Sunday is pushed to index 7, so the first row shows the previous
        // month's last week.
        if (monthStartDay == Calendar.SUNDAY) {
            monthStartDay = 7 + 1;
        }
        int fillStartIndex = monthStartDay - 1;
        firstDayOffset = fillStartIndex;
        dayNumbers[fillStartIndex] = 1;
        if (fillStartIndex > 0) {
            // Day 0 rolls back to the previous month's last day, which gives that month's length.
            calendar.set(Calendar.DAY_OF_MONTH, 0);
            int previousMonthDays = calendar.get(Calendar.DAY_OF_MONTH);
            for (int firstMonthOffsetDayIndex = fillStartIndex - 1; firstMonthOffsetDayIndex >= 0; firstMonthOffsetDayIndex--) {
                dayNumbers[firstMonthOffsetDayIndex] = previousMonthDays;
                --previousMonthDays;
            }
            // Leaves the calendar on cell 0's date, captured next as gridStart.
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);
        }
        gridStart = calendar.getTime();
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH, 1);
        // Day 0 of the next month is this month's last day, so this reads the month's length.
        calendar.set(Calendar.DATE, 0);
        int totalDaysOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        for (int dayNumber = 1; dayNumber < totalDaysOfMonth; ++dayNumber) {
            dayNumbers[fillStartIndex + dayNumber] = dayNumber + 1;
        }
        fillStartIndex += totalDaysOfMonth;
        monthEnd = fillStartIndex;
        for (int lastMonthIndex = fillStartIndex; lastMonthIndex < 42; lastMonthIndex++) {
            dayNumbers[lastMonthIndex] = lastMonthIndex - fillStartIndex + 1;
        }
        if (monthEnd < 42) {
            // The calendar sits on the month's last day; one more day moves it into the next
            // month, so cell 41's number is read as a next-month date.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[41]);
        gridEnd = calendar.getTime();
    }


    private void drawSelectionCircle(Canvas canvas, int index, int color) {
        int col = getColumn(index);
        int row = getRow(index);
        style.selectionPaint.setColor(color);
        // Rows and columns are 1-based, hence the -1. y also skips the weekday header below
        // gridTop.
        float x = (col - 1) * style.cellWidth + (style.cellWidth - style.strokeWidth) / 2 + style.strokeWidth;
        float y = style.gridTop + style.headerHeight + (row - 1) * style.cellHeight + (style.cellHeight - style.strokeWidth) / 2 + style.strokeWidth;
        float r = (style.cellHeight - style.strokeWidth) / 2;
        canvas.drawCircle(x, y, r, style.selectionPaint);
    }

    private void drawDayText(Canvas canvas, int index, String text, int color) {
        int col = getColumn(index);
        int row = getRow(index);
        style.dayPaint.setColor(color);
        // The baseline sits at three quarters of the cell height, and x centres the measured text
        // width in the cell.
        float y = style.gridTop + style.headerHeight + (row - 1) * style.cellHeight + style.cellHeight * 3 / 4;
        float x = (col - 1) * style.cellWidth + (style.cellWidth - style.dayPaint.measureText(text)) / 2;
        canvas.drawText(text, x, y, style.dayPaint);
    }

    /**
     * Draws the pressed cell first, then a range circle on every cell from the selection's start
     * index to its end index.
     */
    private void drawSelection(Canvas canvas) {
        if (pendingTouchDate != null) {
            drawSelectionCircle(canvas, downIndex, style.pressedColor);
        }
        // Nothing to shade when the selection ends before the grid or starts after it.
        if (selectedEndDate.before(gridStart) || selectedStartDate.after(gridEnd)) {
            return;
        }
        // Indexes stay -1 when not found. A start before the grid becomes 0 and an end after it
        // becomes 41, so partly visible ranges are clipped to the grid.
        int[] startAndEndIndexes = {-1, -1};
        calendar.setTime(currentDate);
        // Each segment is scanned with the calendar in the month its cells belong to. Later
        // segments are searched only while the end is still unfound.
        calendar.add(Calendar.MONTH, -1);
        findSelectedIndices(0, firstDayOffset, calendar, startAndEndIndexes);
        if (startAndEndIndexes[1] == -1) {
            calendar.setTime(currentDate);
            findSelectedIndices(firstDayOffset, monthEnd, calendar, startAndEndIndexes);
        }
        if (startAndEndIndexes[1] == -1) {
            calendar.setTime(currentDate);
            calendar.add(Calendar.MONTH, 1);
            findSelectedIndices(monthEnd, 42, calendar, startAndEndIndexes);
        }
        if (startAndEndIndexes[0] == -1) {
            startAndEndIndexes[0] = 0;
        }
        if (startAndEndIndexes[1] == -1) {
            startAndEndIndexes[1] = 41;
        }
        for (int indexOfDay = startAndEndIndexes[0]; indexOfDay <= startAndEndIndexes[1]; indexOfDay++) {
            drawSelectionCircle(canvas, indexOfDay, style.rangeColor);
        }
    }

    /**
     * Sets the calendar to each cell's day in [start, end) and records where the date equals the
     * selection start or end, stopping once the end is found.
     */
    private void findSelectedIndices(int start, int end, Calendar calendar, int[] startAndEndIndexes) {
        for (int i = start; i < end; i++) {
            int date = dayNumbers[i];
            calendar.set(Calendar.DAY_OF_MONTH, date);
            Date time = calendar.getTime();
            // Exact equality works because grid dates carry currentDate's time of day, the same
            // instant init and touches give the selection.
            if (time.compareTo(selectedStartDate) == 0) {
                startAndEndIndexes[0] = i;
            }
            if (time.compareTo(selectedEndDate) == 0) {
                startAndEndIndexes[1] = i;
                break;
            }
        }
    }

    /**
     * Column is 1-based: index 9 gives 9 % 7 + 1 = column 3.
     */
    private int getColumn(int index) {
        return index % 7 + 1;
    }

    /**
     * Row is 1-based: index 9 gives 9 / 7 + 1 = row 2.
     */
    private int getRow(int index) {
        return index / 7 + 1;
    }

    private void init() {
        // All four dates share one instant, so the initial selection is today and matches grid
        // dates exactly.
        selectedEndDate = selectedStartDate = currentDate = today = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        style = new CalendarStyle();
        // Density must be set before initPaints derives the stroke width from it.
        style.density = this.getResources().getDisplayMetrics().density;
        this.setBackgroundColor(style.backgroundColor);
        this.setOnTouchListener(this);
    }

    private boolean isBeforeMonth(int index) {
        return index < firstDayOffset;
    }

    private boolean isAfterMonth(int index) {
        return index >= monthEnd;
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    public Date getSelectedStartDate() {
        return selectedStartDate;
    }

    /**
     * Joins the year and an abbreviated month name, indexing monthNames by the 0-based
     * Calendar.MONTH.
     */
    public String getYearAndmonth() {
        calendar.setTime(currentDate);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        return y + "-" + style.monthNames[m];
    }

    /**
     * A touch inside the weekday header leaves the pending date unchanged but still triggers a
     * redraw.
     */
    private void selectCellAt(float x, float y) {
        if (y > style.gridTop + style.headerHeight) {
            // Example: with cellWidth 100, x = 250 gives column 3. With cellHeight 80 and header
            // 60, y = 200 gives row 2, so downIndex = 7 + 3 - 1 = 9.
            int c = (int) (Math.floor(x / style.cellWidth) + 1);
            int r = (int) (Math.floor((y - (style.gridTop + style.headerHeight)) / (Float.valueOf(style.cellHeight))) + 1);
            downIndex = (r - 1) * 7 + c - 1;
            Log.d("anCalendar", "downIndex:" + downIndex);
            calendar.setTime(currentDate);
            // Cells outside the month's span resolve their day number against the previous or next
            // month.
            if (isBeforeMonth(downIndex)) {
                calendar.add(Calendar.MONTH, -1);
            } else if (isAfterMonth(downIndex)) {
                calendar.add(Calendar.MONTH, 1);
            }
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[downIndex]);
            Date touchDate = calendar.getTime();
            pendingTouchDate = touchDate;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("anCalendar", "onDraw");
        float x, y;
        // Weekday names are centred per column, with the baseline at three quarters of the header
        // height.
        y = style.gridTop + style.headerHeight * (3f / 4);
        for (int i = 0; i < style.weekdayNames.length; i++) {
            x = i * style.cellWidth + (style.cellWidth - style.weekdayPaint.measureText(style.weekdayNames[i])) / 2;
            canvas.drawText(style.weekdayNames[i], x, y, style.weekdayPaint);
        }
        // Rebuilds the grid every frame; it must run before drawSelection, which reads the offsets
        // and grid bounds.
        fillDayGrid();
        // Circles are drawn before the numbers so the text stays on top.
        drawSelection(canvas);
        calendar.setTime(currentDate);
        // Year and month strings are compared to decide whether today falls in the shown month.
        String currentMonth = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        calendar.setTime(today);
        String thisMonth = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        int todayIndex = -1;
        if (currentMonth.equals(thisMonth)) {
            int dayIndex = calendar.get(Calendar.DAY_OF_MONTH);
            // The calendar is on today here. For example, day 15 with offset 3 gives index 17.
            todayIndex = firstDayOffset + dayIndex - 1;
        }
        for (int i = 0; i < 42; i++) {
            int color = style.textColor;
            if (isBeforeMonth(i) || isAfterMonth(i)) {
                color = style.otherMonthColor;
            }
            // Today's colour overrides the grey used for other-month cells.
            if (todayIndex != -1 && i == todayIndex) {
                color = style.selectedColor;
            }
            drawDayText(canvas, i, "" + dayNumbers[i], color);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d("anCalendar", "[onLayout] changed:" + (changed ? "new size" : "not change") + " left:" + left
                + " top:" + top + " right:" + right + " bottom:" + bottom);
        // Paints and cell sizes are rebuilt only when the size changes; onDraw relies on them
        // having been built at least once.
        if (changed) {
            style.initPaints();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs: width is the screen width minus 50 px and height is two
        // fifths of the screen height, both EXACTLY.
        style.width = this.getResources().getDisplayMetrics().widthPixels - 50;
        style.height = this.getResources().getDisplayMetrics().heightPixels * 2 / 5;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(style.width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(style.height, MeasureSpec.EXACTLY);
        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Down marks a pending cell; up commits it as a one-day selection, notifies the listener and
     * clears the pending date. Returning true keeps the gesture's later events coming.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // An up after a touch-down in the header has no pending date and does nothing.
                if (pendingTouchDate != null) {
                    selectedEndDate = selectedStartDate = pendingTouchDate;
                    itemClickListener.onDateSelected(pendingTouchDate);
                    pendingTouchDate = null;
                    invalidate();
                }
                break;
        }
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {

        public void onDateSelected(Date date);

    }

    /**
     * Holds colours, names, paints and sizes derived from the measured width and height;
     * initPaints must run before any drawing.
     */
    private class CalendarStyle {

        public int width, height;
        public float density;


        public Path gridPath;

        public float headerHeight;

        public float gridTop;
        public Paint weekdayPaint;
        public Paint dayPaint;
        public int backgroundColor = Color.parseColor("#FFFFFF");

        public String[] weekdayNames = {
                "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"
        };
        public String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        private int textColor = Color.BLACK;
        private int outlineColor = Color.parseColor("#666666");
        private int otherMonthColor = Color.parseColor("#CCCCCC");
        public int selectedColor = Color.RED;
        public int pressedColor = Color.parseColor("#CCFFFF");
        public int rangeColor = Color.parseColor("#99CCFF");

        public Paint linePaint;
        public Paint textPaint;
        public float cellWidth;
        public Paint outlinePaint;
        public float cellHeight;

        public Paint selectionPaint;


        public float strokeWidth;


        public void initPaints() {

            // Header height is 0.7 * 1.3 * height/7 = 0.13 * height, and the rest splits into 6
            // rows. For example, height 700 gives a header of 91 and cellHeight 101.5.
            float headerCellHeight = height / 7f;

            gridTop = 0;
            headerHeight = (float) (0.7 * (headerCellHeight + headerCellHeight * .3f));
            cellHeight = (height - gridTop - headerHeight) / 6f;
            cellWidth = width / 7f;

            linePaint = new Paint();
            linePaint.setColor(otherMonthColor);
            linePaint.setStyle(Paint.Style.STROKE);
            // Half a density-independent pixel, but never under 1 px: density 3 gives 1.5, while
            // density 1 gives 1.
            strokeWidth = (float) (0.5 * density);
            strokeWidth = (strokeWidth < 1 ? 1 : strokeWidth);
            linePaint.setStrokeWidth(strokeWidth);

            textPaint = new Paint();
            textPaint.setColor(textColor);
            textPaint.setAntiAlias(true);
            // Text sizes scale with the cell height, so they follow the measured view height.
            float textSize = cellHeight * 0.4f;
            Log.d("anCalendar", "text size:" + textSize);
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);

            weekdayPaint = new Paint();
            weekdayPaint.setColor(textColor);
            weekdayPaint.setAntiAlias(true);
            weekdayPaint.setTextSize(headerHeight * 0.6f);
            weekdayPaint.setTypeface(Typeface.DEFAULT_BOLD);

            dayPaint = new Paint();
            dayPaint.setColor(textColor);
            dayPaint.setAntiAlias(true);
            dayPaint.setTextSize(cellHeight * 0.5f);
            dayPaint.setTypeface(Typeface.DEFAULT_BOLD);


            // Traces horizontal rules at the top, under the header and between rows, plus six
            // vertical column dividers from gridTop down.
            gridPath = new Path();
            gridPath.rLineTo(width, 0);
            gridPath.moveTo(0, gridTop + headerHeight);
            gridPath.rLineTo(width, 0);
            for (int i = 1; i < 6; i++) {
                gridPath.moveTo(0, gridTop + headerHeight + i
                        * cellHeight);
                gridPath.rLineTo(width, 0);
                gridPath.moveTo(i * cellWidth, gridTop);
                gridPath.rLineTo(0, height - gridTop);
            }
            gridPath.moveTo(6 * cellWidth, gridTop);
            gridPath.rLineTo(0, height - gridTop);

            outlinePaint = new Paint();
            outlinePaint.setAntiAlias(true);
            outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            outlinePaint.setColor((outlineColor));

            selectionPaint = new Paint();
            selectionPaint.setAntiAlias(true);
            selectionPaint.setStyle(Paint.Style.FILL);
            selectionPaint.setColor((rangeColor));

        }
    }
}

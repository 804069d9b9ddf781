/*
 * Three independent helpers. getDaysOfMonth takes the leap flag from its caller instead of
 * computing it.
 */
package com.rentebex.utils;

import java.util.Calendar;

/**
 * Gregorian month arithmetic for the calendar grid; months are 1 to 12.
 */
public class CalendarUtil {

    private static final int[] DAYS = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    public boolean isLeapYear(int year) {
        // A year divisible by 100 but not by 400 is not a leap year.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Month 0 is the December before January.
     */
    public int getDaysOfMonth(boolean isLeapYear, int month) {
        if (month == 2 && isLeapYear) {
            return 29;
        }
        // (month + 11) % 12 turns 1..12 into 0..11 and month 0 into 11, so 0 gives 31.
        return DAYS[(month + 11) % 12];
    }

    /**
     * Weekday of the first day of the month, 0 for Sunday to 6 for Saturday.
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current date and time, so only the fields set next count. Calendar
        // months start at 0, hence month - 1.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 gives 0..6.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}

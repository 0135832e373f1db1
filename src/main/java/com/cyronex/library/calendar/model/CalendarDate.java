/*
 * Immutable year, month and day, built through a lenient GregorianCalendar so out-of-range values
 * roll over into valid dates. Equality and hashing use the zero-padded string form.
 */
package com.cyronex.library.calendar.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日历中的一天（月份从 1 起）；无参构造即今天
 */
public class CalendarDate implements Serializable {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDate() {
        this(new GregorianCalendar());
    }

    public CalendarDate(int year, int month, int day) {
        // Month 13 becomes month 1 of the next year, and day 0 becomes the last day of the
        // previous month.
        this(new GregorianCalendar(year, month - 1, day));
    }

    private CalendarDate(Calendar c) {
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 偏移 offset 个月后那个月的 1 号
     */
    public CalendarDate modifyMonth(int offset) {
        // The day is fixed at 1, so a day such as 31 never overflows: month 12 with offset 1 gives
        // year + 1, month 1, day 1.
        return new CalendarDate(year, month + offset, 1);
    }

    public CalendarDate modifyDay(int offset) {
        return new CalendarDate(year, month, day + offset);
    }

    /**
     * Calendar.SUNDAY(1) … Calendar.SATURDAY(7)
     */
    public int getDayOfWeek() {
        return new GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_WEEK);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        // String equality matches field equality because the format is fixed-width.
        return o instanceof CalendarDate && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * yyyy-MM-dd，如 2026-03-05；也是标记数据的键
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}

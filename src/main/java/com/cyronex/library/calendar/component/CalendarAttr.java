/*
 * Options for the calendar: which day starts a week, and whether it shows a week or a month.
 */
package com.cyronex.library.calendar.component;

public class CalendarAttr {

    /**
     * 每周的第一天
     */
    public enum WeekArrayType {
        Sunday, Monday
    }

    public enum CalendarType {
        WEEK, MONTH
    }
}

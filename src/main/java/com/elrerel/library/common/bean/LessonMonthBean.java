/*
 * One date that has lessons in the monthly timetable. The getter returns an empty string when the
 * date is missing.
 */
package com.elrerel.library.common.bean;

import java.io.Serializable;

/**
 * 月课表中有课的日期
 */
public class LessonMonthBean implements Serializable {
    private String lesson_date;//上课日期 yyyy-MM-dd

    public String getLesson_date() {
        return lesson_date == null ? "" : lesson_date;
    }
}

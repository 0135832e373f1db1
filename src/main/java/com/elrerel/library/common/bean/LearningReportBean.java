/*
 * One row of the learning report list, identified by class id and lesson date. Its getters return
 * empty strings for missing fields, and it has no setters.
 */
package com.elrerel.library.common.bean;

import java.io.Serializable;

/**
 * 学习报告(课堂反馈)条目
 */
public class LearningReportBean implements Serializable {
    private String class_id;//班级id
    private String course_name;//教程名称
    private String lesson_date;//上课日期

    public String getClass_id() {
        return class_id == null ? "" : class_id;
    }

    public String getCourse_name() {
        return course_name == null ? "" : course_name;
    }

    public String getLesson_date() {
        return lesson_date == null ? "" : lesson_date;
    }
}

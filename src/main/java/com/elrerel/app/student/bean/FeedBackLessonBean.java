/*
 * Data holder for one lesson entry, with only string fields for ids, cover image, title and timing
 * values. Every getter maps a null field to an empty string, so callers can display or concatenate
 * values without null checks. Setters store exactly what they receive, including null.
 */
package com.elrerel.app.student.bean;

/**
 * 课时信息
 */
public class FeedBackLessonBean {

    /**
     * id : 课时id
     * lesson_id : 课程id
     * cover_img : 封面图
     * title : 名称
     * date : 日期
     * start_time : 上课开始时间
     * end_time : 上课结束时间
     * class_id : 班级
     * lesson_date : 上课日期
     */

    private String id;
    /**
     * This is a separate value from id. Both are kept as strings and are never parsed here.
     */
    private String lesson_id;
    private String cover_img;
    private String title;
    private String date;
    /**
     * Start and end times are opaque strings. Nothing in this class checks their format or that
     * start comes before end.
     */
    private String start_time;
    private String end_time;
    private String class_id;
    private String lesson_date;

    public String getId() {
        // Null becomes "", so an unset id cannot be told apart from an empty one.
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLesson_id() {
        return lesson_id == null ? "" : lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getCover_img() {
        return cover_img == null ? "" : cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStart_time() {
        return start_time == null ? "" : start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getClass_id() {
        return class_id == null ? "" : class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getLesson_date() {
        return lesson_date == null ? "" : lesson_date;
    }

    public void setLesson_date(String lesson_date) {
        this.lesson_date = lesson_date;
    }
}

/*
 * Holds the scoring feedback for one speech homework, with four int fields and four string fields.
 * The int getters return the primitives directly, so missing values read as 0. The string getters
 * return "" for null.
 */
package com.elrerel.app.student.bean;

import java.io.Serializable;

/**
 * 口语作业评分反馈
 */
public class ScoresFeedbackBean implements Serializable {

    /**
     * url : 资源地址
     * score :  成绩评分
     * cover_image : 作业封面地址
     * work_title : 作业标题
     * work_week_th : 第几周
     */

    private int score;
    /**
     * Because ints default to 0, a score or reward of 0 cannot be told apart from an absent value.
     */
    private int reward_number;
    private int work_week_th;
    private int student_id;
    private String url;
    private String cover_image;
    private String work_title;
    /**
     * Kept as a string even though student_id above is an int, so the ids in this bean are not
     * typed alike.
     */
    private String course_work_id;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getReward_number() {
        return reward_number;
    }

    public void setReward_number(int reward_number) {
        this.reward_number = reward_number;
    }

    public int getWork_week_th() {
        return work_week_th;
    }

    public void setWork_week_th(int work_week_th) {
        this.work_week_th = work_week_th;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getUrl() {
        // Returns "" when unset, so callers test for an empty string, not null, before using it.
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover_image() {
        return cover_image == null ? "" : cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getWork_title() {
        return work_title == null ? "" : work_title;
    }

    public void setWork_title(String work_title) {
        this.work_title = work_title;
    }

    public String getCourse_work_id() {
        return course_work_id == null ? "" : course_work_id;
    }

    public void setCourse_work_id(String course_work_id) {
        this.course_work_id = course_work_id;
    }
}

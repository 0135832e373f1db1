/*
 * Holds one row of the speech homework list that MyHomeworkSpeechAdapter reads for title, week,
 * score and time. Every getter returns "" instead of null, so the adapter can set its texts
 * directly.
 */
package com.elrerel.app.student.bean;

import java.io.Serializable;

/**
 * 我的口语作业列表
 */
public class MyWorkBean implements Serializable {

    /**
     * id : id
     * title : 作业标题
     * week_th : 第几周
     * work_date : 日期
     * time : 时间
     * score : 口语作业得分
     */

    private String id;
    private String title;
    private String week_th;
    private String work_date;
    /**
     * Kept as a string; MyHomeworkSpeechAdapter passes it to TimeUtils.stampToDate for display.
     */
    private String time;
    private String score;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScore() {
        // The score stays a string here, whereas ScoresFeedbackBean holds its score as an int.
        return score == null ? "" : score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getWeek_th() {
        return week_th == null ? "" : week_th;
    }

    public void setWeek_th(String week_th) {
        this.week_th = week_th;
    }

    public String getWork_date() {
        return work_date == null ? "" : work_date;
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

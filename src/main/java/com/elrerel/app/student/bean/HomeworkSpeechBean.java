/*
 * Holds a speech homework summary: id, title, duration, count, status, week and a list of
 * missions. String getters return "" for null, and getDuration scales the stored value to
 * milliseconds. getMissions creates and keeps an empty list on first access.
 */
package com.elrerel.app.student.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 口语首页
 */
public class HomeworkSpeechBean {

    /**
     * id  口语id
     * title  口语作业标题
     * duration  课时长度
     * status 任务完成状态
     * missions  任务列表
     */

    private String id;
    private String title;
    private long duration;
    private String count;
    private String status;
    private String week_th;
    private List<Missions> missions;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeek_th() {
        return week_th == null ? "" : week_th;
    }

    public void setWeek_th(String week_th) {
        this.week_th = week_th;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // 毫秒
    public long getDuration() {
        // Multiplies by 1000, so a stored 90 returns 90000. setDuration takes the unscaled value,
        // so passing getDuration back into it would scale twice.
        return duration * 1000;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCount() {
        return count == null ? "" : count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Missions> getMissions() {
        // The new list is stored in the field. Items added to the returned list stay on this bean,
        // and later calls return the same list.
        if (missions == null) {
            missions = new ArrayList<>();
        }
        return missions;
    }

    public void setMissions(List<Missions> missions) {
        this.missions = missions;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * HomeworkSpeechBean. Its work_date_num is a string, unlike the int in MissionsBean.
     */
    public class Missions {
        private String work_date;
        private String work_date_num;

        public String getWork_date() {
            return work_date == null ? "" : work_date;
        }

        public void setWork_date(String work_date) {
            this.work_date = work_date;
        }

        public String getWork_date_num() {
            return work_date_num == null ? "" : work_date_num;
        }

        public void setWork_date_num(String work_date_num) {
            this.work_date_num = work_date_num;
        }
    }
}

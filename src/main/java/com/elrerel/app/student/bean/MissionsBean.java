/*
 * Holds one homework mission: id, date, reader total, reward amount, a has-read value, status and
 * a numeric date index. String getters return "" for null. work_date_num is a primitive int, so it
 * reads 0 when never set.
 */
package com.elrerel.app.student.bean;

import java.io.Serializable;

/**
 * 任务列表
 */
public class MissionsBean implements Serializable {

    /**
     * id : 任务id
     * work_date : 任务日期
     * read_total : 阅读人数总计
     * has_read : 自己是否听过
     * status : 作业完成状态
     * award_num : 奖励积分
     */

    private String id;
    private String work_date;
    private String read_total;
    private String award_num;
    /**
     * has_read and status are strings, so any check on them compares text rather than booleans.
     */
    private String has_read;
    private String status;
    private int work_date_num;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWork_date() {
        return work_date == null ? "" : work_date;
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }

    public String getRead_total() {
        return read_total == null ? "" : read_total;
    }

    public void setRead_total(String read_total) {
        this.read_total = read_total;
    }

    public String getAward_num() {
        return award_num == null ? "" : award_num;
    }

    public void setAward_num(String award_num) {
        this.award_num = award_num;
    }

    public String getHas_read() {
        return has_read == null ? "" : has_read;
    }

    public void setHas_read(String has_read) {
        this.has_read = has_read;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getWork_date_num() {
        // Returns 0 by default, so a real 0 and a missing value cannot be told apart.
        return work_date_num;
    }

    public void setWork_date_num(int work_date_num) {
        this.work_date_num = work_date_num;
    }
}

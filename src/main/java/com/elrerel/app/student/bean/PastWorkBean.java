/*
 * Holds one past speech homework entry, which PastWorkAdapter reads for title, start and end
 * dates, and a name. Each getter returns "" for null, so the adapter's string concatenation never
 * prints "null".
 */
package com.elrerel.app.student.bean;

/**
 * 往期口语作业列表
 */
public class PastWorkBean {

    /**
     * id : 作业id
     * title : 标题
     * start_date : 开始日期
     * end_date : 结束日期
     */

    private String id;
    private String title;
    private String start_date;
    private String end_date;
    private String zh_name;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_date() {
        // Dates are opaque strings shown as given; nothing checks that start comes before end.
        return start_date == null ? "" : start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date == null ? "" : end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getZh_name() {
        return zh_name == null ? "" : zh_name;
    }

    public void setZh_name(String zh_name) {
        this.zh_name = zh_name;
    }
}

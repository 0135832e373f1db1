/*
 * Serializable data holder for one course: id, title, teacher form of address, type and cover
 * image. Each getter returns an empty string in place of null, so callers can display or compare
 * the values without null checks.
 */
package com.elrerel.app.student.bean;

import java.io.Serializable;

/**
 * 学生教程
 */
public class StudentCourseBean implements Serializable {
    private String id;//教程id
    private String title;//名称
    private String call;//老师称呼
    private String type;//类型
    private String cover_img;//封面

    public String getId() {
        return id == null ? "" : id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getCall() {
        return call == null ? "" : call;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getCover_img() {
        return cover_img == null ? "" : cover_img;
    }
}

/*
 * Schedule entry for one lesson: course, class, type, classroom, address, start and end time,
 * teacher avatar and status, all held as strings. Each getter returns an empty string for a
 * missing field, and there are no setters, so nothing in this class changes the values after
 * creation.
 */
package com.elrerel.library.common.bean;

import java.io.Serializable;

/**
 * 课时(课表)
 */
public class LessonBean implements Serializable {
    private String title;//课程名称
    private String class_name;//班级
    private String course_type;//课程类型
    private String classroom;//教室
    private String local_addr;//上课地址
    /**
     * The times are plain strings, and this class enforces no format on them.
     */
    private String start_time;//开始时间
    private String end_time;//结束时间
    private String headimg;//老师头像
    private String status;//上课状态

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getClass_name() {
        return class_name == null ? "" : class_name;
    }

    public String getCourse_type() {
        return course_type == null ? "" : course_type;
    }

    public String getClassroom() {
        return classroom == null ? "" : classroom;
    }

    public String getLocal_addr() {
        return local_addr == null ? "" : local_addr;
    }

    public String getStart_time() {
        return start_time == null ? "" : start_time;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }

    public String getHeadimg() {
        return headimg == null ? "" : headimg;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }
}

/*
 * Message record whose fields cover several kinds of message: link_id for homework,
 * course_class_id and lesson_date for class feedback, and a nested Course for course messages.
 * String getters map null to empty strings, and setIs_read lets the read flag change locally.
 * getCourse is the one getter that can return null.
 */
package com.elrerel.library.common.bean;

import java.io.Serializable;

/**
 * 消息
 */
public class MessageBean implements Serializable {
    private String id;//消息id
    private String title;//标题
    private String content;//内容
    private String time;//时间
    /**
     * A missing flag comes back from getIs_read as an empty string, not "0", so compare against
     * "1".
     */
    private String is_read;//"1" 已读
    private String link_id;//作业id(作业消息)
    private String course_class_id;//班级id(课堂反馈消息)
    private String lesson_date;//上课日期(课堂反馈消息)
    private Course course;//课程信息(课程消息)

    public String getId() {
        return id == null ? "" : id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public String getIs_read() {
        return is_read == null ? "" : is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getLink_id() {
        return link_id == null ? "" : link_id;
    }

    public String getCourse_class_id() {
        return course_class_id == null ? "" : course_class_id;
    }

    public String getLesson_date() {
        return lesson_date == null ? "" : lesson_date;
    }

    /**
     * This returns the raw field, so it is null for messages without course data; check it before
     * use.
     */
    public Course getCourse() {
        return course;
    }

    /**
     * 课程信息
     */
    public static class Course implements Serializable {
        private String title;
        private String class_name;
        private String course_type;
        private String start_time;
        private String end_time;
        private String local_addr;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getClass_name() {
            return class_name == null ? "" : class_name;
        }

        public String getCourse_type() {
            return course_type == null ? "" : course_type;
        }

        public String getStart_time() {
            return start_time == null ? "" : start_time;
        }

        public String getEnd_time() {
            return end_time == null ? "" : end_time;
        }

        public String getLocal_addr() {
            return local_addr == null ? "" : local_addr;
        }
    }
}

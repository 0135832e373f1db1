/*
 * Describes one upcoming course for the current user: its title, schedule, place, type, teacher
 * and cover, plus the list of individual lesson times. Every string getter maps null to an empty
 * string, and the lesson list is created on first access, so readers need no null checks.
 */
package com.elrerel.library.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程(待上)
 */
public class MyCourseBean implements Serializable {
    private String title;//课程名称
    private String date;//上课周期
    private String address;//上课地址
    private String type;//课程类型
    private String name;//老师
    private String headimg;//老师头像
    private String cover_img;//封面
    private List<Lessons> lessons;//课时

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getHeadimg() {
        return headimg == null ? "" : headimg;
    }

    public String getCover_img() {
        return cover_img == null ? "" : cover_img;
    }

    /**
     * The empty list is stored back into the field, so items a caller adds to the returned list
     * stay with this course.
     */
    public List<Lessons> getLessons() {
        if (lessons == null) {
            lessons = new ArrayList<>();
        }
        return lessons;
    }

    /**
     * 课时时间
     */
    public static class Lessons implements Serializable {
        /**
         * One lesson slot with its date, start time, end time and classroom; each is read back as
         * an empty string when absent.
         */
        private String date;
        private String start_time;
        private String end_time;
        private String classroom;

        public String getDate() {
            return date == null ? "" : date;
        }

        public String getStart_time() {
            return start_time == null ? "" : start_time;
        }

        public String getEnd_time() {
            return end_time == null ? "" : end_time;
        }

        public String getClassroom() {
            return classroom == null ? "" : classroom;
        }
    }
}

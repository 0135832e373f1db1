/*
 * Class feedback record holding teacher details, five star ratings, the teacher's comment and
 * attachments, and the parent's reply with its own attachments. String getters return an empty
 * string for missing values. Both attachment getters create and store an empty list on first
 * access, so callers can iterate or add without null checks.
 */
package com.elrerel.library.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课堂反馈详情
 */
public class FeedBacksBean implements Serializable {
    private String class_id;//班级id
    private String lesson_date;//上课日期
    private String zh_name;//老师中文名
    private String en_name;//老师英文名
    private String headimg;//老师头像
    private String course_title;//课程名称
    private String time;//上课时间
    /**
     * The ratings are primitives, so a missing rating reads as 0.
     */
    private int discipline_star;//纪律
    private int concentrate_star;//专注
    private int interaction_star;//互动
    private int grasp_star;//掌握
    private int work_star;//作业
    private String teacher_content;//老师评语
    private List<AttachmentBean> teacher_attachment;//老师附件
    private String teacher_video;//老师视频
    /**
     * Because this is a primitive, a reply time missing from the parsed data also reads as 0.
     */
    private long parent_time;//家长回复时间, 0 未回复
    private String parent_content;//家长回复
    private List<AttachmentBean> parent_attachment;//家长附件
    private String student_video;//学生视频

    public String getClass_id() {
        return class_id == null ? "" : class_id;
    }

    public String getLesson_date() {
        return lesson_date == null ? "" : lesson_date;
    }

    public String getZh_name() {
        return zh_name == null ? "" : zh_name;
    }

    public String getEn_name() {
        return en_name == null ? "" : en_name;
    }

    public String getHeadimg() {
        return headimg == null ? "" : headimg;
    }

    public String getCourse_title() {
        return course_title == null ? "" : course_title;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public int getDiscipline_star() {
        return discipline_star;
    }

    public int getConcentrate_star() {
        return concentrate_star;
    }

    public int getInteraction_star() {
        return interaction_star;
    }

    public int getGrasp_star() {
        return grasp_star;
    }

    public int getWork_star() {
        return work_star;
    }

    public String getTeacher_content() {
        return teacher_content == null ? "" : teacher_content;
    }

    public List<AttachmentBean> getTeacher_attachment() {
        // The created list is stored in the field, so items added to the returned list stay on
        // this object.
        if (teacher_attachment == null) {
            teacher_attachment = new ArrayList<>();
        }
        return teacher_attachment;
    }

    public String getTeacher_video() {
        return teacher_video == null ? "" : teacher_video;
    }

    public long getParent_time() {
        return parent_time;
    }

    public String getParent_content() {
        return parent_content == null ? "" : parent_content;
    }

    public List<AttachmentBean> getParent_attachment() {
        // This works like getTeacher_attachment: the empty list created here is stored and
        // returned by later calls.
        if (parent_attachment == null) {
            parent_attachment = new ArrayList<>();
        }
        return parent_attachment;
    }

    public String getStudent_video() {
        return student_video == null ? "" : student_video;
    }

    /**
     * This is the only setter; every other field keeps its parsed value.
     */
    public void setStudent_video(String student_video) {
        this.student_video = student_video;
    }
}

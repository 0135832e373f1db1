/*
 * Collects the server addresses the student app requests, each built by appending a relative path
 * to URL_HOST inherited from AppConstant. The paths are grouped by their first segment: student,
 * course-work, lesson and index, plus one static page. Because the class extends AppConstant, code
 * that reads constants through Constant sees both the inherited host and these endpoints.
 */
package com.elrerel.app.student.common;

import com.elrerel.library.common.AppConstant;

public class Constant extends AppConstant {

    /**
     * Each address is formed as URL_HOST plus a path with no leading slash, so every endpoint
     * below shares one host and follows it if the host value changes.
     */
    public static final String URL_LOGIN = URL_HOST + "student/login";//学生登录
    public static final String URL_STUDENT_INFO = URL_HOST + "student/info";//学生信息
    public static final String URL_MY_REWARD = URL_HOST + "student/my-reward";//学生积分列表
    public static final String URL_LESSON_MONTH = URL_HOST + "student/lesson-for-month";//学生课程
    public static final String URL_MY_LESSON = URL_HOST + "student/my-lesson";
    public static final String URL_MY_COURSE = URL_HOST + "student/my-course";//学生教程系列

    public static final String URL_NEARBY_LESSONS = URL_HOST + "student/nearby-lessons";//学生课程列表

    /**
     * The course-work group covers the homework requests: list, detail, score upload, listen
     * missions, past and shown work, upload limit, share and voice missions.
     */
    public static final String URL_COURSE_LIST = URL_HOST + "course-work/list";//作业列表
    public static final String URL_COURSE_DETAIL = URL_HOST + "course-work/detail";//作业详情
    public static final String URL_UPLOAD_SCORE = URL_HOST + "course-work/upload-score";//一级作业打分
    public static final String URL_COMPLETE_MISSION = URL_HOST + "course-work/complete-listen-mission";//完成听课任务
    public static final String URL_STUDENT_ALL_PAST_WORK = URL_HOST + "course-work/student-all-past-work";//进行的评测
    public static final String URL_STUDENT_PAST_WORK = URL_HOST + "course-work/student-past-work";//进行的评测
    public static final String URL_ONE_COMPLETED_WORK = URL_HOST + "course-work/one-completed-work";//进行点评中的
    public static final String URL_SHOW_WORK_LIST = URL_HOST + "course-work/show-work-list";//已点评
    public static final String URL_MY_WORK = URL_HOST + "course-work/my-work";//点评详情-作业展示
    public static final String URL_UPLOAD_LIMIT = URL_HOST + "course-work/upload-limit";//上传作业次数

    /**
     * Both lesson paths deal with feedback: one lists a student's feedback entries, the other
     * sends a parent's feedback.
     */
    public static final String URL_FEEDBACKS_LIST = URL_HOST + "lesson/student-feedbacks";//反馈列表
    public static final String URL_PARENT_FEEDBACK = URL_HOST + "lesson/parent-feedback";//反馈

    public static final String URL_STUDENT_INDEX = URL_HOST + "index/student-index";//首页信息
    public static final String URL_SHOW_HOME = URL_HOST + "index/show-home";
    public static final String URL_HOME_CONTENT_LIST = URL_HOST + "index/home-content-list";//副刊列表
    public static final String URL_HOME_CONTENT_DETAILS = URL_HOST + "index/home-content-details";//副刊详情

    public static final String URL_STUDENT_COURSE = URL_HOST + "student/student-course";//教程--切换教程
    public static final String URL_FEEDBACK_COURSE = URL_HOST + "student/feedback-by-course";//按教程查询反馈

    public static final String URL_SHARE_SUCCESSED = URL_HOST + "course-work/share-successed";//分享成功
    public static final String URL_VOICE_MISSIONS = URL_HOST + "course-work/voice-missions";//查询语音任务

    /**
     * Unlike the others, this is not an API path but an HTML page under static/ on the same host,
     * suitable for loading in a web view.
     */
    public static final String URL_INTRODUCE = URL_HOST + "static/introduce.html";//介绍页面
}

/*
 * Groups the latest-message summaries of five message categories, one MessageTypeBean each. Unlike
 * the other beans, these getters return the field as it is, so an absent category comes back as
 * null and callers must check for it.
 */
package com.elrerel.library.common.bean.response;

import com.elrerel.library.common.bean.MessageTypeBean;
import java.io.Serializable;

/**
 * 各类消息的未读
 */
public class MessageTypeResponse implements Serializable {
    private MessageTypeBean classroom;//课堂反馈
    private MessageTypeBean course;//课程信息
    private MessageTypeBean educational;//教务(反馈管理)
    private MessageTypeBean notice;//系统公告
    private MessageTypeBean task;//作业

    public MessageTypeBean getClassroom() {
        return classroom;
    }

    public MessageTypeBean getCourse() {
        return course;
    }

    public MessageTypeBean getEducational() {
        return educational;
    }

    public MessageTypeBean getNotice() {
        return notice;
    }

    public MessageTypeBean getTask() {
        return task;
    }
}

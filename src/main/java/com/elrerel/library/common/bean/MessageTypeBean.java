/*
 * Holds the newest message and unread count of one message category; the string getters turn a
 * missing title or time into an empty string, so callers never get null.
 */
package com.elrerel.library.common.bean;

import java.io.Serializable;

/**
 * 某类消息的最新一条与未读数
 */
public class MessageTypeBean implements Serializable {
    private int msg_type;//消息类型 0-6
    private String title;//最新消息标题
    private String time;//时间
    private int count;//未读数

    public int getMsg_type() {
        return msg_type;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public int getCount() {
        return count;
    }
}

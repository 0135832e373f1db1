/*
 * Carries the detail of one speech homework: text fields, a list of new words and a list of audio
 * entries. String getters return "" for null, and list getters return an empty list for null.
 * Because the class implements Serializable, serializing it also serializes the elements of both
 * lists.
 */
package com.elrerel.app.student.bean;

import com.elrerel.library.common.bean.AudioVersion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 口语作业详情页
 */
public class HomeworkSpeechDetailBean implements Serializable {

    /**
     * id : id
     * title : 作业标题
     * detail : 正文
     * duration : 时长
     * new_words : 生词信息
     * mp3_list : MP3信息
     */

    private String id;
    private String title;
    private String detail;
    private String explain;
    private String listen_num;
    private String duration;
    /**
     * NewWordsBean is Serializable. The elements of mp3_list must be serializable too, or
     * serializing this bean fails.
     */
    private List<NewWordsBean> new_words;
    private List<AudioVersion> mp3_list;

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

    public String getDetail() {
        return detail == null ? "" : detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getExplain() {
        return explain == null ? "" : explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<NewWordsBean> getNew_words() {
        // When the field is null, each call returns a new empty list that is not stored, so items
        // added to it are lost. Use setNew_words to attach a list.
        return new_words == null ? new ArrayList<>() : new_words;
    }

    public void setNew_words(List<NewWordsBean> new_words) {
        this.new_words = new_words;
    }

    public List<AudioVersion> getMp3_list() {
        // Follows the same rule as getNew_words: a null field gives a fresh empty list that is not
        // stored.
        return mp3_list == null ? new ArrayList<>() : mp3_list;
    }

    public void setMp3_list(List<AudioVersion> mp3_list) {
        this.mp3_list = mp3_list;
    }

    public String getListen_num() {
        return listen_num == null ? "" : listen_num;
    }

    public void setListen_num(String listen_num) {
        this.listen_num = listen_num;
    }

    public String getDuration() {
        // Here duration is a string returned as sent, unlike HomeworkSpeechBean, which keeps a
        // long and scales it.
        return duration == null ? "" : duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}

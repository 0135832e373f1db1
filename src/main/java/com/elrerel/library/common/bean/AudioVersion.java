/*
 * One audio version with its title, mp3 address and lyric file address. Each getter returns an
 * empty string for a missing value, and lrc has no setter.
 */
package com.elrerel.library.common.bean;

import java.io.Serializable;

/**
 * 音频版本
 */
public class AudioVersion implements Serializable {
    private String title;//版本名称
    private String mp3;//音频地址
    private String lrc;//字幕文件地址

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMp3() {
        return mp3 == null ? "" : mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public String getLrc() {
        return lrc == null ? "" : lrc;
    }
}

/*
 * Holds one phoneme of an evaluation result as text fields. Every getter returns an empty string
 * instead of null, so callers can use the values without null checks.
 */
package com.cyronex.library.speech.entity;

//音素
public class Phone {
    private String content;

    /**
     * The begin and end positions are strings and must be parsed before any arithmetic.
     */
    private String beg_pos;

    private String dp_message;

    private String end_pos;

    public String getContent() {
        return content == null?"":content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBeg_pos() {
        return beg_pos == null?"":beg_pos;
    }

    public void setBeg_pos(String beg_pos) {
        this.beg_pos = beg_pos;
    }

    public String getDp_message() {
        return dp_message == null?"":dp_message;
    }

    public void setDp_message(String dp_message) {
        this.dp_message = dp_message;
    }

    public String getEnd_pos() {
        return end_pos == null?"":end_pos;
    }

    public void setEnd_pos(String end_pos) {
        this.end_pos = end_pos;
    }
}

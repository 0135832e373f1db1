/*
 * One scored word with its score, content, text, index, global_index, dp_message, positions and
 * syllables. Each string getter returns an empty string when its field is null, so display code
 * can concatenate values safely. getSyll creates and keeps an empty list on its first call, so
 * callers can iterate or append without checking for null.
 */
package com.cyronex.library.speech.entity;

import java.util.ArrayList;
import java.util.List;

public class Word {
    private String total_score;

    private String content;

    private List<Syll> syll;

    /**
     * index and global_index are separate fields and both are strings; neither is converted to a
     * number here.
     */
    private String index;

    private String dp_message;

    private String text;

    private String end_pos;

    private String global_index;

    private String beg_pos;

    public String getTotal_score() {
        return total_score == null?"":total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getContent() {
        return content == null?"":content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIndex() {
        return index == null?"":index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Returns the stored list itself, so syllables added by callers stay attached to this word.
     */
    public List<Syll> getSyll() {
        if(syll == null){
            syll = new ArrayList<>();
        }
        return syll;
    }

    public void setSyll(List<Syll> syll) {
        this.syll = syll;
    }

    public String getDp_message() {
        return dp_message == null?"":dp_message;
    }

    public void setDp_message(String dp_message) {
        this.dp_message = dp_message;
    }

    public String getText() {
        return text == null?"":text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getEnd_pos() {
        return end_pos == null?"":end_pos;
    }

    public void setEnd_pos(String end_pos) {
        this.end_pos = end_pos;
    }

    public String getGlobal_index() {
        return global_index == null?"":global_index;
    }

    public void setGlobal_index(String global_index) {
        this.global_index = global_index;
    }

    public String getBeg_pos() {
        return beg_pos == null?"":beg_pos;
    }

    public void setBeg_pos(String beg_pos) {
        this.beg_pos = beg_pos;
    }

}

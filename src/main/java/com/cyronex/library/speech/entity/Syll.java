/*
 * One syllable with its score, content, positions and phones. The string getters give an empty
 * string for null. getPhone creates and stores an empty list on its first call and returns that
 * same list afterward, so callers can add phones to it directly.
 */
package com.cyronex.library.speech.entity;

import java.util.ArrayList;
import java.util.List;

public class Syll {
    /**
     * The score is held as text and needs parsing before it can be compared numerically.
     */
    private String syll_score;

    private String content;

    private List<Phone> phone;

    private String beg_pos;

    private String end_pos;

    public String getSyll_score() {
        return syll_score == null?"":syll_score;
    }

    public void setSyll_score(String syll_score) {
        this.syll_score = syll_score;
    }

    public List<Phone> getPhone() {
        if(phone == null){
            phone = new ArrayList<>();
        }
        return phone;
    }

    public void setPhone(List<Phone> phone) {
        this.phone = phone;
    }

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

    public String getEnd_pos() {
        return end_pos == null?"":end_pos;
    }

    public void setEnd_pos(String end_pos) {
        this.end_pos = end_pos;
    }
}

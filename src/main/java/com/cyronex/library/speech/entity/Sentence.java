/*
 * One scored sentence with its score, content, index, word count, positions and words. The string
 * getters return an empty string instead of null. getWord creates and keeps an empty list on its
 * first call, so callers can iterate without a null check and the words they add persist.
 */
package com.cyronex.library.speech.entity;

import java.util.ArrayList;
import java.util.List;

public class Sentence {
    private String total_score;

    private String content;

    private String beg_pos;

    private String word_count;

    /**
     * The index is a string, so it must be parsed before being used as a list position.
     */
    private String index;

    private String end_pos;

    private List<Word> word;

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

    public String getBeg_pos() {
        return beg_pos == null?"":beg_pos;
    }

    public void setBeg_pos(String beg_pos) {
        this.beg_pos = beg_pos;
    }

    public String getWord_count() {
        return word_count == null?"":word_count;
    }

    public void setWord_count(String word_count) {
        this.word_count = word_count;
    }

    public String getIndex() {
        return index == null?"":index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getEnd_pos() {
        return end_pos == null?"":end_pos;
    }

    public void setEnd_pos(String end_pos) {
        this.end_pos = end_pos;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers show up in this
     * object.
     */
    public List<Word> getWord() {
        if(word == null){
            word = new ArrayList<>();
        }
        return word;
    }

    public void setWord(List<Word> word) {
        this.word = word;
    }
}

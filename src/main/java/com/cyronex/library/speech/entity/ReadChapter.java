/*
 * Holds the chapter level of an evaluation result: overall score, word count, positions, rejection
 * flag, text and the scored sentences. The string getters return an empty string for unset fields.
 * getSentence creates and stores an empty list on its first call, so later calls return that same
 * list and anything added to it stays. Numeric values such as total_score and word_count are kept
 * as strings.
 */
package com.cyronex.library.speech.entity;

import java.util.ArrayList;
import java.util.List;

public class ReadChapter {

    private String content;

    private String except_info;

    private String total_score;

    private  String word_count;

    private List<Sentence> sentence;

    private String text;

    private String end_pos;

    /**
     * Kept as a string, so callers compare its text instead of reading a boolean.
     */
    private String is_rejected;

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

    public String getExcept_info() {
        return except_info == null?"":except_info;
    }

    public void setExcept_info(String except_info) {
        this.except_info = except_info;
    }

    public String getWord_count() {
        return word_count == null?"":word_count;
    }

    public void setWord_count(String word_count) {
        this.word_count = word_count;
    }


    /**
     * Creating the list lazily means iteration needs no null check, but setSentence(null) brings
     * back the lazy creation.
     */
    public List<Sentence> getSentence() {
        if(sentence == null){
            sentence = new ArrayList<>();
        }
        return sentence;
    }

    public void setSentence(List<Sentence> sentence) {
        this.sentence = sentence;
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

    public String getIs_rejected() {
        return is_rejected == null?"":is_rejected;
    }

    public void setIs_rejected(String is_rejected) {
        this.is_rejected = is_rejected;
    }

    public String getBeg_pos() {
        return beg_pos == null?"":beg_pos;
    }

    public void setBeg_pos(String beg_pos) {
        this.beg_pos = beg_pos;
    }
}

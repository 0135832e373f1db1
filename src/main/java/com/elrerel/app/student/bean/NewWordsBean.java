/*
 * Holds one new word with two phonetic spellings, two voice links and a list of WordsBean
 * meanings; NewWordAdapter reads it. String getters return "" for null.
 */
package com.elrerel.app.student.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 生词信息
 */
public class NewWordsBean implements Serializable {

    /**
     * word : 生词
     * en_phonetic : 英音音标
     * en_voice : 英音链接
     * fr_voice : 美音链接
     * us_phonetic : 美音音标
     * list : 词汇列表
     */

    private String word;
    private String en_phonetic;
    private String en_voice;
    private String fr_voice;
    private String us_phonetic;
    /**
     * Each entry becomes one inner row in NewWordAdapter, showing the entry's tag and word.
     */
    private List<WordsBean> list;

    public String getWord() {
        return word == null ? "" : word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getEn_phonetic() {
        return en_phonetic == null ? "" : en_phonetic;
    }

    public void setEn_phonetic(String en_phonetic) {
        this.en_phonetic = en_phonetic;
    }

    public String getEn_voice() {
        return en_voice == null ? "" : en_voice;
    }

    public void setEn_voice(String en_voice) {
        this.en_voice = en_voice;
    }

    public String getFr_voice() {
        return fr_voice == null ? "" : fr_voice;
    }

    public void setFr_voice(String fr_voice) {
        this.fr_voice = fr_voice;
    }

    public String getUs_phonetic() {
        return us_phonetic == null ? "" : us_phonetic;
    }

    public void setUs_phonetic(String us_phonetic) {
        this.us_phonetic = us_phonetic;
    }

    public List<WordsBean> getList() {
        // A null list yields a fresh empty list that is not stored, so adding to it has no lasting
        // effect. This also means NewWordAdapter always receives a non-null list.
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<WordsBean> list) {
        this.list = list;
    }
}

/*
 * Serializable pair of a tag and an English word; both getters return "" instead of null, while
 * the setters store whatever they are given.
 */
package com.elrerel.app.student.bean;

import java.io.Serializable;

public class WordsBean implements Serializable {
    private String tag;//'string(''),-标签',
    private String word;//'string(''),-英文单词',

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getWord() {
        return word == null ? "" : word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}

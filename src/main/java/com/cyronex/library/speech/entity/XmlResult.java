/*
 * Holds the xml_result node. getText returns an empty string for null, but getRead_sentence
 * returns null when that node is unset.
 */
package com.cyronex.library.speech.entity;

/*
 * xml_result
 */
public class XmlResult {

    /*
     * read_sentence
     */
    private ReadSentence read_sentence;

    private String text;

    public ReadSentence getRead_sentence() {
        return read_sentence;
    }

    public void setRead_sentence(ReadSentence read_sentence) {
        this.read_sentence = read_sentence;
    }

    public String getText() {
        return text == null?"":text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

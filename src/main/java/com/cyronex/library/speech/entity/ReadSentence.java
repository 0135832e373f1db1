/*
 * Top of the sentence-reading result, holding language, type and version strings and the rec_paper
 * branch. Unlike the string getters, getRec_paper returns null when the field is unset.
 */
package com.cyronex.library.speech.entity;

//用户读的句子
public class ReadSentence {

    private String lan;

    private String type;

    private String version;

    private RecPaper rec_paper;

    public RecPaper getRec_paper() {
        return rec_paper;
    }

    public void setRec_paper(RecPaper rec_paper) {
        this.rec_paper = rec_paper;
    }

    public String getLan() {
        return lan == null?"":lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public String getType() {
        return type == null?"":type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version == null?"":version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

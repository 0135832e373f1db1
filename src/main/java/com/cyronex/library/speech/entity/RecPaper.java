/*
 * Holds the read_chapter node; getRead_chapter returns null when the node is unset.
 */
package com.cyronex.library.speech.entity;

public class RecPaper {

    private ReadChapter read_chapter;

    public ReadChapter getRead_chapter() {
        return read_chapter;
    }

    public void setRead_chapter(ReadChapter read_chapter) {
        this.read_chapter = read_chapter;
    }
}

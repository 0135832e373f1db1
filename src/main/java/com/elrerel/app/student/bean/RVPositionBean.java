/*
 * Serializable holder for the scroll position and offset of a horizontal list. Both values start
 * at -1, which the class comment uses to mean nothing has been recorded yet.
 */
package com.elrerel.app.student.bean;

import java.io.Serializable;

/**
 * 横向列表的滚动位置, 未记录时为 -1
 */
public class RVPositionBean implements Serializable {
    private int lastPosition = -1;
    private int lastOffset = -1;

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getLastOffset() {
        return lastOffset;
    }

    public void setLastOffset(int lastOffset) {
        this.lastOffset = lastOffset;
    }
}

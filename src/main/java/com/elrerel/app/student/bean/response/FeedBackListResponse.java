/*
 * Paged response carrying FeedBackLessonBean items on top of APageRoot; getList creates and keeps
 * an empty ArrayList when none is set, so it never returns null.
 */
package com.elrerel.app.student.bean.response;

import com.elrerel.app.student.bean.FeedBackLessonBean;
import com.elrerel.library.common.bean.APageRoot;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListResponse extends APageRoot {
    private List<FeedBackLessonBean> list;

    public List<FeedBackLessonBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<FeedBackLessonBean> list) {
        this.list = list;
    }
}

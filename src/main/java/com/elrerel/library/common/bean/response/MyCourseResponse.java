/*
 * Adds a list of MyCourseBean to APageRoot; getList creates and keeps an empty list when none is
 * set, so it never returns null.
 */
package com.elrerel.library.common.bean.response;

import com.elrerel.library.common.bean.APageRoot;
import com.elrerel.library.common.bean.MyCourseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程列表
 */
public class MyCourseResponse extends APageRoot {
    private List<MyCourseBean> list;

    public List<MyCourseBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}

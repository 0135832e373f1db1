/*
 * Paged learning report list. getList creates and keeps an empty list when none was parsed, so it
 * never returns null.
 */
package com.elrerel.library.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习报告列表
 */
public class LearningReportResponse extends APageRoot {
    private List<LearningReportBean> list;

    public List<LearningReportBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}

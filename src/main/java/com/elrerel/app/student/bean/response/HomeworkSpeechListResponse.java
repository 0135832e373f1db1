/*
 * Paged response holding HomeworkSpeechBean items. The list getter never yields null: if the list
 * is unset or set to null, it creates, stores and returns an empty ArrayList.
 */
package com.elrerel.app.student.bean.response;

import com.elrerel.app.student.bean.HomeworkSpeechBean;
import com.elrerel.library.common.bean.APageRoot;

import java.util.ArrayList;
import java.util.List;

public class HomeworkSpeechListResponse extends APageRoot {
    private List<HomeworkSpeechBean> list;

    public List<HomeworkSpeechBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<HomeworkSpeechBean> list) {
        this.list = list;
    }
}

/*
 * Paged response wrapping HomeContentBean items; getList lazily stores an empty ArrayList, so
 * callers get a non-null list and any items they add stay in this response.
 */
package com.elrerel.app.student.bean.response;

import com.elrerel.app.student.bean.HomeContentBean;
import com.elrerel.library.common.bean.APageRoot;

import java.util.ArrayList;
import java.util.List;

public class HomeContentResponse extends APageRoot {
    private List<HomeContentBean> list;

    public List<HomeContentBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<HomeContentBean> list) {
        this.list = list;
    }
}

/*
 * Paged response listing MyWorkBean items; getList replaces a null list with a new stored
 * ArrayList, so it never returns null.
 */
package com.elrerel.app.student.bean.response;

import com.elrerel.app.student.bean.MyWorkBean;
import com.elrerel.library.common.bean.APageRoot;

import java.util.ArrayList;
import java.util.List;

public class MyWorkResponse extends APageRoot {
    private List<MyWorkBean> list;

    public List<MyWorkBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<MyWorkBean> list) {
        this.list = list;
    }
}

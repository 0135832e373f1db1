/*
 * Paged response for StudentCourseBean items. Calling setList(null) is harmless: the next getList
 * builds, stores and returns a fresh empty ArrayList.
 */
package com.elrerel.app.student.bean.response;

import com.elrerel.app.student.bean.StudentCourseBean;
import com.elrerel.library.common.bean.APageRoot;

import java.util.ArrayList;
import java.util.List;

public class StudentCourseResponse extends APageRoot {
    private List<StudentCourseBean> list;

    public List<StudentCourseBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<StudentCourseBean> list) {
        this.list = list;
    }
}

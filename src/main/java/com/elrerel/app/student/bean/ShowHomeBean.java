/*
 * Groups home screen content into modules. Each module has an id, title, style, edit time and a
 * list of HomeContentBean items. String getters return "" for null, and getList creates and keeps
 * an empty list on first access.
 */
package com.elrerel.app.student.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页内容
 */
public class ShowHomeBean {

    /**
     * title_id : 模块id
     * title : 表头
     * style : 展示样式
     * list : 相关内容
     */

    private String title_id;
    private String title;
    private String style;
    private String edit_time;
    private List<HomeContentBean> list;

    public String getTitle_id() {
        return title_id == null ? "" : title_id;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style == null ? "" : style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getEdit_time() {
        return edit_time == null ? "" : edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public List<HomeContentBean> getList() {
        // Because the new list is stored, additions to it stay on this bean and every later call
        // returns the same list.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<HomeContentBean> list) {
        this.list = list;
    }
}

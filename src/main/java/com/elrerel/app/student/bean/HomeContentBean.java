/*
 * Holds one content item shown in a home module: three title lines, an image, content text, and
 * add and edit times. Most getters turn a null field into an empty string. getId and getTitle_id
 * return the stored value as is, so those two may yield null.
 */
package com.elrerel.app.student.bean;

/**
 * 首页课程内容
 */
public class HomeContentBean {

    /**
     * title_id : 模块id
     * title_text1 : 第一行标题
     * title_text2 : 第二行标题
     * title_text3 : 第三行标题
     * image : 图片
     * content : 相关内容
     */

    private String id;
    private String title_id;
    private String title_text1;
    private String title_text2;
    private String title_text3;
    private String image;
    private String content;
    /**
     * Both times are kept as raw strings, and their getters return "" when unset.
     */
    private String add_time;
    private String edit_time;

    public String getId() {
        // Unlike the text getters below, there is no null check here, so an id absent from the
        // data comes back as null.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle_id() {
        // This may return null, whereas ShowHomeBean.getTitle_id returns "" for a missing value.
        // Any comparison between the two needs to be null-safe.
        return title_id;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }

    public String getTitle_text1() {
        return title_text1 == null ? "" : title_text1;
    }

    public void setTitle_text1(String title_text1) {
        this.title_text1 = title_text1;
    }

    public String getTitle_text2() {
        return title_text2 == null ? "" : title_text2;
    }

    public void setTitle_text2(String title_text2) {
        this.title_text2 = title_text2;
    }

    public String getTitle_text3() {
        return title_text3 == null ? "" : title_text3;
    }

    public void setTitle_text3(String title_text3) {
        this.title_text3 = title_text3;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time == null ? "" : add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getEdit_time() {
        return edit_time == null ? "" : edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }
}

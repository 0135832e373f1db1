/*
 * Banner entry used by BannerLoadImage. Its getters turn a missing title, image or detail into an
 * empty string, and it has no setters.
 */
package com.elrerel.library.common.bean;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class BannerBean implements Serializable {
    private String title;//标题
    private String image;//图片
    private String detail;//详情页地址

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getDetail() {
        return detail == null ? "" : detail;
    }
}

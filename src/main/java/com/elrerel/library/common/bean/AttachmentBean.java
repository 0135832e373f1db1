/*
 * Attachment path and type. The getters turn null into an empty path and type "0", so an
 * attachment built with only a path reads as an image.
 */
package com.elrerel.library.common.bean;

import java.io.Serializable;

/**
 * 附件: type "0" 图片, "1" 视频, "2" 音频
 */
public class AttachmentBean implements Serializable {
    private String path;
    private String type;

    public AttachmentBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public String getType() {
        return type == null ? "0" : type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

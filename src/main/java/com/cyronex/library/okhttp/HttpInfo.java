/*
 * Carries one request's address, parameters, headers, method and optional download target into
 * OkHttpUtil, and carries the result text back out through retDetail. It can only be made through
 * the nested Builder, which writes straight into one instance, so build returns that same object
 * on every call.
 */
package com.cyronex.library.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求信息：地址、参数、请求头、方式(1 表单POST, 2 GET)，以及返回结果
 */
public class HttpInfo {

    String url;
    /**
     * Defaults to 2; OkHttpUtil treats 1 as a form POST and every other value as GET.
     */
    int requestType = 2;
    /**
     * Insertion-ordered, so parameters go out in the order they were added, and re-adding a key
     * replaces its value in place.
     */
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> heads = new LinkedHashMap<>();
    String downloadPath;//不为空时，返回内容保存到该文件
    String retDetail;

    private HttpInfo() {
    }

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * 成功时为返回内容(下载时为文件路径)，失败时为失败信息
     */
    public String getRetDetail() {
        return retDetail;
    }

    public static class Builder {
        private final HttpInfo info = new HttpInfo();

        public Builder addParam(String key, String value) {
            // Null becomes an empty value, so the parameter is still sent.
            info.params.put(key, value == null ? "" : value);
            return this;
        }

        public Builder addHead(String key, String value) {
            // A null header value is skipped entirely rather than sent empty.
            if (value != null) {
                info.heads.put(key, value);
            }
            return this;
        }

        public Builder setUrl(String url) {
            info.url = url;
            return this;
        }

        public Builder setRequestType(int requestType) {
            info.requestType = requestType;
            return this;
        }

        public Builder setDownloadPath(String path) {
            info.downloadPath = path;
            return this;
        }

        public HttpInfo build() {
            return info;
        }
    }
}

/*
 * Carries the home screen data: banner entries, the rolling message list and a counters object.
 * Each getter swaps a missing value for an empty list or a fresh Info and keeps it, so repeated
 * calls return the same instance.
 */
package com.elrerel.library.common.bean.response;

import com.elrerel.library.common.bean.BannerBean;
import com.elrerel.library.common.bean.MessageTypeBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页信息
 */
public class IndexResponse implements Serializable {
    private List<BannerBean> banner;//轮播图
    private List<MessageTypeBean> msg;//滚动消息
    private Info info;

    public List<BannerBean> getBanner() {
        if (banner == null) {
            banner = new ArrayList<>();
        }
        return banner;
    }

    public List<MessageTypeBean> getMsg() {
        if (msg == null) {
            msg = new ArrayList<>();
        }
        return msg;
    }

    public Info getInfo() {
        if (info == null) {
            info = new Info();
        }
        return info;
    }

    /**
     * 首页统计
     */
    public static class Info implements Serializable {
        /**
         * Stays 0 when no info object was present, because getInfo then builds an empty Info.
         */
        private int message_count;//未读消息数

        public int getMessage_count() {
            return message_count;
        }
    }
}

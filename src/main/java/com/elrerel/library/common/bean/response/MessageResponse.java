/*
 * Adds a list of MessageBean to APageRoot; getList creates and keeps an empty list when none is
 * set, so it never returns null.
 */
package com.elrerel.library.common.bean.response;

import com.elrerel.library.common.bean.APageRoot;
import com.elrerel.library.common.bean.MessageBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageResponse extends APageRoot {
    private List<MessageBean> list;

    public List<MessageBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}

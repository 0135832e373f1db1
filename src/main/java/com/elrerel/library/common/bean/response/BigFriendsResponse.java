/*
 * Adds a list of BigFriendsBean to what APageRoot carries; getList never returns null, since a
 * missing list is replaced by an empty one that is kept in the field.
 */
package com.elrerel.library.common.bean.response;

import com.elrerel.library.common.bean.APageRoot;
import com.elrerel.library.common.bean.BigFriendsBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 大朋友中心列表
 */
public class BigFriendsResponse extends APageRoot {
    private List<BigFriendsBean> list;

    public List<BigFriendsBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}

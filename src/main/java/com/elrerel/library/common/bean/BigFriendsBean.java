/*
 * Read-only campus record holding a name, address, phone and map link. Its getters return an empty
 * string instead of null, so views can show the values without null checks.
 */
package com.elrerel.library.common.bean;

import java.io.Serializable;

/**
 * 大朋友中心(校区)
 */
public class BigFriendsBean implements Serializable {
    private String name;//校区名称
    private String local_addr;//地址
    private String telephone;//电话
    private String map_link;//地图链接

    public String getName() {
        return name == null ? "" : name;
    }

    public String getLocal_addr() {
        return local_addr == null ? "" : local_addr;
    }

    public String getTelephone() {
        return telephone == null ? "" : telephone;
    }

    public String getMap_link() {
        return map_link == null ? "" : map_link;
    }
}

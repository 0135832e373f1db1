/*
 * Generic envelope for server replies, which Gson fills from the res_code, res_msg and res_data
 * keys.
 */
package com.elrerel.library.common.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

/**
 * 服务器应答: res_code, res_msg, res_data
 */
public class AResponseRoot<T> implements Serializable {
    private int res_code;
    private String res_msg;
    private T res_data;

    public static <T> AResponseRoot<T> fromJson(String json, Class<T> clazz) {
        // getParameterized builds AResponseRoot of clazz at runtime, so Gson parses res_data as
        // clazz rather than as a generic map.
        return new Gson().fromJson(json, TypeToken.getParameterized(AResponseRoot.class, clazz).getType());
    }

    public T getRes_data() {
        return res_data;
    }
}

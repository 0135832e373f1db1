/*
 * Wraps one private SharedPreferences file in which every value is kept as a string: put converts
 * the value, getString returns it raw and getEntity parses it back with Gson.
 */
package com.elrerel.library.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrerel.library.common.ApplicationCom;
import com.google.gson.Gson;

/**
 * 本地偏好存储: 字符串和数字按原文保存, 其他对象(如LoginBean)存为JSON
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        // Strings and numbers are stored through toString, so 5 becomes "5"; any other object
        // becomes JSON.
        String text = value == null ? null
                : value instanceof String || value instanceof Number ? value.toString() : new Gson().toJson(value);
        sp(context).edit().putString(key, text).apply();
    }

    public static String getString(String key) {
        return sp(ApplicationCom.getContext()).getString(key, null);
    }

    public static <T> T getEntity(Context context, String key, Class<T> cls) {
        // A missing key hands Gson a null string, which yields null.
        return new Gson().fromJson(sp(context).getString(key, null), cls);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}

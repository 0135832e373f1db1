/*
 * Caches strings on disk with an expiry time. put writes a file named after the key's hash code;
 * its first line is the expiry in epoch milliseconds and the rest is the value. getAsString
 * returns the value only while that time is still in the future. One shared instance owns the
 * cache subdirectory under the app's cache dir.
 */
package com.elrerel.library.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 带有效期的缓存: 每个键一个文件, 首行为到期时间(毫秒)
 */
public class CacheUtils {
    private static CacheUtils instance;
    private final File dir;

    private CacheUtils(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "CacheUtils");
        dir.mkdirs();
    }

    /**
     * Synchronized so that two threads can't both create the instance; the constructor keeps only
     * the directory, not the context.
     */
    public static synchronized CacheUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CacheUtils(context);
        }
        return instance;
    }

    /**
     * @param saveTime 保存的秒数
     */
    public void put(String key, String value, int saveTime) {
        // Multiplying by 1000L keeps the sum in long: saveTime 60 at time T gives T+60000 as the
        // first line.
        String text = (System.currentTimeMillis() + saveTime * 1000L) + "\n" + value;
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.valueOf(key.hashCode())))) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 过期或不存在时为null
     */
    public String getAsString(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            String text = new String(data, 0, Math.max(n, 0), "UTF-8");
            int split = text.indexOf('\n');
            // split > 0 requires a non-empty expiry line; an expired, malformed or unreadable
            // entry falls through to the delete below, so it is removed on the first read that
            // finds it invalid.
            if (split > 0 && Long.parseLong(text.substring(0, split)) > System.currentTimeMillis()) {
                return text.substring(split + 1);
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        file.delete();
        return null;
    }
}

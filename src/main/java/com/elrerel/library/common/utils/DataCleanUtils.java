/*
 * Measures and empties cache directories: getFolderSize sums file lengths recursively,
 * getFormatSize turns that byte count into a readable string, and cleanCustomCache deletes
 * everything beneath a directory.
 */
package com.elrerel.library.common.utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小与清理
 */
public class DataCleanUtils {

    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles is null for a plain file or a directory that can't be listed, so its own
        // length is used; a path that doesn't exist gives 0.
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    /**
     * 字节数转为 B/KB/MB/GB
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Bytes keep no decimals and larger units keep two: 500 gives "500B" and 1536 gives
        // "1.50KB".
        return new BigDecimal(size).setScale(i == 0 ? 0 : 2, RoundingMode.HALF_UP).toPlainString() + units[i];
    }

    /**
     * 删除目录下的所有文件, 保留目录本身
     */
    public static void cleanCustomCache(String filePath) {
        File[] files = new File(filePath).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                cleanCustomCache(f.getPath());
            }
            f.delete();
        }
    }
}

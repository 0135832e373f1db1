/*
 * File helpers for checking whether a path exists and for copying a bundled asset out to the
 * filesystem.
 */
package com.elrerel.library.common.utils;

import com.elrerel.library.common.ApplicationCom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceUtils {

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /**
     * 把assets中的文件复制到目标路径, 目录不存在时先建立
     */
    public static boolean copyAFileFromAssets(String assetName, String targetPath) {
        File target = new File(targetPath);
        // Creates any missing parent directories so that the output stream can be opened.
        target.getParentFile().mkdirs();
        // Both streams are closed by try-with-resources; the copy runs in 4096-byte chunks, and
        // any IOException, a missing asset included, yields false.
        try (InputStream in = ApplicationCom.getContext().getAssets().open(assetName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

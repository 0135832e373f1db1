/*
 * Hashes text as UTF-8 bytes with MD5 and returns the 16-byte digest as 32 hex characters, in
 * upper or lower case as asked.
 */
package com.cyronex.library.okhttp.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 */
public class EncryptUtil {

    /**
     * 32位MD5
     */
    public static String MD5StringTo32Bit(String text, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, and %02 pads to two
                // digits, so byte -1 gives ff and byte 10 gives 0a.
                sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

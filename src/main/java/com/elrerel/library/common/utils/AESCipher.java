/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns the result as single-line
 * Base64, or null if any step throws.
 */
package com.elrerel.library.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密
 */

public class AESCipher {

    /**
     * AES/CBC加密，结果为不换行的Base64，失败返回null
     *
     * @param data 明文
     * @param key  密钥
     * @param iv   IV
     * @return Base64密文
     */
    public static String encryptAES(String data, String key, String iv) {
        String cipherText = null;
        try {
            // The key must encode to 16, 24 or 32 bytes and the IV to 16 bytes; otherwise init
            // throws and the method returns null.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);
            // Padding rounds up to whole 16-byte blocks: 5 plaintext bytes give 16 cipher bytes
            // (24 Base64 characters), and 16 bytes give 32.
            byte[] encrypted = cipher.doFinal(data.getBytes());
            // NO_WRAP keeps the output on one line with no newline characters.
            cipherText = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            cipherText = null;
            e.printStackTrace();
        }
        return cipherText;
    }
}

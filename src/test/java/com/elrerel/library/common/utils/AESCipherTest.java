/*
 * Checks AESCipher.encryptAES against the JDK's own AES/CBC/PKCS5Padding decryption. Each
 * ciphertext must decrypt back to its input with the same key and IV, and bad arguments must make
 * it answer null.
 */
package com.elrerel.library.common.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AESCipherTest {
    /**
     * Both are 16 ASCII characters, so their UTF-8 bytes form a 128-bit AES key and the 16-byte IV
     * that CBC requires.
     */
    private static final String KEY = "k7Qm2xLp9Rt4Vw8Z", IV = "a1B2c3D4e5F6g7H8";

    /**
     * Reference decryption, independent of AESCipher: it Base64-decodes the text and undoes
     * AES-CBC with PKCS5 padding, so any other mode, padding or encoding in encryptAES makes the
     * round trip fail.
     */
    private static String decrypt(String base64, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    @Test
    public void encryptsSoThatAesCbcDecryptsAndFailsWithNull() throws Exception {
        // Doubling KEY gives 32 bytes, an AES-256 key.
        String long32 = KEY + KEY;
        StringBuilder text = new StringBuilder("{\"uid\":\"1001\",\"name\":\"Tom\"}");
        // Four self-appends repeat the 27-character JSON 16 times (432 characters), so the
        // ciphertext spans many blocks and its Base64 is longer than a 76-character line.
        for (int i = 0; i < 4; i++) {
            text.append(text);
        }
        for (String data : new String[]{"", "abc123", text.toString()}) {
            String cipherText = AESCipher.encryptAES(data, KEY, IV);
            assertFalse(cipherText.contains("\n"));
            assertEquals(data, decrypt(cipherText, KEY, IV));
            assertEquals(data, decrypt(AESCipher.encryptAES(data, long32, IV), long32, IV));
        }
        // Changing only the IV must change the ciphertext, so the IV argument has to reach the
        // cipher.
        assertNotEquals(AESCipher.encryptAES("abc123", KEY, IV), AESCipher.encryptAES("abc123", KEY, "0000000000000000"));

        // A 9-byte key and an 8-byte IV are invalid lengths, and encryptAES must answer null for
        // them rather than throw.
        assertNull(AESCipher.encryptAES("abc123", "short key", IV));
        assertNull(AESCipher.encryptAES("abc123", KEY, "short iv"));
        assertNull(AESCipher.encryptAES(null, KEY, IV));
    }
}

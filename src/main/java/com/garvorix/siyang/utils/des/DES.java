/*
 * Encrypts UTF-8 text with DES in CBC mode with PKCS5 padding and returns the ciphertext as a
 * single Base64 line.
 */
package com.garvorix.siyang.utils.des;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DES {

    /** DES/CBC/PKCS5Padding with key = IV = the 8 key bytes; Base64 without line breaks. */
    public static String encryptDES(String plain, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The key bytes also serve as the IV, and a DES CBC IV must be 8 bytes, so key has to
        // encode to exactly 8 UTF-8 bytes or init throws.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
        return Base64.encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}

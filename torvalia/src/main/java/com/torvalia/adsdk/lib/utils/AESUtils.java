package com.torvalia.adsdk.lib.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    /**
     * AES/ECB/PKCS5Padding with the key's UTF-8 bytes (16, 24 or 32 of them); the plain text is
     * read as UTF-8.
     */
    public static String decrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), "AES"));
        return new String(cipher.doFinal(data), Charset.forName("UTF-8"));
    }
}

/*
 * A single static call turns text into Base64 cipher text. The key and IV strings become byte
 * arrays of valid AES sizes, a CBC cipher encrypts the data with PKCS5 padding, and the result is
 * encoded. Every failure collapses to null, so callers must check for it.
 */
package com.example.lanct_unicom_health.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with text key and IV, as the verification-code API expects its "sign".
 */
public class AESUtil2 {

    /**
     * Encrypts the UTF-8 bytes of data and returns them in standard Base64 without line breaks.
     * The key's UTF-8 bytes are used as they are when they make a 16, 24 or 32 byte AES key, and
     * are otherwise cut or zero-padded to 16 bytes; the IV is always cut or zero-padded to 16
     * bytes. Returns null if encryption fails.
     */
    public static String encrypt(String data, String key, String iv) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
                // Example: a 20-byte key is cut to its first 16 bytes, and a 10-byte key gets six
                // zero bytes appended.
                keyBytes = Arrays.copyOf(keyBytes, 16);
            }
            byte[] ivBytes = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
            // Padding makes the output a multiple of 16 bytes: 5 bytes of data give 16, and 16
            // bytes give 32.
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

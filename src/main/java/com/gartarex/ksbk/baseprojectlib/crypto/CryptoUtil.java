/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns Base64 text. encrypt makes a
 * fresh 16-byte key on every call and returns it with the result; encryptWithKey uses a key the
 * caller gives as Base64.
 */
package com.gartarex.ksbk.baseprojectlib.crypto;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC encryption of request and response text, Base64 coded.
 */
public class CryptoUtil {

    /**
     * Encrypts the content with a new random key; the result holds "key" (the key, Base64) and
     * "date" (the encrypted content).
     */
    public static Map<String, String> encrypt(String content, byte[] iv) throws Exception {
        // 16 random bytes, so AES-128. A new key on every call means the same content never gives
        // the same output twice.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        String keyText = Base64.encodeToString(key, Base64.NO_WRAP);
        Map<String, String> result = new HashMap<>();
        result.put("key", keyText);
        result.put("date", encryptWithKey(keyText, content, iv));
        return result;
    }

    public static String encryptWithKey(String key, String content, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key string is decoded back to bytes, so it must be Base64 of 16, 24 or 32 bytes;
            // the IV must be 16 bytes.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
                    new IvParameterSpec(iv));
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a bad key or IV, comes out unchecked as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}

package com.gartarex.ksbk.baseprojectlib.crypto;

import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC encryption of request text and decryption of response text, Base64 coded.
 */
public class CryptoUtil {

    /**
     * Encrypts the content with a new random key; the result holds "key" (the key, Base64) and
     * "date" (the encrypted content).
     */
    public static Map<String, String> encrypt(String content, byte[] iv) throws Exception {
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
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The content that encryptWithKey gave for this key and iv; other text is an IOException.
     */
    public static String decryptWithKey(String key, String content, byte[] iv) throws IOException {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(content, Base64.NO_WRAP)), "UTF-8");
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}

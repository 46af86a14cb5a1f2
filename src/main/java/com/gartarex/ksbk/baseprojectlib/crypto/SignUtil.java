/*
 * Encrypts a short UTF-8 text with an RSA public key given as Base64 X.509 bytes and returns
 * Base64 cipher text.
 */
package com.gartarex.ksbk.baseprojectlib.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the server's public key.
 */
public class SignUtil {

    /**
     * @param publicKey an X.509 public key, Base64 coded
     * @return the encrypted data, Base64 coded
     */
    public static String encryptWithPublicKey(String data, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
        // PKCS#1 v1.5 padding caps the input at the key size in bytes minus 11, which is 245 bytes
        // for a 2048-bit key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}

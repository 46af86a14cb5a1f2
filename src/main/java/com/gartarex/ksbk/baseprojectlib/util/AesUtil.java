package com.gartarex.ksbk.baseprojectlib.util;

import android.util.Base64;

import com.gartarex.ksbk.baseprojectlib.ProjectConfig;
import com.gartarex.ksbk.baseprojectlib.crypto.CryptoUtil;

/**
 * Encrypts passwords before they are sent: AES-128/CBC with the app's key and
 * ProjectConfig.IV, Base64 coded. The same text always gives the same result.
 */
public class AesUtil {

    private static final String KEY = Base64.encodeToString("caipu-app-aes-16".getBytes(), Base64.NO_WRAP);

    public static String encrypt(String text) {
        return CryptoUtil.encryptWithKey(KEY, text, ProjectConfig.IV);
    }
}

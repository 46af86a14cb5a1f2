package com.gartarex.ksbk.baseprojectlib;

/**
 * Settings the app gives the library.
 */
public class ProjectConfig {

    /** The server's RSA public key (X.509, Base64) for EncryptInterceptor; the app sets none. */
    public static String PUBLIC_KEY;

    /** The AES initial vector of EncryptInterceptor and AesUtil. */
    public static byte[] IV = "0102030405060708".getBytes();

    /** The toolbar title colour; 0 keeps the theme's. */
    public static int titleColor;

    /** The toolbar's back icon; 0 keeps the theme's. */
    public static int backIcon;
}

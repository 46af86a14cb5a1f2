package com.example.ksbk.mybaseproject.Util;

/**
 * Holder the camera screens create beside the camera's login (uid, username, password), which
 * they read from MarketDetailBean.
 */
public class Credentials {
}

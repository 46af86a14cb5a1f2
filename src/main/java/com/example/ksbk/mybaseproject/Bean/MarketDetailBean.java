/*
 * Read-only shop holder filled by deserialization. It is Serializable, so it can be passed whole
 * to another screen. sale stays the string sent, and score is a float that reads 0 when absent.
 */
package com.example.ksbk.mybaseproject.Bean;

import java.io.Serializable;

/**
 * A shop of market/market_shop_list, with the login of its camera (uid, username, password).
 */
public class MarketDetailBean implements Serializable {

    private String shop_id;
    private String shop_name;
    private String image;
    private String phone;
    private String sale;
    /**
     * These three are plain strings that the getters return unchanged.
     */
    private String uid;
    private String username;
    private String password;
    private float score;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getImage() {
        return image;
    }

    public String getPhone() {
        return phone;
    }

    public String getSale() {
        return sale;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public float getScore() {
        return score;
    }
}

/*
 * Read-only wallet record. money and time stay the strings sent, so parse them before doing any
 * arithmetic.
 */
package com.example.ksbk.mybaseproject.Bean;

/**
 * A wallet record of user/wallet.
 */
public class ConsumptionBean {

    private String order_type;
    private String money;
    private String time;

    public String getOrder_type() {
        return order_type;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}

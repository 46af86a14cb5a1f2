/*
 * Carries the outcome of a payment: the channel as a PayType, a success flag and a text message.
 */
package com.example.ksbk.mybaseproject.Bean;

public class PayBroadcastResult {

    public static enum PayType {
        WECHAT,
        ALIPAY,
        NORMAL
    }

    /**
     * These fields have package access, so other classes in this package can read or change them
     * without going through the accessors.
     */
    PayType type;
    boolean result;
    String info;

    /**
     * Leaves type null and result false.
     */
    public PayBroadcastResult() {
    }

    public PayBroadcastResult(PayType type, boolean result, String info) {
        this.type = type;
        this.result = result;
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public PayType getType() {
        return type;
    }

    public boolean isResult() {
        return result;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setType(PayType type) {
        this.type = type;
    }
}

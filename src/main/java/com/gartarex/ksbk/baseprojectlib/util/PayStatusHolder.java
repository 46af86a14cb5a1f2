/*
 * One shared instance that stores a payment status int, which stays 0 until setStatus is called.
 */
package com.gartarex.ksbk.baseprojectlib.util;

/**
 * Holds the status of the last payment.
 */
public class PayStatusHolder {

    private static final PayStatusHolder instance = new PayStatusHolder();

    private int status;

    public static PayStatusHolder getInstance() {
        return instance;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

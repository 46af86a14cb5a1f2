/*
 * Holds balance and last_number as text. It is Serializable with no declared serialVersionUID, so
 * its serialized form depends on exactly these two fields.
 */
package com.example.ksbk.mybaseproject.Bean;

import java.io.Serializable;

public class WalletBean implements Serializable {

    private String balance;
    private String last_number;

    public String getBalance() {
        return balance;
    }

    public String getLast_number() {
        return last_number;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setLast_number(String last_number) {
        this.last_number = last_number;
    }
}

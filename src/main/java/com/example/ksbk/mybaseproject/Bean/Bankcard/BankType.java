/*
 * Read-only pair of bank id and name, filled only by deserialization since it has no setters.
 */
package com.example.ksbk.mybaseproject.Bean.Bankcard;

/**
 * A bank of bank/bank_category_list.
 */
public class BankType {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

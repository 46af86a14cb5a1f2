/*
 * Read-only spec holder. price stays the string sent and must be parsed before any sum. The object
 * is Serializable, so it can be passed between screens.
 */
package com.example.ksbk.mybaseproject.Bean.market;

import java.io.Serializable;

/**
 * One spec of a product that can be bought: its label (value) and price.
 */
public class ProductSpecs implements Serializable {

    private String id;
    private String value;
    private String price;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getPrice() {
        return price;
    }
}

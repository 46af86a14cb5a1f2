/*
 * Holds one image URL, filled only by deserialization.
 */
package com.example.ksbk.mybaseproject.Bean;

/**
 * A photo of a product.
 */
public class Photo {

    private String url;

    public String getUrl() {
        return url;
    }
}

/*
 * A lazily created process-wide singleton with no state of its own.
 */
package com.example.ksbk.mybaseproject.Util;

/**
 * The cart's process-wide holder. The cart itself lives on the server (cart/cart), so the shop page
 * only makes sure the holder exists.
 */
public class CartManager {

    private static CartManager instance;

    /**
     * synchronized keeps two threads calling for the first time from creating two instances.
     */
    public static synchronized CartManager getInstance() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }
}

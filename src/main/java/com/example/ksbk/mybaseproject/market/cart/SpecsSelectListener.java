/*
 * Callback that receives the spec chosen when add is pressed.
 */
package com.example.ksbk.mybaseproject.market.cart;

public interface SpecsSelectListener<T> {
    void onSpecsSelected(T specs);
}

/*
 * Callback contract that passes one value together with its integer index.
 */
package com.example.ksbk.mybaseproject.listeners;

public interface IndexedValueCallback<T> {

    void deliver(int index, T value);
}

/*
 * Single-method contract that passes one value of type T to a receiver.
 */
package com.example.ksbk.mybaseproject.listeners;

public interface ValueCallback<T> {

    void accept(T value);
}

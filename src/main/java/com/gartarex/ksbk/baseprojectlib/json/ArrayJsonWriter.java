/*
 * Keeps the inherited put-under-key behavior; only its type distinguishes it.
 */
package com.gartarex.ksbk.baseprojectlib.json;

public final class ArrayJsonWriter extends AbstractJsonWriter {
    public ArrayJsonWriter(String key) {
        super(key);
    }
}

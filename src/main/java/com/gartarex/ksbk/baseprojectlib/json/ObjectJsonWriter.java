/*
 * Keeps the inherited put-under-key behavior; only its type distinguishes it.
 */
package com.gartarex.ksbk.baseprojectlib.json;

public final class ObjectJsonWriter extends AbstractJsonWriter{
    public ObjectJsonWriter(String key) {
        super(key);
    }
}

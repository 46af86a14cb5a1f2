/*
 * Describes a parameterized ArrayList with one element type, so Gson can deserialize generic lists
 * at runtime. getOwnerType returns null because ArrayList is a top-level class.
 */
package com.example.ksbk.mybaseproject.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ListType implements ParameterizedType {

    private Type elementType;


    public ListType(Type elementType) {
        this.elementType = elementType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[] {elementType};
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return ArrayList.class;
    }


}

/*
 * Marker interface for items in a MultiTypeAdapter; it declares no methods.
 */
package com.example.ksbk.mybaseproject.recycler.multitype;

public interface ItemModel<T> {

}

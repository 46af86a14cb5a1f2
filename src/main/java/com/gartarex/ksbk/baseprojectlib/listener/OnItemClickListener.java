/*
 * Callback for a tap on a RecyclerView item, giving adapter, view, position and item data.
 */
package com.gartarex.ksbk.baseprojectlib.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(RecyclerView.Adapter holder, View view, int position, T data);
}

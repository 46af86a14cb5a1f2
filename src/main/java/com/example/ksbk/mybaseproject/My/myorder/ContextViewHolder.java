/*
 * Base view holder that inflates the given layout into the parent without attaching it, then keeps
 * the context for subclasses to use while binding.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ContextViewHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;

    public ContextViewHolder(Context context, ViewGroup parent, int layout) {
        super(LayoutInflater.from(context)
                .inflate(layout, parent, false));
        this.context = context;
    }
}

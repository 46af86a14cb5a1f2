/*
 * Base RecyclerView holder whose subclasses fill their row views from one item of type T in bind.
 */
package com.example.ksbk.mybaseproject.market.ProductViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BindableHolder<T> extends RecyclerView.ViewHolder {

    public BindableHolder(View itemView) {
        super(itemView);
    }

    abstract public void bind(T i);
}

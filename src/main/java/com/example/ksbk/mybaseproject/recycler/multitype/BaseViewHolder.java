/*
 * Base holder for multi-type lists. It inflates the layout against the parent without attaching
 * it, keeps the context for subclasses, and leaves bind to fill the view from one ItemModel.
 */
package com.example.ksbk.mybaseproject.recycler.multitype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseViewHolder<TH extends ItemModel> extends RecyclerView.ViewHolder {
    protected Context context;
    public BaseViewHolder(Context context, ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        this.context = context;
    }

    public abstract void bind(TH item);
}

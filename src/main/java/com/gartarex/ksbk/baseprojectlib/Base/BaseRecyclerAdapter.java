/*
 * Wires row clicks like BaseListAdapter, but the tapped item is looked up by position when the
 * click happens. The constructor and setData keep the given list without copying it, and setData
 * redraws every row.
 */
package com.gartarex.ksbk.baseprojectlib.Base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items; a tap on a row goes to the item click listener.
 * Subclasses create the holders and fill them in bindItem.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<T> data;
    /**
     * Protected, so subclasses can raise item clicks from their own views.
     */
    protected OnItemClickListener<T> listener;

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getItem runs at click time, so the item reported is whatever sits at the
                    // bound position then.
                    listener.onItemClick(BaseRecyclerAdapter.this, v, position, getItem(position));
                }
            }
        });
        // Unchecked cast: subclasses must create VH holders in onCreateViewHolder.
        bindItem((VH) holder, position, getItem(position));
    }

    protected void bindItem(VH holder, int position, T item) {
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return data.get(position);
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }
}

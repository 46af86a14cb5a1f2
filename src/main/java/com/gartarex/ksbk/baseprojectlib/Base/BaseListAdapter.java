/*
 * Holds a list without copying it: the list-taking constructor and setData keep the caller's own
 * list, so the caller's later changes show after a notify call. onBindViewHolder wires the row's
 * click, then hands the holder, cast to VH, to onBindItem.
 */
package com.gartarex.ksbk.baseprojectlib.Base;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter for a list shown as it is set; a tap on a row goes to the item click
 * listener. Subclasses create the holders and fill them in onBindItem.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<T> data;
    private OnItemClickListener<T> onItemClickListener;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    /**
     * The cast to Context only selects the one-argument Context constructor, which starts with an
     * empty list.
     */
    public BaseListAdapter(Activity activity) {
        this((Context) activity);
    }

    public BaseListAdapter(Activity activity, List<T> data) {
        this.context = activity;
        // A null list here makes getItemCount throw, so callers must pass a list.
        this.data = data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final T item = data.get(position);
        // The click reports the position and item this row was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseListAdapter.this, v, position, item);
                }
            }
        });
        // Unchecked cast: the subclass's onCreateViewHolder must return VH holders.
        onBindItem((VH) holder, position, item);
    }

    protected void onBindItem(VH holder, int position, T item) {
    }

    @Override
    public int getItemCount() {
        return data.size();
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
        this.onItemClickListener = listener;
    }
}

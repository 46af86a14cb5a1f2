/*
 * RecyclerView adapter that shows mixed ItemModel types by asking a MultiTypeRegistry. The item's
 * runtime class maps to a view type index, and that index maps back to the factory that builds the
 * holder. The holder then binds the item itself.
 */
package com.example.ksbk.mybaseproject.recycler.multitype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.gartarex.ksbk.baseprojectlib.Base.BaseRecyclerAdapter;

public class MultiTypeAdapter extends BaseRecyclerAdapter<ItemModel, BaseViewHolder> {
    MultiTypeRegistry registry;

    public MultiTypeAdapter(Context context, MultiTypeRegistry registry) {
        super(context);
        this.registry = registry;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position,
                                              ItemModel item) {
        holder.bind(item);
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the exact runtime class, so an instance of a subclass of a registered class does
        // not match that class's entry.
        Class<? extends ItemModel> itemType = getItem(position).getClass();
        return registry.positionOf(itemType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return registry.createViewHolder(viewType, getContext(), parent);
    }
}

/*
 * Shows a list of RegionAddress entries as one-line text rows and reports each tap back with the
 * row index and the entry. The list starts empty and is swapped out whole through setRegions.
 * After a swap the caller must notify the adapter itself. The click callback must be set before
 * any row is tapped.
 */
package com.example.ksbk.mybaseproject.Address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.Bean.RegionAddress;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.gartarex.caipu.R;

import java.util.ArrayList;
import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 until data arrives; setRegions later
     * replaces it by reference.
     */
    private List<RegionAddress> regions;
    private IndexedValueCallback<RegionAddress> itemClickListener;

    public RegionAdapter(Context context) {
        this.context = context;
        regions = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    @Override
    public RegionAdapter.RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the platform's built-in one-line list item, whose text view has the id
        // android.R.id.text1 that the holder looks up.
        View v = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1,parent,false);
        v.setBackground(context.getResources().getDrawable(R.color.white));
        return new RegionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, final int position) {
        holder.titleView.setText(regions.get(position).getValue());
        // The click reports the position captured at bind time, together with the entry found at
        // that position in the current list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.deliver(position,regions.get(position));
            }
        });
    }

    class RegionViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        public RegionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(android.R.id.text1);
        }
    }

    public void setItemClickListener(IndexedValueCallback<RegionAddress> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the backing list by reference; the caller then calls notifyDataSetChanged, as
     * RegionChooseFragment does after each load.
     */
    public void setRegions(List<RegionAddress> regions) {
        this.regions = regions;
    }
}

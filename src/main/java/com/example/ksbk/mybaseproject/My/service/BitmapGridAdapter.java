/*
 * Shows a list of bitmaps in a grid in reverse order, each cell with a delete marker that removes
 * the bitmap it sits on. getView maps cell position p to list index size − p − 1, hides the marker
 * on the last cell and hides the cell at position 5 entirely. The list is held by reference, so a
 * caller that passes its own list through setBitmaps and later edits it only needs
 * notifyDataSetChanged to show the change.
 */
package com.example.ksbk.mybaseproject.My.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class BitmapGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list so getCount returns 0 before setBitmaps; setBitmaps swaps in the
     * caller's list without copying it.
     */
    private List<Bitmap> bitmaps;

    public BitmapGridAdapter(Context context) {
        this.context = context;
        bitmaps = new ArrayList<>();
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridItemHolder holder;
        // A new cell is inflated once and its two views are cached in the tag; recycled cells
        // reuse that holder instead of searching again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_adapter, null);
            holder = new GridItemHolder();
            holder.image = (ShapeImageView) convertView.findViewById(R.id.iv_image);
            holder.pointView = (ImageView) convertView.findViewById(R.id.iv_point);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        // The last cell shows index 0, the first bitmap in the list, and gets no marker, so that
        // bitmap cannot be removed from the grid.
        if (position == bitmaps.size() - 1)
            holder.pointView.setVisibility(View.GONE);
        else
            holder.pointView.setVisibility(View.VISIBLE);

        // Position 5 is the sixth cell; with six bitmaps it is also the last cell and holds index
        // 0, so that bitmap is then not drawn.
        if (position == 5) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            if (bitmaps != null && bitmaps.size() > 0) {
                // Reverse lookup: with three bitmaps, position 0 draws index 2 and position 2
                // draws index 0.
                holder.image.setImageBitmap(bitmaps.get(bitmaps.size() - position - 1));

            }
            //删除
            final int index = bitmaps.size() - position - 1;
            // The index is fixed when the cell is bound; notifyDataSetChanged after the remove
            // rebinds every cell, so each listener gets its new index.
            holder.pointView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the element drawn at this cell's position.
                    bitmaps.remove(index);
                    BitmapGridAdapter.this.notifyDataSetChanged();
                }
            });
        }


        return convertView;
    }

    class GridItemHolder {
        private ShapeImageView image;
        private ImageView pointView;

    }

}

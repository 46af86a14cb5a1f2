/*
 * Lists ChildBean names in single-line rows and marks one selected entry by text colour alone. The
 * selected row uses the primary colour, and the others use the unselected tab colour. A tap stores
 * the holder's adapter position as the selection and passes the index and item to the
 * IndexedValueCallback, if one is set. It then redraws all rows. setItems swaps the list reference
 * without redrawing.
 */
package com.example.ksbk.mybaseproject.Main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.ChildBean;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.gartarex.caipu.R;

import java.util.ArrayList;
import java.util.List;

public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder>{
    private Context context;
    private List<ChildBean> items;
    private IndexedValueCallback<ChildBean> listener;
    /**
     * Starts at 0, so the first child shows as selected before any tap.
     */
    private int selectedPosition = 0;

    public ChildAdapter(Context context){
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.simple_textview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvText.setText(items.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The selection is read from getAdapterPosition at tap time. notifyDataSetChanged
                // then rebinds every row, so the old selection reverts to the unselected colour.
                selectedPosition = holder.getAdapterPosition();
                if (listener != null){
                    listener.deliver(position, items.get(position));
                }
                notifyDataSetChanged();
            }
        });
        // Both branches set the colour, because holders are recycled and would otherwise keep a
        // previous row's colour.
        if (position==selectedPosition){
            holder.tvText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            holder.tvText.setTextColor(context.getResources().getColor(R.color.tab_unselect_color));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_text)
        TextView tvText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemSelectListener(IndexedValueCallback<ChildBean> listener) {
        this.listener = listener;
    }

    public void setItems(List<ChildBean> items) {
        this.items = items;
    }

}

/*
 * Shows CateBean names as single-line rows and keeps exactly one of them highlighted. A tap
 * records the holder's adapter position as the selection and passes the index and item to the
 * IndexedValueCallback, if one is set. It then rebinds every row, so only the selected row gets
 * the highlight background and white text. The list starts empty, and setItems swaps it without
 * calling any notify method, so the rows redraw only once a notify call follows.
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

import com.example.ksbk.mybaseproject.Bean.CateBean;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CartMenuAdapter extends RecyclerView.Adapter<CartMenuAdapter.ViewHolder>{
    private Context context;
    private List<CateBean> items;
    private IndexedValueCallback<CateBean> listener;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted before any
     * tap.
     */
    private int selectedPosition = 0;

    public CartMenuAdapter(Context context){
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
                selectedPosition = holder.getAdapterPosition();
                ToastUtil.log("下标="+selectedPosition);
                if (listener != null){
                    listener.deliver(position, items.get(position));
                }
                // Rebinding all rows lets the previously highlighted row lose its colours while
                // the newly tapped row gains them.
                notifyDataSetChanged();
            }
        });
        // Both branches set the text colour and the background, because a recycled holder may
        // still carry the highlight from another row.
        if (position==selectedPosition){
            holder.tvText.setBackgroundResource(R.drawable.item_type_shop_bg);
            holder.tvText.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.tvText.setTextColor(context.getResources().getColor(R.color.black_text));
            holder.tvText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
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

    public void setItemSelectListener(IndexedValueCallback<CateBean> listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up at the next bind.
     */
    public void setItems(List<CateBean> items) {
        this.items = items;
    }

}

/*
 * Lists product specifications as radio buttons and keeps a single selection by index.
 * onBindViewHolder checks only the row whose position equals selectedIndex. A click stores its
 * position, rebinds every row so the old choice unchecks, then hands the index and ProductSpecs to
 * the listener set by setSelectionListener.
 */
package com.example.ksbk.mybaseproject.Main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.market.ProductSpecs;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.gartarex.caipu.R;

import java.util.ArrayList;
import java.util.List;

public class SpecificationAdapter extends RecyclerView.Adapter<SpecificationAdapter.ViewHolder> {

    private Context context;

    private List<ProductSpecs> specs;

    /**
     * Starts at 0, so the first spec is shown checked before any click, without the listener being
     * called.
     */
    private int selectedIndex = 0;

    private IndexedValueCallback<ProductSpecs> listener;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public SpecificationAdapter(Context context) {
        this.context = context;
        this.specs = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return specs.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view, so root layout parameters from the XML are not used.
        View view = View.inflate(context, R.layout.adapter_item_check, null);
        SpecificationAdapter.ViewHolder viewHolder = new SpecificationAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The label is the price and the value joined by a space, e.g. price 12 and value "500g"
        // give "12 500g".
        holder.checkButton.setText(specs.get(position).getPrice() + " " + specs.get(position).getValue());
        if (selectedIndex == position) {
            holder.checkButton.setChecked(true);
        } else {
            holder.checkButton.setChecked(false);
        }
        holder.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                notifyDataSetChanged();

                if (listener != null) {
                    listener.deliver(position, specs.get(position));
                }
            }
        });
    }

    /**
     * 设置选中回调
     *
     * @param l 回调
     */
    public void setSelectionListener(IndexedValueCallback<ProductSpecs> l) {
        this.listener = l;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check_button)
        RadioButton checkButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置修改了的规格数据
     *
     * @param specs 规格
     */
    public void setSpecs(List<ProductSpecs> specs) {
        // Swaps the list without notifying the adapter; selectedIndex keeps its old value against
        // the new list.
        this.specs = specs;
    }
}

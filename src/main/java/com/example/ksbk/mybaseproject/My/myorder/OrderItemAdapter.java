/*
 * Shows a list of OrderGoodBean items as rows inflated from order_item_adapter. setItems replaces
 * the list, and bindHolder fills each row's name, image, property and price from the item at its
 * position. The adapter stores the caller's list rather than a copy, so a change to that list
 * shows on the next redraw.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.OrderGoodBean;
import com.gartarex.caipu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw Adapter type, so onBindViewHolder casts the holder to ViewHolder; only holders
 * made by createHolder are passed back.
 */
public class OrderItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OrderGoodBean> items;

    public OrderItemAdapter(Context context) {
        this.context = context;
        // Starts empty, so getItemCount returns 0 until setItems is called.
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int i){
        View v = LayoutInflater.from(context).inflate
                (R.layout.order_item_adapter, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((ViewHolder) holder, i);
    }

    public void bindHolder(ViewHolder vh, int i){
        vh.goodsName.setText(items.get(i).getGoods_name());
        Glide.with(context).load("http://images.example/"+items.get(i).getThumb()).into(vh.image);
        // Unlike OrderDetailAdapter, this adapter shows the property line with the item's property
        // text.
        vh.property.setText(items.get(i).getProperty());
        // The price goes in as the raw string, with no currency sign added.
        vh.goodPrice.setText(items.get(i).getGoods_price());
        // Built as sign, price, slash, property, e.g. price 12 and property 500g give "￥12/500g".
        vh.unitPrice.setText("￥"+items.get(i).getGoods_price()+"/"+items.get(i).getProperty());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.property)
        TextView property;
        @BindView(R.id.good_price)
        TextView goodPrice;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.unit_price)
        TextView unitPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
    /**
     * Stores the given list itself; the caller must notify the adapter afterwards for rows to
     * redraw.
     */
    public void setItems(List<OrderGoodBean> items) {
        this.items = items;
    }
}

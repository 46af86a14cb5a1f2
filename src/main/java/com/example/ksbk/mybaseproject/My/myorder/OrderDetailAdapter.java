/*
 * Shows the goods of one order as RecyclerView rows. The activity passes the fetched list to
 * setGoods and then calls notifyDataSetChanged. Each row is inflated from
 * item_order_detail_adapter, and bindHolder fills it from the OrderGoodBean at its position. The
 * adapter keeps the caller's list rather than a copy.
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
public class OrderDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before any data arrives.
     */
    private List<OrderGoodBean> goods;

    public OrderDetailAdapter(Context context) {
        this.context = context;
        goods = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int i){
        View v = LayoutInflater.from(context).inflate
                (R.layout.item_order_detail_adapter, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((ViewHolder) holder, i);
    }

    public void bindHolder(ViewHolder vh, int i){
        // The thumb value is appended to a fixed base path, and Glide loads the result into the
        // row image.
        Glide.with(context).load("http://images.example/" + goods.get(i).getThumb()).into(vh.image);
        vh.goodsName.setText(goods.get(i).getGoods_name());
        vh.unitPrice.setText("￥"+goods.get(i).getGoods_price() + "/" + goods.get(i).getUnit());
        // The property line is hidden for every row in this list.
        vh.property.setVisibility(View.GONE);
        vh.goodPrice.setText("￥" + goods.get(i).getGoods_amount());
        vh.totalCost.setText("￥" + goods.get(i).getGoods_price());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.total_cost)
        TextView totalCost;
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
     * Keeps the caller's list itself; the caller must call notifyDataSetChanged afterwards, as
     * onCreate does.
     */
    public void setGoods(List<OrderGoodBean> goods) {
        this.goods = goods;
    }
}

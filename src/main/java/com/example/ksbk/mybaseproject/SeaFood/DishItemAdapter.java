/*
 * Shows a list of ShopBean entries as RecyclerView rows, each an inflated adapter_item_dish
 * layout. setDishes replaces the list, and getItemCount and bindDish read it by position.
 * setDishes calls no notify method, so the caller must notify the RecyclerView itself.
 * onCreateViewHolder delegates to createDishHolder, and onBindViewHolder delegates to bindDish.
 * bindDish fills each row and attaches a click handler that passes the position and entry to the
 * listener from setOnItemClickListener.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.ShopBean;
import com.example.ksbk.mybaseproject.UI.RatingBarPlus;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DishItemAdapter extends RecyclerView.Adapter {


    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setDishes is called. setDishes stores the
     * caller's list reference itself, so later changes to that list show through.
     */
    private List<ShopBean> dishes=new ArrayList<>();
    /**
     * Optional. While it is null, row clicks do nothing.
     */
    private IndexedValueCallback<ShopBean> listener;


    public DishItemAdapter(Context context) {
            this.context=context;
    }

    @Override
    public int getItemCount() {
        return dishes.size();
    }


    public ViewHolder createDishHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_item_dish, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindDish((ViewHolder) holder, position);
    }

    public void bindDish(final ViewHolder holder, final int position) {

        // The entry's image path is appended to a fixed base address, and Glide loads the result
        // into the row's ImageView.
        Glide.with(context)
                .load("http://images.example/" + dishes.get(position).getImage())
                .into(holder.image);
        holder.dishName.setText(dishes.get(position).getName());
        holder.appraise.setRating(dishes.get(position).getScore());

        // A null sale count shows as "0". Any other value is shown as it is.
        if (dishes.get(position).getSale() == null) {
            holder.saleNum.setText("0");
        } else
            holder.saleNum.setText((dishes.get(position).getSale()));

        // Builds a pattern whose two placeholders take the start price d and the delivery fee f. A
        // value of zero is shown with no decimals, any other with two. For example, "20" and "0"
        // give "20.00元起送 | 配送费:￥ 0".
        try {
            double d = Double.parseDouble(dishes.get(position).getStart_price());
            double f = Double.parseDouble(dishes.get(position).getDeliver_fee());
            String price = "";
            if (d == 0) {
                price = price + "%.0f元起送 | ";

            } else {
                price = price + "%.2f元起送 | ";

            }
            if (f == 0) {
                price = price + "配送费:￥ %.0f";
            } else {
                price = price + "配送费:￥ %.2f";
            }

            holder.startTv.setText(String.format(price, d, f));
        } catch (NumberFormatException e) {
            // A non-numeric price or fee is passed to ToastUtil.handleException, and startTv is
            // not set for this row.
            ToastUtil.handleException(e);
        }
        if (dishes.get(position).getDistance() != null) {
            // Visibility is set back to VISIBLE because a recycled row may have been hidden by an
            // earlier bind.
            holder.distance.setVisibility(View.VISIBLE);
            try {
                // A value above 1 is shown in km. A value of 1 or below is multiplied by 1000 and
                // shown in m, so "1.5" gives "1.50km" and "0.25" gives "250.00m".
                double s = Double.parseDouble(dishes.get(position).getDistance());

                if (s > 1) {
                    holder.distance.setText(String.format("%.2fkm", s));
                } else {
                    holder.distance.setText(String.format("%.2fm", s * 1000));

                }
            } catch (NumberFormatException e) {
                // Non-numeric distance hides the view, as a null one does.
                holder.distance.setVisibility(View.GONE);
            }
        } else {
            holder.distance.setVisibility(View.GONE);
        }
        // Only "0" and "1" set text. Any other value, null included, leaves depositTv empty.
        holder.depositTv.setText("");
        if (dishes.get(position).getIs_deposit() != null) {
            switch (dishes.get(position).getIs_deposit()) {
                case "0":
                    holder.depositTv.setText("未交纳保证金");
                    break;
                case "1":
                    holder.depositTv.setText("已交纳保证金");
                    break;
            }
        }
        // The tag is cleared when absent so that a recycled row does not show an earlier entry's
        // tag.
        if (dishes.get(position).getTag() != null) {
            holder.tagTv.setText("标签：" + dishes.get(position).getTag());
        } else {
            holder.tagTv.setText("");
        }

        // A new listener replaces the old one on every bind. When clicked, it reports the position
        // captured here and reads the entry at that index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {

                    listener.deliver(position,dishes.get(position));
                }
            }
        });
    }

    public void setOnItemClickListener(IndexedValueCallback<ShopBean> listener) {
        this.listener = listener;
    }
    public void setDishes(List<ShopBean> dishes) {
        this.dishes = dishes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDishHolder(parent, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.dish_name)
        TextView dishName;
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.appraise)
        RatingBarPlus appraise;
        @BindView(R.id.tv_sale)
        TextView tvSale;
        @BindView(R.id.sale_num)
        TextView saleNum;
        @BindView(R.id.start_tv)
        TextView startTv;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.deposit_tv)
        TextView depositTv;
        @BindView(R.id.tag_tv)
        TextView tagTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Renders ShopBean entries as rows in a list built on LoadMoreAdapter. The base class hands each
 * row's entry to bindViewHolder as an Object. onCreateItemViewHolder inflates adapter_item_dish
 * through createDishHolder, and bindViewHolder casts both holder and entry before calling
 * bindDish. Unlike DishItemAdapter, it takes the entry as a parameter instead of indexing a list.
 * It also shows price and fee without parsing them and attaches no click handler.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;

public class DishItemNewAdapter extends LoadMoreAdapter {

    public DishItemNewAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }


    protected ViewHolder createDishHolder(ViewGroup parent, int viewType) {
        // Takes the context from the base class. attachToRoot is false so that RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_dish, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object obj) {
        // Both casts assume the base adapter supplies this class's ViewHolder and ShopBean items.
        // Any other type throws ClassCastException.
        bindDish((ViewHolder) holder, position, (ShopBean) obj);
    }


    protected void bindDish(final ViewHolder holder, final int position, ShopBean data) {

        Glide.with(getContext())
                .load("http://images.example/" + data.getImage())
                .into(holder.image);
        holder.dishName.setText(data.getName());
        holder.appraise.setRating(data.getScore());

        // A null sale count is shown as "0".
        if (data.getSale() == null) {
            holder.saleNum.setText("0");
        } else
            holder.saleNum.setText((data.getSale()));


        // The price line joins the start price and delivery fee strings without parsing or
        // rounding, so "20" and "5" give "20元起送 | 配送费:￥5".
        SpannableString spannableString;
        StringBuilder tint = new StringBuilder();
        tint.append(data.getStart_price());
        tint.append("元起送 | 配送费:￥");
        tint.append(data.getDeliver_fee());
        spannableString = new SpannableString(tint.toString());


        holder.startTv.setText(spannableString);

        // A null, empty or non-numeric distance clears the view's text. Above 1 it shows in
        // kilometres, otherwise in metres, so "0.8" shows as "约800.00米".
        if (!TextUtils.isEmpty(data.getDistance())) {
            try {
                // Parsed as a float. A value of exactly 1 takes the metre branch and shows
                // "约1000.00米".
                float distance = Float.parseFloat(data.getDistance());
                float val;
                if (distance > 1) {
                    val = distance;
                    holder.distance.setText(String.format("约%.2f千米", val));
                } else {
                    val = distance * 1000;
                    holder.distance.setText(String.format("约%.2f米", val));

                }
            } catch (NumberFormatException e) {
                holder.distance.setText("");
            }
        } else {
            holder.distance.setText("");
        }
        // Only "0" and "1" set text. Any other value, null included, leaves depositTv empty.
        holder.depositTv.setText("");
        if (data.getIs_deposit() != null) {
            switch (data.getIs_deposit()) {
                case "0":
                    holder.depositTv.setText("未交纳保证金");
                    break;
                case "1":
                    holder.depositTv.setText("已交纳保证金");
                    break;
            }
        }
        // The tag text is cleared when absent, so a recycled row drops an earlier tag.
        if (data.getTag() != null) {
            holder.tagTv.setText("标签：" + data.getTag());
        } else {
            holder.tagTv.setText("");
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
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

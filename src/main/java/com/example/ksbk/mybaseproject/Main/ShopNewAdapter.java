/*
 * Shows a list of shops in a RecyclerView, one inflated row per ShopBean, and opens
 * ShopDetailActivity when a row is tapped. onBindViewHolder formats the image, name, ratio,
 * prices, distance and score from the bean at that position. The click passes the shop's id, name
 * and image together with the current type, and both the list and the type can be replaced later.
 */
package com.example.ksbk.mybaseproject.Main;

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
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.List;

public class ShopNewAdapter extends RecyclerView.Adapter<ShopNewAdapter.ViewHolder> {
    private Context context;
    private List<ShopBean> shops;
    /**
     * Sent as a string to ShopDetailActivity on click; stays 1 unless setType changes it.
     */
    private int type = 1;

    public ShopNewAdapter(Context context, List<ShopBean> shops) {
        this.context = context;
        this.shops = shops;
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            Glide.with(context).load("http://images.example/" + shops.get(position).getImage()).into(holder.img);
            holder.shop_name.setText(shops.get(position).getName());
            // The ratio is shown as a percentage using double formatting, so 0.5 gives "50.0%".
            holder.closing.setText(shops.get(position).getRatio() * 100.0 + "%");
            holder.start_price.setText(shops.get(position).getStart_price() + "元起送");
            holder.deliver_fee.setText("配送费￥" + shops.get(position).getDeliver_fee());
            // Distance arrives as a string that is treated as kilometres: "2.34" truncates to 2
            // and shows "2.3 km", while "0.456" truncates to 0 and shows "456 m". A non-numeric
            // string throws and is caught below.
            if (shops.get(position).getDistance() != null) {
                double distance = Double.parseDouble(shops.get(position).getDistance());
                if ((int) distance > 0) {
                    holder.tv_distance.setText(String.format("%.1f km", distance));
                } else {
                    holder.tv_distance.setText(String.format("%.0f m", distance * 1000));
                }
            } else {
                // Cleared so a recycled row does not keep the previous shop's distance.
                holder.tv_distance.setText("");
            }
            holder.appraise.setRating(shops.get(position).getScore());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopDetailActivity.startWithPosition(context, "" + type, shops.get(position)
                            .getShop_id(), shops.get(position).getName(), 1, shops.get(position).getImage());
                }
            });
        } catch (Exception e) {
            ToastUtil.logError(e.getMessage());
        }
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter for the rows to update.
     */
    public void setShops(List<ShopBean> shops) {
        this.shops = shops;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.shop_name)
        TextView shop_name;
        @BindView(R.id.closing)
        TextView closing;
        @BindView(R.id.appraise)
        RatingBarPlus appraise;
        @BindView(R.id.start_price)
        TextView start_price;
        @BindView(R.id.deliver_fee)
        TextView deliver_fee;
        @BindView(R.id.tv_distance)
        TextView tv_distance;

        public ViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}

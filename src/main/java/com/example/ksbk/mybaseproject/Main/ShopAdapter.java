/*
 * Shows a list of shops in a RecyclerView, one row per ShopBean, on top of the paging behaviour of
 * LoadMoreAdapter. The base class asks for holders and bound rows through onCreateItemViewHolder
 * and bindViewHolder, which forward to createHolder and bindShop. bindShop loads the shop image
 * with Glide and fills the price, fee, rating, closing ratio and distance views, whose fields the
 * nested ViewHolder gets from ButterKnife.
 */
package com.example.ksbk.mybaseproject.Main;

import android.content.Context;
import com.example.ksbk.mybaseproject.UI.RatingBarPlus;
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
import com.example.ksbk.mybaseproject.Bean.ShopBean;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;

public class ShopAdapter extends LoadMoreAdapter {
    public ShopAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected ShopAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets proper layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_adapter, parent, false);
        return new ShopAdapter.ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        // Both casts assume every item is a ShopBean and every holder came from createHolder;
        // anything else throws ClassCastException.
        bindShop((ViewHolder) holder, position, (ShopBean) item);
    }

    protected void bindShop(ViewHolder holder, final int position, ShopBean bean) {
        Glide.with(getContext()).load("http://images.example/" + bean.getImage()).into(holder.img);
        holder.shopName.setText(bean.getName());
        // Ratio is scaled and printed as a double, e.g. 0.25 gives "25.0%".
        holder.closing.setText(bean.getRatio() * 100.0 + "%");
        holder.startPrice.setText(bean.getStart_price() + "元起送");
        holder.deliverFee.setText("配送费￥" + bean.getDeliver_fee());
        holder.appraise.setRating(bean.getScore());
        // Visibility is set in every branch because holders are recycled and a row hidden for one
        // shop must be shown again for the next.
        if (bean.getDistance()!=null){
            holder.tvDistance.setVisibility(View.VISIBLE);
            // A distance string that is not a number hides the view.
            try {
                double distance=Double.parseDouble(bean.getDistance());
                // Values above 1 are shown as kilometres with two decimals ("2.5" gives "2.50km");
                // 1 or less is shown in metres ("0.3" gives "300.00m", exactly "1" gives
                // "1000.00m").
                if(distance>1){
                    holder.tvDistance.setText(String.format("%.2fkm",distance));

                }else {
                    holder.tvDistance.setText(String.format("%.2fm",distance*1000));
                }
            } catch (NumberFormatException e) {
                holder.tvDistance.setVisibility(View.GONE);
            }
        }else {
            holder.tvDistance.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.start_price)
        TextView startPrice;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.deliver_fee)
        TextView deliverFee;
        @BindView(R.id.closing)
        TextView closing;
        @BindView(R.id.layout_closing)
        LinearLayout layoutClosing;
        @BindView(R.id.appraise)
        RatingBarPlus appraise;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.tv_distance)
        TextView tvDistance;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through ShopAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows MarketDetailBean items in a paging RecyclerView list built on LoadMoreAdapter, with a
 * rating, image, name, sales count and a phone icon per row. The base class goes through
 * onCreateItemViewHolder and bindViewHolder to createHolder and bindShop. Tapping the phone icon
 * checks the phone permission group through PermissionManager: if it is held, dialPhone opens the
 * dialer; otherwise it requests it and either dials on grant or shows a dialog asking for the
 * permission.
 */
package com.example.ksbk.mybaseproject.Main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.MarketDetailBean;
import com.example.ksbk.mybaseproject.UI.DialogBuilder;
import com.example.ksbk.mybaseproject.permission.PermissionCallback;
import com.example.ksbk.mybaseproject.permission.PermissionManager;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class ShopDetailAdapter extends LoadMoreAdapter {
    public ShopDetailAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected ShopDetailAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_shop, parent, false);
        return new ShopDetailAdapter.ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        // Casts assume every item is a MarketDetailBean and every holder came from createHolder;
        // anything else throws ClassCastException.
        bindShop((ShopDetailAdapter.ViewHolder) holder, position, (MarketDetailBean) item);
    }

    protected void bindShop(final ShopDetailAdapter.ViewHolder holder, final int position, final MarketDetailBean bean) {
        holder.appraise.setRating(bean.getScore());
        // Image path from the bean is appended to a fixed base URL and loaded into img with Glide.
        Glide.with(getContext()).load("http://images.example/" + bean.getImage()).into(holder.img);
        holder.shopName.setText(bean.getShop_name());
        // Sale count is shown after a fixed label prefix.
        holder.sale.setText("已售:"+bean.getSale());
        holder.vedio_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A new listener is set on each bind, so a recycled holder always dials the phone of the
        // bean it currently shows.
        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already granted: dial at once without a prompt.
                if (PermissionManager.getInstance().hasPermissions(getContext(), new String[]{Manifest.permission_group.PHONE})) {
                    dialPhone(bean.getPhone());
                } else {
                    // The request needs an Activity, so getContext() must be one; a different
                    // context throws ClassCastException at tap time.
                    PermissionManager.getInstance().requestPermissions((Activity) getContext(), new String[]{Manifest.permission_group.PHONE}, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            dialPhone(bean.getPhone());
                        }

                        @Override
                        public void onDenied(String s) {
                            // On denial the user only sees a dialog asking to grant the
                            // permission; no dial happens.
                            new DialogBuilder.AlertDialogBuilder(getContext()).setMessage(R.string.give_permission).create().show();
                        }
                    });
                }

            }
        });
    }
    private void dialPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in, e.g. "tel:12345", and leaves
        // placing the call to the user.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));

        // NEW_TASK lets startActivity run from a context that is not an Activity.
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(dialIntent);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ShapeImageView img;
        @BindView(R.id.pin)
        TextView pin;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.vedio_img)
        ImageView vedio_img;
        @BindView(R.id.phone)
        ImageView phone;
        @BindView(R.id.appraise)
        AppCompatRatingBar appraise;
        @BindView(R.id.sale)
        TextView sale;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through ShopDetailAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}

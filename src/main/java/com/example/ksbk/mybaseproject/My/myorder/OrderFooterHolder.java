/*
 * Holds the footer row's two text views, the order total and the action button label, looked up
 * once by id when the holder is created.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartarex.caipu.R;

public class OrderFooterHolder extends RecyclerView.ViewHolder {
    public TextView totalPriceTv;
    public TextView priceTv;

    public OrderFooterHolder(View itemView) {
        super(itemView);
        totalPriceTv = (TextView) itemView.findViewById(R.id.tv_total_price);
        priceTv = (TextView) itemView.findViewById(R.id.tv_price);
    }
}

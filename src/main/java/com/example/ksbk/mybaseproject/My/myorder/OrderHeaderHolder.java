/*
 * Holds the header row's two text views, the order number and the creation date, looked up once by
 * id when the holder is created.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartarex.caipu.R;

public class OrderHeaderHolder extends RecyclerView.ViewHolder {
    public TextView orderSnTv;
    public TextView createTimeTv;

    public OrderHeaderHolder(View itemView) {
        super(itemView);
        orderSnTv = (TextView) itemView.findViewById(R.id.fr_order_sn);
        createTimeTv = (TextView) itemView.findViewById(R.id.fr_create_time);
    }
}

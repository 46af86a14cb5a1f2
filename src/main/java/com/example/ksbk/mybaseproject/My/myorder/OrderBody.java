/*
 * View holder for one goods row in an order. bind fills the name, a price-per-unit label and the
 * price in tvNum, and loads the thumbnail with Glide.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.GoodsBean;
import com.example.ksbk.mybaseproject.Util.ImageUrlUtil;
import com.gartarex.caipu.R;

public class OrderBody extends ContextViewHolder<GoodsBean>{
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * The superclass always receives adapter_item_order_body; ButterKnife binds after super
     * returns so that itemView exists.
     */
    public OrderBody(Context context, ViewGroup parent, int layoutResId) {
        super(context, parent, R.layout.adapter_item_order_body);
        ButterKnife.bind(this, itemView);
    }


    /**
     * Sets tvPrice to the fullwidth yuan sign, then price, "/" and unit, so a price of 12 per jin
     * shows as "￥12/jin".
     */
    public void bind(GoodsBean data) {
        tvName.setText(data.getGoods_name());
                        SpannableString ss = new SpannableString(String.format("\u00a5  %1$s/%2$s",data.getGoods_price(),data.getUnit()));
                        ss.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvPrice.setText("\uffe5"+data.getGoods_price()+"/"+data.getUnit());
        // The thumbnail path is made into a full URL by ImageUrlUtil before Glide loads it into
        // ivIcon.
        Glide.with(context).load(ImageUrlUtil.getFullUrl(data.getThumb())).into(ivIcon);
        tvNum.setText("\uffe5"+data.getGoods_price());
        // Each bind sets a new listener, which replaces the old one, so a recycled holder never
        // stacks listeners.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}

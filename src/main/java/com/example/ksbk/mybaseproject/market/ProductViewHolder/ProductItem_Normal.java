/*
 * Row holder that inflates item_product_normal, binds its thumbnail, name and price views with
 * ButterKnife, and fills them from a Product. The thumbnail is loaded by Glide from a fixed host
 * plus the product's thumbnail path. The price is shown as the money unit and the price, separated
 * by two spaces.
 */
package com.example.ksbk.mybaseproject.market.ProductViewHolder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.market.Product;
import com.gartarex.caipu.R;

public class ProductItem_Normal extends ProductHolder {

    Context context;

    @BindView(R.id.product_thum)
    ImageView productThum;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_price)
    TextView productPrice;

    public ProductItem_Normal(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_product_normal, parent, false));
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    @Override
    public void bind(Product product) {
        // The image URL is the fixed host prefix followed by the product's thumbnail path.
        Glide.with(context)
                .load("http://shop.example/"+product.getProductThum())
                .into(productThum);
        productName.setText(product.getProductName());
        // shrink the currency unit in front of the price
        SpannableString text = new SpannableString(product.getMoneyUnit()+"  "+product.getProductPrice());
        // The span covers only the unit's characters; for example, unit ¥ and price 12.5 give ¥,
        // two spaces and 12.5, with only the first character at 75% size. getMoneyUnit must not be
        // null, since its length is read.
        text.setSpan(new RelativeSizeSpan(0.75f), 0, product.getMoneyUnit().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        productPrice.setText(text);

    }
}

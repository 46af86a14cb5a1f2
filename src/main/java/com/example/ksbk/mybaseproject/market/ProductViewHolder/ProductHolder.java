/*
 * Abstract RecyclerView holder for product rows; each subclass inflates its own layout and fills
 * it from a Product in bind.
 */
package com.example.ksbk.mybaseproject.market.ProductViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.ksbk.mybaseproject.Bean.market.Product;

public abstract class ProductHolder extends RecyclerView.ViewHolder {
    public ProductHolder(View itemView) {
        super(itemView);
    }

    abstract public void bind(Product product);

}

/*
 * Finds the thumbnail, name and price views of a ProductItem_Normal by id and assigns them to its
 * fields. unbind nulls those three fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.example.ksbk.mybaseproject.market.ProductViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class ProductItem_Normal_ViewBinding<T extends ProductItem_Normal> implements Unbinder {
  protected T target;

  public ProductItem_Normal_ViewBinding(T target, View source) {
    this.target = target;

    target.productThum = Utils.findRequiredViewAsType(source, R.id.product_thum, "field 'productThum'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productThum = null;
    target.productName = null;
    target.productPrice = null;

    this.target = null;
  }
}

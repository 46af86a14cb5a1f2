/*
 * Fills and clears the six view fields of an OrderItemAdapter row holder. The constructor looks up
 * each id under the row view and checks its type, throwing if an id is missing or the view has
 * another type. unbind nulls those fields, and a second unbind throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class OrderItemAdapter$ViewHolder_ViewBinding<T extends OrderItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * ButterKnife.bind(this, itemView) in the holder's constructor reaches this, so all six fields
   * are set before bindHolder uses them.
   */
  public OrderItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.property = Utils.findRequiredViewAsType(source, R.id.property, "field 'property'", TextView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'goodPrice'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unit_price, "field 'unitPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.goodsName = null;
    target.property = null;
    target.goodPrice = null;
    target.layout = null;
    target.unitPrice = null;

    this.target = null;
  }
}

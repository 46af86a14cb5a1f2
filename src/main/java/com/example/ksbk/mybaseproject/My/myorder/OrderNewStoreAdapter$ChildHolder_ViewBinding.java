/*
 * Connects a goods row holder to the views of its inflated row: the constructor finds the image,
 * the four text views and the LinearLayout by id and assigns them to the holder, and unbind sets
 * them all back to null. Each lookup is required and type-checked, so the child layout must supply
 * every id with the matching widget class. unbind can run once per binding, because it clears
 * target and throws when it finds it already cleared.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class OrderNewStoreAdapter$ChildHolder_ViewBinding<T extends OrderNewStoreAdapter.ChildHolder> implements Unbinder {
  protected T target;

  public OrderNewStoreAdapter$ChildHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.property = Utils.findRequiredViewAsType(source, R.id.property, "field 'property'", TextView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'goodPrice'", TextView.class);
    // The layout field is looked up as a LinearLayout, so the view with this id must be one or a
    // subclass.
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

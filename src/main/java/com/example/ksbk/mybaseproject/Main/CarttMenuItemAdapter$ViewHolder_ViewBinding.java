/*
 * Looks up, by id within the item view, the eight views that a CarttMenuItemAdapter.ViewHolder
 * needs and assigns them to its fields. findRequiredViewAsType fails if a view is missing or of
 * another type. Unbinding sets every one of those fields to null, then drops the target so that a
 * second unbind throws.
 */
package com.example.ksbk.mybaseproject.Main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class CarttMenuItemAdapter$ViewHolder_ViewBinding<T extends CarttMenuItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CarttMenuItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.shopImg = Utils.findRequiredViewAsType(source, R.id.shop_img, "field 'shopImg'", ShapeImageView.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tv_specification, "field 'tvSpecification'", TextView.class);
    target.soldNumber = Utils.findRequiredViewAsType(source, R.id.sold_number, "field 'soldNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.vedioIcon = Utils.findRequiredViewAsType(source, R.id.vedio_icon, "field 'vedioIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared; throwing here stops a second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopImg = null;
    target.tvSpecification = null;
    target.soldNumber = null;
    target.tvPrice = null;
    target.tvUnit = null;
    target.layout = null;
    target.shopName = null;
    target.vedioIcon = null;

    // Dropping the target reference marks this binding as spent and releases the holder.
    this.target = null;
  }
}

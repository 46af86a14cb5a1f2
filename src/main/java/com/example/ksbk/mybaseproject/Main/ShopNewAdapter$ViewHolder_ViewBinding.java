/*
 * Looks up each view of a shop row by its id in the source view and stores it in the matching
 * field of the ViewHolder, and unbind later sets those fields back to null. Each lookup is
 * required, so a layout lacking one of these ids fails at binding time instead of leaving a null
 * field.
 */
package com.example.ksbk.mybaseproject.Main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.RatingBarPlus;
import com.gartarex.caipu.R;

public class ShopNewAdapter$ViewHolder_ViewBinding<T extends ShopNewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ShopNewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
    target.closing = Utils.findRequiredViewAsType(source, R.id.closing, "field 'closing'", TextView.class);
    target.appraise = Utils.findRequiredViewAsType(source, R.id.appraise, "field 'appraise'", RatingBarPlus.class);
    target.start_price = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'start_price'", TextView.class);
    target.deliver_fee = Utils.findRequiredViewAsType(source, R.id.deliver_fee, "field 'deliver_fee'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.shop_name = null;
    target.closing = null;
    target.appraise = null;
    target.start_price = null;
    target.deliver_fee = null;
    target.tv_distance = null;
  }
}

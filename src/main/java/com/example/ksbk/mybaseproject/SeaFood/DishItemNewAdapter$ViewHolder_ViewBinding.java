/*
 * Binds the ten view fields of DishItemNewAdapter.ViewHolder to views in the shared
 * adapter_item_dish layout, and clears them later. The constructor runs from ButterKnife.bind when
 * the holder is built, and looks up each id in the row view. unbind sets every field and the
 * stored target to null. Calling unbind again is rejected with an exception, so each binding
 * instance is single-use.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.RatingBarPlus;
import com.gartarex.caipu.R;

public class DishItemNewAdapter$ViewHolder_ViewBinding<T extends DishItemNewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * The stored target is what unbind later clears.
   */
  public DishItemNewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, naming the field in its
    // message. The layout therefore needs every one of these ids.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.dishName = Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'dishName'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.appraise = Utils.findRequiredViewAsType(source, R.id.appraise, "field 'appraise'", RatingBarPlus.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.saleNum = Utils.findRequiredViewAsType(source, R.id.sale_num, "field 'saleNum'", TextView.class);
    target.startTv = Utils.findRequiredViewAsType(source, R.id.start_tv, "field 'startTv'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.depositTv = Utils.findRequiredViewAsType(source, R.id.deposit_tv, "field 'depositTv'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.dishName = null;
    target.tv = null;
    target.appraise = null;
    target.tvSale = null;
    target.saleNum = null;
    target.startTv = null;
    target.distance = null;
    target.depositTv = null;
    target.tagTv = null;

    this.target = null;
  }
}

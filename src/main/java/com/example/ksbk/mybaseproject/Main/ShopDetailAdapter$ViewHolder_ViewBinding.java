/*
 * Looks up the views a ShopDetailAdapter.ViewHolder shows by id in its row view and assigns them
 * to the holder, then nulls them in unbind. All lookups happen in the constructor, so a layout
 * that lacks an id or uses another view class fails when the holder is created.
 */
package com.example.ksbk.mybaseproject.Main;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class ShopDetailAdapter$ViewHolder_ViewBinding<T extends ShopDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ShopDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // img must be a ShapeImageView here, unlike the ImageView in ShopAdapter's rows.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ShapeImageView.class);
    target.sale = Utils.findRequiredViewAsType(source, R.id.sale, "field 'sale'", TextView.class);
    target.pin = Utils.findRequiredViewAsType(source, R.id.pin, "field 'pin'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.vedio_img = Utils.findRequiredViewAsType(source, R.id.vedio_img, "field 'vedio_img'", ImageView.class);
    // phone is an ImageView in this layout, while the shop list layout uses a TextView with the
    // same id name.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ImageView.class);
    target.appraise = Utils.findRequiredViewAsType(source, R.id.appraise, "field 'appraise'", AppCompatRatingBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.sale = null;
    target.pin = null;
    target.shopName = null;
    target.vedio_img = null;
    target.phone = null;
    target.appraise = null;

    this.target = null;
  }
}

/*
 * Looks up each view that a ShopAdapter.ViewHolder displays in its item view by resource id and
 * stores it in the holder's fields, then clears those fields again in unbind. The constructor does
 * every lookup at once, so a layout missing one of these ids fails when the holder is created, not
 * when it is first drawn.
 */
package com.example.ksbk.mybaseproject.Main;

import com.example.ksbk.mybaseproject.UI.RatingBarPlus;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class ShopAdapter$ViewHolder_ViewBinding<T extends ShopAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  public ShopAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.startPrice = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'startPrice'", TextView.class);
    // Stored as a plain View, so no type check is made for this id.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.deliverFee = Utils.findRequiredViewAsType(source, R.id.deliver_fee, "field 'deliverFee'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.closing = Utils.findRequiredViewAsType(source, R.id.closing, "field 'closing'", TextView.class);
    target.layoutClosing = Utils.findRequiredViewAsType(source, R.id.layout_closing, "field 'layoutClosing'", LinearLayout.class);
    target.appraise = Utils.findRequiredViewAsType(source, R.id.appraise, "field 'appraise'", RatingBarPlus.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding; a repeated call throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.startPrice = null;
    target.line = null;
    target.deliverFee = null;
    target.tvDistance = null;
    target.closing = null;
    target.layoutClosing = null;
    target.appraise = null;
    target.shopName = null;
    target.phone = null;

    this.target = null;
  }
}

/*
 * Looks up the footer row's four text views by id in the given row view and stores them on the
 * holder, then clears them again in unbind. Utils.findRequiredViewAsType fails when a view is
 * missing or has another type, so the footer layout must contain all four ids as TextViews.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class OrderNewStoreAdapter$BottomHolder_ViewBinding<T extends OrderNewStoreAdapter.BottomHolder> implements Unbinder {
  protected T target;

  public OrderNewStoreAdapter$BottomHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", TextView.class);
    target.totalCost = Utils.findRequiredViewAsType(source, R.id.total_cost, "field 'totalCost'", TextView.class);
    target.shippingFee = Utils.findRequiredViewAsType(source, R.id.shipping_fee, "field 'shippingFee'", TextView.class);
    target.discount_tv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discount_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt = null;
    target.totalCost = null;
    target.shippingFee = null;
    target.discount_tv = null;

    // Nulling target here is what makes a second unbind call throw instead of silently doing
    // nothing.
    this.target = null;
  }
}

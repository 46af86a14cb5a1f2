/*
 * Binds the seven child views of an order-store row to the fields of an
 * OrderStoreAdapter.ViewHolder and later clears them. The constructor looks each view up by id in
 * the row view and stores it on the holder; unbind nulls the same fields and drops the holder
 * reference, so it can run only once per binding.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class OrderStoreAdapter$ViewHolder_ViewBinding<T extends OrderStoreAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public OrderStoreAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once with the quoted field name if the id is missing from the layout or
    // the view has another type, so layout and holder field types must stay in step.
    target.orderIvIcon1 = Utils.findRequiredViewAsType(source, R.id.order_iv_icon_1, "field 'orderIvIcon1'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    target.total_cost = Utils.findRequiredViewAsType(source, R.id.total_cost, "field 'total_cost'", TextView.class);
    target.shipping_fee = Utils.findRequiredViewAsType(source, R.id.shipping_fee, "field 'shipping_fee'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderIvIcon1 = null;
    target.textView = null;
    target.status = null;
    target.recycler = null;
    target.edt = null;
    target.total_cost = null;
    target.shipping_fee = null;

    this.target = null;
  }
}

/*
 * Binds the shop header holder's icon, name text and status text to views found by id in the
 * header row, and releases them on unbind. All three ids are required in the header layout; a
 * repeated unbind throws because target is cleared after the first one.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class OrderNewStoreAdapter$TopHolder_ViewBinding<T extends OrderNewStoreAdapter.TopHolder> implements Unbinder {
  protected T target;

  public OrderNewStoreAdapter$TopHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.orderIvIcon1 = Utils.findRequiredViewAsType(source, R.id.order_iv_icon_1, "field 'orderIvIcon1'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderIvIcon1 = null;
    target.textView = null;
    target.status = null;

    this.target = null;
  }
}

/*
 * Binds the time row's time_tv from the row view and clears it again in unbind.
 * findRequiredViewAsType throws if the id is missing or the view is not a TextView.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class ShippingTimeDialog$TimeAdapter$TimeHolder_ViewBinding<T extends ShippingTimeDialog.TimeAdapter.TimeHolder> implements Unbinder {
  protected T target;

  public ShippingTimeDialog$TimeAdapter$TimeHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time_tv = null;

    this.target = null;
  }
}

/*
 * Binds a cart store row's checkbox, store name and shipping fee views into a GroupViewHolder by
 * id, failing if any is missing or has the wrong type. unbind clears those three fields and the
 * target, so unbinding twice throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.market;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class CarFragment$CarExpandableListAdapter$GroupViewHolder_ViewBinding<T extends CarFragment.CarExpandableListAdapter.GroupViewHolder> implements Unbinder {
  protected T target;

  public CarFragment$CarExpandableListAdapter$GroupViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.checkbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.storeName = Utils.findRequiredViewAsType(view, R.id.store_name, "field 'storeName'", TextView.class);
    target.shiping_fee = Utils.findRequiredViewAsType(view, R.id.shiping_fee, "field 'shiping_fee'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkbox = null;
    target.storeName = null;
    target.shiping_fee = null;

    // Clearing target last is what makes a repeated unbind fail fast.
    this.target = null;
  }
}

/*
 * Binds the five views of an address row holder by finding each required view by id in the source
 * view and casting it to its field type. unbind then nulls those fields and the stored target, so
 * a second unbind throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.market.ProductViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class AddressAdapter$AddressViewHolder_ViewBinding<T extends AddressAdapter.AddressViewHolder> implements Unbinder {
  protected T target;

  public AddressAdapter$AddressViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or wrong view type in the row layout stops binding
    // with an exception.
    target.compile = Utils.findRequiredViewAsType(source, R.id.compile, "field 'compile'", Button.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemNum = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'itemNum'", TextView.class);
    target.itemInfo = Utils.findRequiredViewAsType(source, R.id.item_info, "field 'itemInfo'", TextView.class);
    target.defaultView = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'defaultView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.compile = null;
    target.itemName = null;
    target.itemNum = null;
    target.itemInfo = null;
    target.defaultView = null;

    this.target = null;
  }
}

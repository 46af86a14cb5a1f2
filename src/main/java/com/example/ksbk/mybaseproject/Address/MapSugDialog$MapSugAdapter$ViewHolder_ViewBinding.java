/*
 * Binds a suggestion row's name field to the TextView with id name when the holder is built.
 * unbind clears that field and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.example.ksbk.mybaseproject.Address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class MapSugDialog$MapSugAdapter$ViewHolder_ViewBinding<T extends MapSugDialog.MapSugAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MapSugDialog$MapSugAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;

    this.target = null;
  }
}

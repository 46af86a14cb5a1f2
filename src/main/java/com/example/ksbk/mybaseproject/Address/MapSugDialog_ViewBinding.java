/*
 * On construction, finds the view with id recycler in source and assigns it to the dialog's
 * recycler field. unbind sets that field to null and throws IllegalStateException if called twice.
 */
package com.example.ksbk.mybaseproject.Address;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class MapSugDialog_ViewBinding<T extends MapSugDialog> implements Unbinder {
  protected T target;

  public MapSugDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;

    this.target = null;
  }
}

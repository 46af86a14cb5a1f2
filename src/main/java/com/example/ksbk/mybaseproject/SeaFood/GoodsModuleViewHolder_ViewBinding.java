/*
 * Binds GoodsModuleViewHolder's title view and inner RecyclerView from the item layout, and clears
 * both on unbind.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class GoodsModuleViewHolder_ViewBinding<T extends GoodsModuleViewHolder> implements Unbinder {
  protected T target;

  public GoodsModuleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids must exist in the layout with these types, or the lookup throws an exception naming
    // the field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.recycler = null;

    this.target = null;
  }
}

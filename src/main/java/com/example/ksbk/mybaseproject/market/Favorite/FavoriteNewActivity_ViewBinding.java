/*
 * Wires FavoriteNewActivity's recycler and pull-to-refresh fields to the views of its layout by
 * id, casting each to its field's type, and fails when a view is missing. unbind clears both
 * fields and the target, and a repeated unbind throws because the target is already null.
 */
package com.example.ksbk.mybaseproject.market.Favorite;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FavoriteNewActivity_ViewBinding<T extends FavoriteNewActivity> implements Unbinder {
  protected T target;

  public FavoriteNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mptr = Utils.findRequiredViewAsType(source, R.id.mptr, "field 'mptr'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.mptr = null;

    this.target = null;
  }
}

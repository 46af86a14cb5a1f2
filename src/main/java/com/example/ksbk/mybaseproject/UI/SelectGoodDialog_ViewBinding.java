/*
 * ButterKnife binder for SelectGoodDialog. The constructor finds the required recycler and
 * pull-to-refresh views in the content view and assigns them to the dialog's fields; unbind nulls
 * both fields and the target, and a second unbind throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.UI;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SelectGoodDialog_ViewBinding<T extends SelectGoodDialog> implements Unbinder {
  protected T target;

  public SelectGoodDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.mPtr = null;

    this.target = null;
  }
}

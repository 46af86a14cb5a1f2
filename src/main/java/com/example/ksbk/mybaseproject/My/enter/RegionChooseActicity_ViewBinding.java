/*
 * Binds RegionChooseActicity's recycler view from source in the constructor and clears it in
 * unbind. unbind throws if the binding was already cleared, so it must be called at most once.
 */
package com.example.ksbk.mybaseproject.My.enter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

/**
 * Butterknife 生成代码
 */

public class RegionChooseActicity_ViewBinding<T extends RegionChooseActicity> implements Unbinder {
  protected T target;

  public RegionChooseActicity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}

/*
 * Binds IntegralFragment's recycler view from source and nulls it in unbind. unbind throws if
 * called again after the binding has been cleared.
 */
package com.example.ksbk.mybaseproject.My.integral;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

/**
 * Butterknife 生成代码
 */

public class IntegralFragment_ViewBinding<T extends IntegralFragment> implements Unbinder {
  protected T target;

  public IntegralFragment_ViewBinding(T target, View source) {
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

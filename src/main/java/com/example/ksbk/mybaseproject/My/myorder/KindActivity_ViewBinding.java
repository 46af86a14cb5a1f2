/*
 * ButterKnife binding for KindActivity: the constructor finds the required recycler view by id and
 * assigns it, and unbind sets it back to null.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class KindActivity_ViewBinding<T extends KindActivity> implements Unbinder {
  protected T target;

  public KindActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;

    this.target = null;
  }
}

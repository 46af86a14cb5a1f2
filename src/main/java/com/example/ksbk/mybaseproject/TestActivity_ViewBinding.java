/*
 * Assigns TestActivity's recycler field from the root view when constructed and clears it on
 * unbind. A second unbind throws because target is already null.
 */
package com.example.ksbk.mybaseproject;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  public TestActivity_ViewBinding(T t, View source) {
    this.target = t;

    t.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    this.target = null;
  }
}

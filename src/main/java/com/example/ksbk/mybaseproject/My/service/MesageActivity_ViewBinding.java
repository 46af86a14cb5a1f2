/*
 * Binds MesageActivity's RecyclerView field to the view with id recycler on construction and
 * clears it in unbind, which throws IllegalStateException if called a second time.
 */
package com.example.ksbk.mybaseproject.My.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class MesageActivity_ViewBinding<T extends MesageActivity> implements Unbinder {
  protected T target;

  public MesageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks the id or the view is not a
    // RecyclerView.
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

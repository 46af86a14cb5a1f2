/*
 * Fills CommentActivtiy's recycler and mptr fields from the given root view by id, and
 * findRequiredViewAsType fails when a view is absent or has the wrong type. unbind clears both
 * fields and the target, so a second call throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.My.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommentActivtiy_ViewBinding<T extends CommentActivtiy> implements Unbinder {
  protected T target;

  public CommentActivtiy_ViewBinding(T target, View source) {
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

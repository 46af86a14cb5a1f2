/*
 * Binds the recycler, pull-to-refresh layout, empty-state text and empty-state container of a
 * PayFragment by id, and clears them again. The constructor assigns the four fields from the
 * source view, and unbind nulls the same four fields and drops the fragment reference.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PayFragment_ViewBinding<T extends PayFragment> implements Unbinder {
  protected T target;

  public PayFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the named field if the id is absent or the view's type differs from
    // the field's type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.layEmpty = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'layEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.ptr = null;
    target.tvEmpty = null;
    target.layEmpty = null;

    this.target = null;
  }
}

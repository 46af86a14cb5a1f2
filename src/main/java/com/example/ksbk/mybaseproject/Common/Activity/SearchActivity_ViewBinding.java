/*
 * Wires SearchActivity's three view fields to their layout ids and sends cancel-button clicks to
 * onClick. unbind reverses this and may run only once.
 */
package com.example.ksbk.mybaseproject.Common.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View cancelActionView;

  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditTextPlus.class);
    view = Utils.findRequiredView(source, R.id.cancel_action, "field 'cancelAction' and method 'onClick'");
    target.cancelAction = Utils.castView(view, R.id.cancel_action, "field 'cancelAction'", ImageButton.class);
    // Kept so that unbind can remove the click listener from this exact view.
    cancelActionView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so fast
    // taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEdit = null;
    target.cancelAction = null;
    target.recycler = null;

    cancelActionView.setOnClickListener(null);
    cancelActionView = null;

    this.target = null;
  }
}

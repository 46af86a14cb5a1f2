/*
 * Binds CardActivity's empty-state image and its RecyclerView, and sends debounced taps on
 * btn_submit to onViewClicked. unbind nulls both fields and detaches the listener, and a second
 * call throws.
 */
package com.example.ksbk.mybaseproject.Activity.Bankcard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class CardActivity_ViewBinding<T extends CardActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public CardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    View view;
    // btn_submit has no matching field, so submitView keeps the only reference unbind needs for
    // removing the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEmpty = null;
    target.recycler = null;

    // Clearing the listener releases the anonymous class's reference to the activity held by this
    // view.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

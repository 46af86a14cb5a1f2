/*
 * Attaches CommentariesActivity's order_id, recycler and time fields to their views and routes
 * clicks on the commit view to the activity's onClick. unbind clears those fields and removes the
 * click listener, so the view no longer holds the activity. Calling unbind twice throws.
 */
package com.example.ksbk.mybaseproject.My;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class CommentariesActivity_ViewBinding<T extends CommentariesActivity> implements Unbinder {
  protected T target;

  private View commitView;

  public CommentariesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    commitView = Utils.findRequiredView(source, R.id.commit, "method 'onClick'");
    // Repeated clicks in quick succession are filtered by the debouncing listener before they
    // reach onClick, so a fast double tap is less likely to reach the submit check twice.
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderId = null;
    target.recycler = null;
    target.time = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}

/*
 * Binds the point TextView and sends clicks on ll_msg and ll_feedBack to the same onViewClicked,
 * which tells them apart by view id. Each clickable view is kept in its own field so that unbind
 * can remove its listener. unbind also nulls point and throws IllegalStateException when called
 * twice.
 */
package com.example.ksbk.mybaseproject.My.service;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class ServiceMainActivity_ViewBinding<T extends ServiceMainActivity> implements Unbinder {
  protected T target;

  private View viewMsg;

  private View viewFeedBack;

  public ServiceMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
    // findRequiredView fails at bind time if the layout has no ll_msg.
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onViewClicked'");
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedBack, "method 'onViewClicked'");
    viewFeedBack = view;
    // Each view gets its own debouncing listener, and both forward the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.point = null;

    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewFeedBack.setOnClickListener(null);
    viewFeedBack = null;

    this.target = null;
  }
}

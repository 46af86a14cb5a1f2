/*
 * Binds ServiceActivity's four view fields and routes clicks on the success view to onViewClicked.
 * The constructor looks up each view by id and fails if one is missing or of the wrong type.
 * unbind nulls the fields, removes the click listener and throws IllegalStateException if the
 * bindings were already cleared.
 */
package com.example.ksbk.mybaseproject.My.service;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.MeasureGridView;
import com.gartarex.caipu.R;

public class ServiceActivity_ViewBinding<T extends ServiceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View viewSuccess;

  public ServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.my_grid_view, "field 'gridView'", MeasureGridView.class);
    view = Utils.findRequiredView(source, R.id.success, "method 'onViewClicked'");
    viewSuccess = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so rapid taps do not each call onViewClicked.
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

    target.tvName = null;
    target.tvEmail = null;
    target.etContent = null;
    target.gridView = null;

    // Clearing the listener stops the view from referencing the activity through the anonymous
    // listener.
    viewSuccess.setOnClickListener(null);
    viewSuccess = null;

    this.target = null;
  }
}

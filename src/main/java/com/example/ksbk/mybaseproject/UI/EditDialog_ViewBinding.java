/*
 * ButterKnife binding for EditDialog. It finds the edt field and routes clicks on cancel and
 * ensure to onViewClicked through debouncing listeners. It keeps both button views so that unbind
 * can detach their listeners. unbind clears the field and the listeners, and calling it twice
 * throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.UI;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class EditDialog_ViewBinding<T extends EditDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View cancelView;

  private View ensureView;

  public EditDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    // DebouncingOnClickListener ignores a repeat click that follows too quickly, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ensure, "method 'onViewClicked'");
    ensureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    ensureView.setOnClickListener(null);
    ensureView = null;

    this.target = null;
  }
}

/*
 * Binds AddCardActivity's spinner and card-number field, and sends debounced taps on btn_submit to
 * its onViewClicked. unbind nulls the fields and detaches that listener, and it throws if it is
 * called twice.
 */
package com.example.ksbk.mybaseproject.Activity.Bankcard;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class AddCardActivity_ViewBinding<T extends AddCardActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public AddCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.editCardNum = Utils.findRequiredViewAsType(source, R.id.edit_cardNum, "field 'editCardNum'", EditText.class);
    View view;
    // The submit button has no field on the activity, so submitView is the only reference kept to
    // remove its listener in unbind.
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

    target.spinner = null;
    target.editCardNum = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

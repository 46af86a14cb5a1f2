/*
 * Binds the old-password field and the confirm button of UpdatePwdActivity, and sends the button's
 * clicks to onViewClicked through ButterKnife's debouncing listener, which drops a click that
 * arrives before the previous one has been handled. unbind nulls both fields, detaches the
 * listener and clears target.
 */
package com.example.ksbk.mybaseproject.My;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.PwdEdit;
import com.gartarex.caipu.R;

public class UpdatePwdActivity_ViewBinding<T extends UpdatePwdActivity> implements Unbinder {
  protected T target;

  private View ensureView;

  public UpdatePwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.oldPwdEdt = Utils.findRequiredViewAsType(source, R.id.old_pwd_edt, "field 'oldPwdEdt'", PwdEdit.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ensure_btn, "field 'ensureBtn' and method 'onViewClicked'");
    target.ensureBtn = Utils.castView(view, R.id.ensure_btn, "field 'ensureBtn'", Button.class);
    // The button is also kept here, apart from the field, so unbind can still remove its listener
    // after ensureBtn is nulled.
    ensureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.oldPwdEdt = null;
    target.ensureBtn = null;

    ensureView.setOnClickListener(null);
    ensureView = null;

    this.target = null;
  }
}

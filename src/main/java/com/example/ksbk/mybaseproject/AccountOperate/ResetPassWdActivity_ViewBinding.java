/*
 * Binds ResetPassWdActivity's three password fields and its register button. A debouncing listener
 * on that button calls the activity's no-argument onClick. unbind nulls the fields, detaches the
 * listener and clears target, so it may run only once.
 */
package com.example.ksbk.mybaseproject.AccountOperate;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

public class ResetPassWdActivity_ViewBinding<T extends ResetPassWdActivity> implements Unbinder {
  protected T target;

  private View registerView;

  public ResetPassWdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditTextPlus.class);
    target.loginNewPasswd = Utils.findRequiredViewAsType(source, R.id.login_new_passwd, "field 'loginNewPasswd'", EditTextPlus.class);
    target.loginPassword1 = Utils.findRequiredViewAsType(source, R.id.login_password1, "field 'loginPassword1'", EditTextPlus.class);
    View view;
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    // Kept apart from target.register because unbind nulls the target's field before it detaches
    // the listener.
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is dropped because the target's onClick takes no parameters; it
        // serves only this one button.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginPassword = null;
    target.loginNewPasswd = null;
    target.loginPassword1 = null;
    target.register = null;

    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}

/*
 * Binds a RegisterActivity's two password fields and its register button from the given root view,
 * and sends taps on that button to the activity's onClick through a debouncing listener. The
 * constructor finds each required view by id and casts it to its field type. unbind nulls those
 * fields and detaches the listener. It can run only once per binding: a second call finds target
 * null and throws.
 */
package com.example.ksbk.mybaseproject.AccountOperate;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View registerView;

  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditTextPlus.class);
    View view;
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    // The button is kept here as well as in the target's field, so unbind can still reach it to
    // remove the listener after the target's field has been cleared.
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginPassword1 = Utils.findRequiredViewAsType(source, R.id.login_password1, "field 'loginPassword1'", EditTextPlus.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginPassword = null;
    target.register = null;
    target.loginPassword1 = null;

    // The listener's anonymous class captures the target, so detaching it stops the view from
    // holding the activity after unbind.
    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}

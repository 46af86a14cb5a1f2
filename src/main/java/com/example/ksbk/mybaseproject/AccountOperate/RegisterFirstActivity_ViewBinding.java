/*
 * Binds RegisterFirstActivity's username, code and password fields and its send-code button. It
 * also attaches debouncing listeners to the register1 button and the login_layout view, and both
 * listeners call the same onClick(View). The activity then tells the two taps apart by view id.
 * unbind clears the five fields and both listeners, and throws if it is called a second time.
 */
package com.example.ksbk.mybaseproject.AccountOperate;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

public class RegisterFirstActivity_ViewBinding<T extends RegisterFirstActivity> implements Unbinder {
  protected T target;

  private View registerView;

  private View loginLayoutView;

  public RegisterFirstActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.loginUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'loginUsername'", EditTextPlus.class);
    target.loginSecurity = Utils.findRequiredViewAsType(source, R.id.login_security, "field 'loginSecurity'", EditTextPlus.class);
    target.sendSecurity = Utils.findRequiredViewAsType(source, R.id.send_security, "field 'sendSecurity'", Button.class);
    View view;
    // The error text names both the field and the method because this one view fills
    // target.register and also gets the click listener.
    view = Utils.findRequiredView(source, R.id.register1, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register1, "field 'register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pwd_edt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'pwd_edt'", EditTextPlus.class);
    // login_layout has no field on the activity and only receives a listener, so loginLayoutView
    // is the only reference unbind has for detaching it.
    view = Utils.findRequiredView(source, R.id.login_layout, "method 'onClick'");
    loginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginUsername = null;
    target.loginSecurity = null;
    target.sendSecurity = null;
    target.register = null;
    target.pwd_edt = null;

    registerView.setOnClickListener(null);
    registerView = null;
    // Both listeners are removed because each anonymous class holds the target and would keep the
    // activity reachable from its views.
    loginLayoutView.setOnClickListener(null);
    loginLayoutView = null;

    this.target = null;
  }
}

/*
 * Connects ForgetPassWdActivity's annotated fields to views in the given root and routes register1
 * clicks to the activity's onClick through a DebouncingOnClickListener. Every lookup is required,
 * so a missing id fails at construction. unbind reverses this by nulling each field and detaching
 * the click listener. It may run only once, because it clears target and throws if called again.
 */
package com.example.ksbk.mybaseproject.AccountOperate;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

public class ForgetPassWdActivity_ViewBinding<T extends ForgetPassWdActivity> implements Unbinder {
  protected T target;

  private View register1View;

  public ForgetPassWdActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.layout_get_code = Utils.findRequiredViewAsType(view, R.id.layout_get_code, "field 'layout_get_code'", RelativeLayout.class);
    target.loginUsername = Utils.findRequiredViewAsType(view, R.id.login_username, "field 'loginUsername'", EditTextPlus.class);
    target.loginSecurity = Utils.findRequiredViewAsType(view, R.id.login_security, "field 'loginSecurity'", EditTextPlus.class);
    target.sendSecurity = Utils.findRequiredViewAsType(view, R.id.send_security, "field 'sendSecurity'", Button.class);
    // Kept as a plain View so that it can be cast into the field and also stored in register1View,
    // which unbind uses to remove the listener.
    View register1 = Utils.findRequiredView(view, R.id.register1, "field 'register1' and method 'onClick'");
    target.register1 = Utils.castView(register1, R.id.register1, "field 'register1'", Button.class);
    this.register1View = register1;
    register1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.login = Utils.findRequiredViewAsType(view, R.id.login_layout, "field 'login'", LinearLayout.class);
    target.pwd_edt = Utils.findRequiredViewAsType(view, R.id.pwd_edt, "field 'pwd_edt'", EditTextPlus.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_get_code = null;
    target.loginUsername = null;
    target.loginSecurity = null;
    target.sendSecurity = null;
    target.register1 = null;
    target.login = null;
    target.pwd_edt = null;

    // Detaching the listener drops the anonymous listener's reference to the activity along with
    // the view field.
    register1View.setOnClickListener(null);
    register1View = null;

    this.target = null;
  }
}

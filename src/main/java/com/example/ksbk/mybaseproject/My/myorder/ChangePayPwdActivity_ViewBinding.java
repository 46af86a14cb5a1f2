/*
 * ButterKnife binding for ChangePayPwdActivity. The constructor finds each annotated view in the
 * inflated source by id and casts it to its field type, then attaches a debouncing listener on the
 * confirm button that calls onViewClicked. unbind nulls every field and detaches that listener.
 * Each lookup is required, so a missing id fails at bind time.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.PwdEdit;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

public class ChangePayPwdActivity_ViewBinding<T extends ChangePayPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View clickView;

  public ChangePayPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'pwdEdt'", PwdEdit.class);
    // Looked up once as a plain View, so the same reference serves the typed field and the
    // listener.
    clickView = Utils.findRequiredView(source, R.id.btn_ensure, "field 'btnEnsure' and method 'onViewClicked'");
    target.btnEnsure = Utils.castView(clickView, R.id.btn_ensure, "field 'btnEnsure'", Button.class);
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // submit twice.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.loginSecurity = Utils.findRequiredViewAsType(source, R.id.login_security, "field 'loginSecurity'", EditTextPlus.class);
    target.checkSign = Utils.findRequiredViewAsType(source, R.id.check_sign, "field 'checkSign'", ImageView.class);
    target.sendSecurity = Utils.findRequiredViewAsType(source, R.id.send_security, "field 'sendSecurity'", Button.class);
    target.layoutSetPwd = Utils.findRequiredViewAsType(source, R.id.layout_set_pwd, "field 'layoutSetPwd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;
    target.pwdEdt = null;
    target.btnEnsure = null;
    target.loginSecurity = null;
    target.checkSign = null;
    target.sendSecurity = null;
    target.layoutSetPwd = null;

    // Detaching the listener drops the view's reference to the activity.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}

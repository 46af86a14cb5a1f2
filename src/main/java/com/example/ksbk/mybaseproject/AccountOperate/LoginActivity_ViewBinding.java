/*
 * Connects LoginActivity's six annotated fields to views in the root and sends clicks on the
 * login, find-password, QQ and WeChat views to the activity's single onClick. Each clickable view
 * is fetched once as a plain View, cast into its typed field, and kept in a private field. Each
 * one gets a DebouncingOnClickListener that forwards to target.onClick. unbind nulls the fields,
 * detaches all four listeners and clears target, so calling it again throws.
 */
package com.example.ksbk.mybaseproject.AccountOperate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * One stored view per clickable control, kept only so that unbind can remove its listener.
   */
  private View loginView;

  private View loginFindPasswordView;

  private View loginQqView;

  private View loginWeixinView;

  public LoginActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.loginUsername = Utils.findRequiredViewAsType(view, R.id.login_username, "field 'loginUsername'", EditTextPlus.class);
    target.loginPassword = Utils.findRequiredViewAsType(view, R.id.login_password, "field 'loginPassword'", EditTextPlus.class);
    // The description string names both the field and the method, so a lookup failure reports both
    // uses of this id.
    View login = Utils.findRequiredView(view, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(login, R.id.login, "field 'login'", Button.class);
    loginView = login;
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same onClick, which tells the controls apart by view id.
        target.onClick(v);
      }
    });
    View loginFindPassword = Utils.findRequiredView(view, R.id.login_find_password, "field 'loginFindPassword' and method 'onClick'");
    target.loginFindPassword = Utils.castView(loginFindPassword, R.id.login_find_password, "field 'loginFindPassword'", TextView.class);
    loginFindPasswordView = loginFindPassword;
    loginFindPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View loginQq = Utils.findRequiredView(view, R.id.login_qq, "field 'loginQq' and method 'onClick'");
    target.loginQq = Utils.castView(loginQq, R.id.login_qq, "field 'loginQq'", TextView.class);
    loginQqView = loginQq;
    loginQqView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View loginWeixin = Utils.findRequiredView(view, R.id.login_weixin, "field 'loginWeixin' and method 'onClick'");
    target.loginWeixin = Utils.castView(loginWeixin, R.id.login_weixin, "field 'loginWeixin'", TextView.class);
    loginWeixinView = loginWeixin;
    loginWeixinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reads target into a local first, so the null check and the clearing below work on the same
   * reference.
   */
  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginUsername = null;
    target.loginPassword = null;
    target.login = null;
    target.loginFindPassword = null;
    target.loginQq = null;
    target.loginWeixin = null;

    // Removing each listener drops its reference to the activity, and nulling the view drops the
    // binding's own reference.
    loginView.setOnClickListener(null);
    loginView = null;
    loginFindPasswordView.setOnClickListener(null);
    loginFindPasswordView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginWeixinView.setOnClickListener(null);
    loginWeixinView = null;

    this.target = null;
  }
}

/*
 * Binds WalletPayActivity's amount field and sends clicks on both payment buttons to onViewClicked
 * through debouncing listeners. The two buttons are stored only in this class, so unbind can
 * detach their listeners. unbind clears the field and both listeners, and throws if called a
 * second time.
 */
package com.example.ksbk.mybaseproject.My.integral;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

/**
 * Butterknife 生成代码
 */

public class WalletPayActivity_ViewBinding<T extends WalletPayActivity> implements Unbinder {
  protected T target;
  private View alipayView;
  private View weixinView;

  public WalletPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.zhifubao, "method 'onViewClicked'");
    alipayView = view;
    // Debounced, so a rapid second tap is dropped instead of calling onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin, "method 'onViewClicked'");
    weixinView = view;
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

    target.edt = null;

    alipayView.setOnClickListener(null);
    alipayView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;

    this.target = null;
  }
}

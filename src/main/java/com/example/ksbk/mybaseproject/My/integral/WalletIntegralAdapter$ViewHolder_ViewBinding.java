/*
 * Binds the three text views of one point-record row (time, type and amount) onto a
 * WalletIntegralAdapter.ViewHolder, and unbind nulls them. unbind may run only once; a second call
 * finds target null and throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.My.integral;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

/**
 * Butterknife 生成代码
 */

public class WalletIntegralAdapter$ViewHolder_ViewBinding<T extends WalletIntegralAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public WalletIntegralAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvType = null;
    target.tvMoney = null;

    this.target = null;
  }
}

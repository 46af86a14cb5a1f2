/*
 * Binds a wallet row holder's time, type and amount text views by id, and clears them on unbind,
 * which may run only once.
 */
package com.example.ksbk.mybaseproject.My.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class WalletMainAdapter$ViewHolder_ViewBinding<T extends WalletMainAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public WalletMainAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id, naming the field in the message.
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

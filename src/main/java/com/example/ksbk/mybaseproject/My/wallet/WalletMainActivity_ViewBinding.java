/*
 * Binds WalletMainActivity's fields to its layout views and sends clicks on the pay and withdraw
 * rows to onViewClicked. unbind reverses all of it and may run only once. The two rows are kept in
 * their own fields so their listeners can be removed later.
 */
package com.example.ksbk.mybaseproject.My.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class WalletMainActivity_ViewBinding<T extends WalletMainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View payClickView;

  private View withdrawClickView;

  public WalletMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    View view;
    // Throws, using the quoted description in the message, if the layout has no view with this id,
    // so a layout missing the row fails at bind time.
    view = Utils.findRequiredView(source, R.id.rl_pay, "field 'rlPay' and method 'onViewClicked'");
    target.rlPay = Utils.castView(view, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
    payClickView = view;
    // ButterKnife's debouncing listener drops a second click that arrives in the same frame, so a
    // double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_withdraw, "field 'rlWithdraw' and method 'onViewClicked'");
    target.rlWithdraw = Utils.castView(view, R.id.rl_withdraw, "field 'rlWithdraw'", RelativeLayout.class);
    withdrawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mptr = Utils.findRequiredViewAsType(source, R.id.mptr, "field 'mptr'", PtrClassicFrameLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.rlPay = null;
    target.rlWithdraw = null;
    target.mptr = null;
    target.tv_money = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    payClickView.setOnClickListener(null);
    payClickView = null;
    withdrawClickView.setOnClickListener(null);
    withdrawClickView = null;

    this.target = null;
  }
}

/*
 * Wires a BalanceActivity to its layout. The balance text and the amount input are simply looked
 * up by type. Each of the four buttons is found, cast to Button and stored, then given a
 * DebouncingOnClickListener that forwards the clicked view to target.onClick. The button views are
 * also kept in private fields so unbind can detach their listeners after nulling the activity's
 * fields. After one unbind, target is null and a second call throws.
 */
package com.example.ksbk.mybaseproject.Activity.Setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

public class BalanceActivity_ViewBinding<T extends BalanceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity's own field is cleared
   * separately.
   */
  private View rechargeRecordView;
  private View encashmentView;
  private View rechargeImmView;
  private View rechargeTransferView;

  public BalanceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.accountBalance = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'accountBalance'", TextView.class);
    View view;
    // The error text names both the field and the method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.recharge_record, "field 'rechargeRecord' and method 'onClick'");
    target.rechargeRecord = Utils.castView(view, R.id.recharge_record, "field 'rechargeRecord'", Button.class);
    rechargeRecordView = view;
    // The debouncing listener filters repeated clicks in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, whose id onClick switches on.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.encashmentbutton, "field 'encashmentbutton' and method 'onClick'");
    target.encashmentbutton = Utils.castView(view, R.id.encashmentbutton, "field 'encashmentbutton'", Button.class);
    encashmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This field has no click handler, so no view reference is kept for unbind.
    target.rechargeMoney = Utils.findRequiredViewAsType(source, R.id.recharge_money, "field 'rechargeMoney'", EditTextPlus.class);
    view = Utils.findRequiredView(source, R.id.recharge_imm, "field 'rechargeImm' and method 'onClick'");
    target.rechargeImm = Utils.castView(view, R.id.recharge_imm, "field 'rechargeImm'", Button.class);
    rechargeImmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_transfer, "field 'rechargeTransfer' and method 'onClick'");
    target.rechargeTransfer = Utils.castView(view, R.id.recharge_transfer, "field 'rechargeTransfer'", Button.class);
    rechargeTransferView = view;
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
    // Clearing target at the end makes this check reject a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountBalance = null;
    target.rechargeRecord = null;
    target.encashmentbutton = null;
    target.rechargeMoney = null;
    target.rechargeImm = null;
    target.rechargeTransfer = null;

    // Removing the listeners drops the hold the anonymous listeners keep on the activity through
    // target.
    rechargeRecordView.setOnClickListener(null);
    rechargeRecordView = null;
    encashmentView.setOnClickListener(null);
    encashmentView = null;
    rechargeImmView.setOnClickListener(null);
    rechargeImmView = null;
    rechargeTransferView.setOnClickListener(null);
    rechargeTransferView = null;

    this.target = null;
  }
}

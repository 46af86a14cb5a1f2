/*
 * Binds a payment-method row holder's name, selection mark and icon views by id, and clears them
 * on unbind, which may run only once.
 */
package com.example.ksbk.mybaseproject.Pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class NewPayDialog$PayAdapter$ViewHolder_ViewBinding<T extends NewPayDialog.PayAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public NewPayDialog$PayAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if adapter_pay_item lacks this id, naming the field in the message.
    target.payWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", TextView.class);
    target.selectTag = Utils.findRequiredViewAsType(source, R.id.select_tag, "field 'selectTag'", TextView.class);
    target.payImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'payImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payWay = null;
    target.selectTag = null;
    target.payImg = null;

    this.target = null;
  }
}

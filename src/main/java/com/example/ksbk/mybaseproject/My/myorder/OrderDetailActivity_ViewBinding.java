/*
 * Connects OrderDetailActivity's @BindView fields to views. The constructor looks up each id under
 * the source view and assigns the result to the matching field, and unbind sets the same fields
 * back to null. Each lookup throws if the id is missing or the view has another type, and the
 * message names the failing field. A binding can be cleared only once, because a second unbind
 * throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * target is the activity whose fields are filled, and source is the view tree searched for every
   * id.
   */
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each call checks presence and type, e.g. an ImageView at R.id.recipient_name would fail with
    // an error naming 'recipientName'.
    target.recipientName = Utils.findRequiredViewAsType(source, R.id.recipient_name, "field 'recipientName'", TextView.class);
    target.reciverPhone = Utils.findRequiredViewAsType(source, R.id.reciver_phone, "field 'reciverPhone'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.layoutRecipient = Utils.findRequiredViewAsType(source, R.id.layout_recipient, "field 'layoutRecipient'", RelativeLayout.class);
    target.orderCost = Utils.findRequiredViewAsType(source, R.id.order_cost, "field 'orderCost'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.shipping_time = Utils.findRequiredViewAsType(source, R.id.shipping_time, "field 'shipping_time'", TextView.class);
    target.shippingFee = Utils.findRequiredViewAsType(source, R.id.shipping_fee, "field 'shippingFee'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.pay_money = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'pay_money'", TextView.class);
    target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
    target.layout_cost = Utils.findRequiredViewAsType(source, R.id.layout_cost, "field 'layout_cost'", LinearLayout.class);
    target.btn_ensure = Utils.findRequiredViewAsType(source, R.id.btn_ensure, "field 'btn_ensure'", Button.class);
    target.pay_way_layout = Utils.findRequiredViewAsType(source, R.id.pay_way_layout, "field 'pay_way_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, which makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recipientName = null;
    target.reciverPhone = null;
    target.locationTv = null;
    target.layoutRecipient = null;
    target.orderCost = null;
    target.recycler = null;
    target.shipping_time = null;
    target.shippingFee = null;
    target.time_tv = null;
    target.tv_pay = null;
    target.pay_money = null;
    target.shop_name = null;
    target.layout_cost = null;
    target.btn_ensure = null;
    target.pay_way_layout = null;

    // Dropping the reference stops the binding from holding the activity and marks it as cleared.
    this.target = null;
  }
}

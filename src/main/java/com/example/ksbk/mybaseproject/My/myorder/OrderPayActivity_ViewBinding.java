/*
 * Wires OrderPayActivity's views: the constructor looks up each required view by id, stores it in
 * the matching activity field and attaches debounced click listeners that forward to the
 * activity's onClick. unbind reverses this by nulling every field and listener, and may be called
 * only once.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

/**
 * Keeps the four clickable views so unbind can detach their listeners later.
 */
public class OrderPayActivity_ViewBinding<T extends OrderPayActivity> implements Unbinder {
  protected T target;

  private View layoutRecipientView;

  private View layoutShippingWayView;

  private View payWayLayoutView;

  private View btnEnsureView;

  public OrderPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or has the wrong view
    // type; the field text is used in that error.
    target.recipientName = Utils.findRequiredViewAsType(source, R.id.recipient_name, "field 'recipientName'", TextView.class);
    target.reciverPhone = Utils.findRequiredViewAsType(source, R.id.reciver_phone, "field 'reciverPhone'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    // layout_recipient is both stored in a field and made clickable, so it is found once and then
    // cast, while the other three click targets are only wired.
    view = Utils.findRequiredView(source, R.id.layout_recipient, "field 'layoutRecipient' and method 'onClick'");
    target.layoutRecipient = Utils.castView(view, R.id.layout_recipient, "field 'layoutRecipient'", RelativeLayout.class);
    layoutRecipientView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.orderCost = Utils.findRequiredViewAsType(source, R.id.order_cost, "field 'orderCost'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.shipping_time = Utils.findRequiredViewAsType(source, R.id.shipping_time, "field 'shipping_time'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.pay_money = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'pay_money'", TextView.class);
    target.timeOrder = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_shipping_way, "method 'onClick'");
    layoutShippingWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_way_layout, "method 'onClick'");
    payWayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ensure, "method 'onClick'");
    btnEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recipientName = null;
    target.reciverPhone = null;
    target.locationTv = null;
    target.layoutRecipient = null;
    target.orderCost = null;
    target.recycler = null;
    target.shipping_time = null;
    target.time_tv = null;
    target.tv_pay = null;
    target.pay_money = null;
    target.timeOrder = null;

    // Listeners are removed before the view references are dropped so the views stop calling the
    // activity.
    layoutRecipientView.setOnClickListener(null);
    layoutRecipientView = null;
    layoutShippingWayView.setOnClickListener(null);
    layoutShippingWayView = null;
    payWayLayoutView.setOnClickListener(null);
    payWayLayoutView = null;
    btnEnsureView.setOnClickListener(null);
    btnEnsureView = null;

    this.target = null;
  }
}

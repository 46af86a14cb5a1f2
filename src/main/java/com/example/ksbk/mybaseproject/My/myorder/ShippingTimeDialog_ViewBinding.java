/*
 * Fills the dialog's ten view fields from the inflated layout and routes taps on the four
 * clickable views to the dialog's onClick, then undoes both in unbind. Every lookup throws when
 * its id is missing or the view has the wrong type, so the layout must contain all ten ids. The
 * clickable views are kept in private fields so unbind can detach their listeners after the
 * target's fields are cleared.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class ShippingTimeDialog_ViewBinding<T extends ShippingTimeDialog> implements Unbinder {
  protected T target;

  private View cancelIvView;
  private View appointmentView;
  private View immediatelyView;
  private View ensureView;

  public ShippingTimeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the click
    // listener, and the error text names both.
    View cancelIv = Utils.findRequiredView(source, R.id.cancel_iv, "field 'cancelIv' and method 'onClick'");
    target.cancelIv = Utils.castView(cancelIv, R.id.cancel_iv, "field 'cancelIv'", ImageView.class);
    cancelIvView = cancelIv;
    // DebouncingOnClickListener suppresses taps that come in quick succession, then passes the
    // view to onClick, which switches on its id.
    cancelIv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View appointment = Utils.findRequiredView(source, R.id.appointment, "field 'appointment' and method 'onClick'");
    target.appointment = Utils.castView(appointment, R.id.appointment, "field 'appointment'", TextView.class);
    appointmentView = appointment;
    appointment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View immediately = Utils.findRequiredView(source, R.id.immediately, "field 'immediately' and method 'onClick'");
    target.immediately = Utils.castView(immediately, R.id.immediately, "field 'immediately'", TextView.class);
    immediatelyView = immediately;
    immediately.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerDate = Utils.findRequiredViewAsType(source, R.id.recycler_date, "field 'recyclerDate'", RecyclerView.class);
    target.recyclerTime = Utils.findRequiredViewAsType(source, R.id.recycler_time, "field 'recyclerTime'", RecyclerView.class);
    target.layoutRecycler = Utils.findRequiredViewAsType(source, R.id.layout_recycler, "field 'layoutRecycler'", LinearLayout.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    View ensure = Utils.findRequiredView(source, R.id.ensure, "field 'ensure' and method 'onClick'");
    target.ensure = Utils.castView(ensure, R.id.ensure, "field 'ensure'", Button.class);
    ensureView = ensure;
    ensure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutImmediately = Utils.findRequiredViewAsType(source, R.id.layout_immediately, "field 'layoutImmediately'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.cancelIv = null;
    target.appointment = null;
    target.immediately = null;
    target.recyclerDate = null;
    target.recyclerTime = null;
    target.layoutRecycler = null;
    target.msg = null;
    target.ensure = null;
    target.layoutImmediately = null;

    // Detaching the listeners stops taps from reaching a dialog whose view fields are now null.
    cancelIvView.setOnClickListener(null);
    cancelIvView = null;
    appointmentView.setOnClickListener(null);
    appointmentView = null;
    immediatelyView.setOnClickListener(null);
    immediatelyView = null;
    ensureView.setOnClickListener(null);
    ensureView = null;

    this.target = null;
  }
}

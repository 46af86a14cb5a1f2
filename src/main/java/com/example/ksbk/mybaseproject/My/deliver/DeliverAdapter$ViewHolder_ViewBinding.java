/*
 * Looks up the nine views of a delivery row by id and stores them in the matching
 * DeliverAdapter.ViewHolder fields, and findRequiredViewAsType fails when a view is missing or has
 * another type. ButterKnife.bind in the holder's constructor runs this class. unbind nulls every
 * field and then the target, so a second call throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.My.deliver;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class DeliverAdapter$ViewHolder_ViewBinding<T extends DeliverAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DeliverAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.receiver = Utils.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
    target.ensureArrive = Utils.findRequiredViewAsType(source, R.id.ensure_arrive, "field 'ensureArrive'", TextView.class);
    target.order_sn = Utils.findRequiredViewAsType(source, R.id.order_sn, "field 'order_sn'", TextView.class);
    // qiangdan must be a Button and layout_arrive a LinearLayout in the row layout, while
    // ensure_arrive only has to be a TextView.
    target.qiangDan = Utils.findRequiredViewAsType(source, R.id.qiangdan, "field 'qiangDan'", Button.class);
    target.layoutArrive = Utils.findRequiredViewAsType(source, R.id.layout_arrive, "field 'layoutArrive'", LinearLayout.class);
    target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.receiver = null;
    target.time = null;
    target.tvAddress = null;
    target.contactTv = null;
    target.ensureArrive = null;
    target.order_sn = null;
    target.qiangDan = null;
    target.layoutArrive = null;
    target.shop_name = null;

    this.target = null;
  }
}

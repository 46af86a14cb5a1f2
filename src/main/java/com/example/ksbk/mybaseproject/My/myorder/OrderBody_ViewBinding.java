/*
 * ButterKnife binding for OrderBody: the constructor finds the image and text views by id and
 * assigns them to the holder's fields, and unbind clears them.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class OrderBody_ViewBinding<T extends OrderBody> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a row layout missing one of these ids fails at bind time.
   */
  public OrderBody_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvNum = null;
    target.tvName = null;
    target.tvPrice = null;

    this.target = null;
  }
}

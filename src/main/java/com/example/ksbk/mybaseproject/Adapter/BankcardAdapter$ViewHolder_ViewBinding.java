/*
 * Connects a BankcardAdapter.ViewHolder's five view fields to the views in its item layout, and
 * releases them again. The constructor looks up each view by id and casts it to the field's type,
 * failing with the quoted field name if a view is missing. unbind clears the fields once and
 * refuses a second call.
 */
package com.example.ksbk.mybaseproject.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class BankcardAdapter$ViewHolder_ViewBinding<T extends BankcardAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public BankcardAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.sivIcon = Utils.findRequiredViewAsType(source, R.id.siv_icon, "field 'sivIcon'", ShapeImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_cardNum, "field 'tvCardNum'", TextView.class);
    target.layContain = Utils.findRequiredViewAsType(source, R.id.lay_contain, "field 'layContain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulling target before clearing the fields makes any second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivIcon = null;
    target.tvName = null;
    target.tvType = null;
    target.tvCardNum = null;
    target.layContain = null;
  }
}

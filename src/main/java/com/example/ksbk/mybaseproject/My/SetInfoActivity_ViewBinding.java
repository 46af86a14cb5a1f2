/*
 * Binds the six view fields of SetInfoActivity to their layout ids and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type, failing with the
 * quoted field description if a view is missing or of another type. unbind nulls the same fields
 * and then the stored target.
 */
package com.example.ksbk.mybaseproject.My;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class SetInfoActivity_ViewBinding<T extends SetInfoActivity> implements Unbinder {
  protected T target;

  public SetInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditTextPlus.class);
    target.layout_num = Utils.findRequiredViewAsType(source, R.id.layout_num, "field 'layout_num'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", ShapeImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Any unbind after the first throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.edt = null;
    target.layout_num = null;
    target.tv_num = null;
    target.tv_total = null;
    target.head_icon = null;
    target.layout = null;

    this.target = null;
  }
}

/*
 * Finds the thumbnail and name views of a MenuItem_Normal by id and assigns them to its fields.
 * unbind nulls those fields and the target, so calling it twice throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.market.ProductViewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class MenuItem_Normal_ViewBinding<T extends MenuItem_Normal> implements Unbinder {
  protected T target;

  public MenuItem_Normal_ViewBinding(T target, View source) {
    this.target = target;

    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ShapeImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.thumb = null;
    target.goodsName = null;

    this.target = null;
  }
}

/*
 * Binds one cart product row's views into the fields of a
 * CarFragment.CarExpandableListAdapter.ChildViewHolder, then clears them on unbind. The
 * constructor keeps the holder as target and looks up each view by id in the inflated row with
 * Butter Knife's Utils, which throws if a required view is missing or has the wrong type. unbind
 * nulls every bound field and then target. The calls must run in that order, and unbind only once,
 * because a second call finds target null and throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.market;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

/**
 * CarExpandableListAdapter ChildViewHolder 的视图绑定与解除绑定
 */

public class CarFragment$CarExpandableListAdapter$ChildViewHolder_ViewBinding<T extends CarFragment.CarExpandableListAdapter.ChildViewHolder> implements Unbinder {
  protected T target;

  public CarFragment$CarExpandableListAdapter$ChildViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.checkbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.productThum = Utils.findRequiredViewAsType(view, R.id.product_thum, "field 'productThum'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(view, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(view, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productNum = Utils.findRequiredViewAsType(view, R.id.product_num, "field 'productNum'", EditText.class);
    target.productStyle = Utils.findRequiredViewAsType(view, R.id.product_style, "field 'productStyle'", TextView.class);
    // line is held as a plain View, so it is looked up with no type check; the adapter shows or
    // hides it on each bind.
    target.line = Utils.findRequiredView(view, R.id.line, "field 'line'");
    target.product_unit_price = Utils.findRequiredViewAsType(view, R.id.product_unit_price, "field 'product_unit_price'", TextView.class);
    target.add = Utils.findRequiredViewAsType(view, R.id.tv_add, "field 'add'", TextView.class);
    target.tv_subtraction = Utils.findRequiredViewAsType(view, R.id.tv_subtraction, "field 'tv_subtraction'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkbox = null;
    target.productThum = null;
    target.productName = null;
    target.productPrice = null;
    target.productNum = null;
    target.productStyle = null;
    target.line = null;
    target.product_unit_price = null;
    target.add = null;
    target.tv_subtraction = null;

    // Clearing target last is what makes a repeated unbind fail fast instead of silently doing
    // nothing.
    this.target = null;
  }
}

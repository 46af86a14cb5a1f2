/*
 * ButterKnife binder for the goods-list row holder. The constructor finds the head icon and name
 * views in the row view and assigns them to the holder, throwing if either is missing; unbind
 * clears both fields and throws if called a second time.
 */
package com.example.ksbk.mybaseproject.UI;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class SelectGoodDialog$MyAdapter$ViewHolder_ViewBinding<T extends SelectGoodDialog.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SelectGoodDialog$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ShapeImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.name = null;

    this.target = null;
  }
}

/*
 * Assigns the tv_text TextView found in the item view to a ChildAdapter.ViewHolder's tvText field.
 * Unbinding sets that field and the stored target to null, and throws if called again afterwards.
 */
package com.example.ksbk.mybaseproject.Main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class ChildAdapter$ViewHolder_ViewBinding<T extends ChildAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ChildAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvText = null;

    this.target = null;
  }
}

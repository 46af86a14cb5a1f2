/*
 * Binds the single text view of a category row into MarketTypeAdapter.ViewHolder.tvText and clears
 * it on unbind; a second unbind throws because target is already null.
 */
package com.example.ksbk.mybaseproject.Main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class MarketTypeAdapter$ViewHolder_ViewBinding<T extends MarketTypeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MarketTypeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvText = null;

    this.target = null;
  }
}

/*
 * Binds the market list fragment's RecyclerView by id into its recycler field and clears it on
 * unbind; a missing or wrongly typed view fails at bind time, and a second unbind throws.
 */
package com.example.ksbk.mybaseproject.Main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class MarketFragment_ViewBinding<T extends MarketFragment> implements Unbinder {
  protected T target;

  public MarketFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recycler = null;

    this.target = null;
  }
}

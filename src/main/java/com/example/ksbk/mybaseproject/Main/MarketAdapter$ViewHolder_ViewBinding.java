/*
 * Binds the five views of one market list row into a MarketAdapter.ViewHolder and clears them
 * again on unbind. Lookups go through ButterKnife's required-view helpers, so a row layout lacking
 * any of these ids fails at binding time rather than later; no click listeners are involved.
 */
package com.example.ksbk.mybaseproject.Main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class MarketAdapter$ViewHolder_ViewBinding<T extends MarketAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MarketAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_profile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tv_profile'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    target.head_icon = null;
    target.tv_title = null;
    target.tv_location = null;
    target.tv_profile = null;
    target.tv_distance = null;

    this.target = null;
  }
}

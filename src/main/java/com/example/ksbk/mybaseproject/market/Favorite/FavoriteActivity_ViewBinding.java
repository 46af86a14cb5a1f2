/*
 * Connects FavoriteActivity's tab layout and view pager fields to their views in the inflated
 * layout and clears them again on unbind. The constructor looks each view up by id, casts it, and
 * fails if a view is absent. unbind nulls both fields and the stored target, so a second unbind
 * throws.
 */
package com.example.ksbk.mybaseproject.market.Favorite;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.CustomViewPager;
import com.gartarex.caipu.R;

public class FavoriteActivity_ViewBinding<T extends FavoriteActivity> implements Unbinder {
  protected T target;

  public FavoriteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewpager = null;

    this.target = null;
  }
}

/*
 * ButterKnife binding for MainOrderActivity: the constructor finds the required tab layout and
 * view pager by id, and unbind clears both fields.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class MainOrderActivity_ViewBinding<T extends MainOrderActivity> implements Unbinder {
  protected T target;

  public MainOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewpager = null;

    this.target = null;
  }
}

/*
 * Binds IntegralActivity's tab layout, pager and balance text from source; each lookup fails if
 * the view is missing or of the wrong type. unbind nulls all three fields, and a second unbind
 * throws because target has already been cleared.
 */
package com.example.ksbk.mybaseproject.My.integral;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

/**
 * Butterknife 生成代码
 */

public class IntegralActivity_ViewBinding<T extends IntegralActivity> implements Unbinder {
  protected T target;

  public IntegralActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'sum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewpager = null;
    target.sum = null;

    this.target = null;
  }
}

/*
 * Binds MenuCategoryActivity's fragment container by id from the activity's view, and clears it
 * again on unbind. A second unbind throws.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class MenuCategoryActivity_ViewBinding<T extends MenuCategoryActivity> implements Unbinder {
  protected T target;

  public MenuCategoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if cate_fragment is missing or is not a FrameLayout.
    target.cateFragment = Utils.findRequiredViewAsType(source, R.id.cate_fragment, "field 'cateFragment'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cateFragment = null;

    this.target = null;
  }
}

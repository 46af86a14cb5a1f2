/*
 * Assigns SearchCategoryFragment's recyclerView from R.id.recycler in the given layout, failing if
 * that view is missing or is not a RecyclerView. unbind clears the field and may be called only
 * once.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class SearchCategoryFragment_ViewBinding<T extends SearchCategoryFragment> implements Unbinder{
  protected T target;

  public SearchCategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}

/*
 * Binds and clears the category holder's text view: the constructor looks up the required tv_cate
 * view into the holder's tvCate field, and unbind nulls that field and drops the target, so a
 * second unbind throws.
 */
package com.example.ksbk.mybaseproject.market;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class CateListFragment$CateAdapter$CateViewHolder_ViewBinding<T extends CateListFragment.CateAdapter.CateViewHolder> implements Unbinder {
  protected T target;

  public CateListFragment$CateAdapter$CateViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCate = Utils.findRequiredViewAsType(source, R.id.tv_cate, "field 'tvCate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCate = null;

    this.target = null;
  }
}

/*
 * Assigns a TagAdapter.ViewHolder's tv_text from the R.id.tag_view TextView in its item view,
 * failing if that view is missing or is of another type. unbind clears the field and may be called
 * only once.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class TagAdapter$ViewHolder_ViewBinding<T extends TagAdapter.ViewHolder> implements Unbinder{
  protected T target;

  public TagAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tv_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_text = null;

    this.target = null;
  }
}

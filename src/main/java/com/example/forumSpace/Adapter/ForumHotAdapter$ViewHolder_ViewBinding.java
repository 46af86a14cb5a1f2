/*
 * Binds and unbinds the picture and text views of ForumHotAdapter.ViewHolder. The constructor
 * requires both ids to be present in the row view and of the right class. unbind clears both
 * fields and forgets the holder.
 */
package com.example.forumSpace.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class ForumHotAdapter$ViewHolder_ViewBinding<T extends ForumHotAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ForumHotAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.forumIv = Utils.findRequiredViewAsType(source, R.id.forum_iv, "field 'forumIv'", ImageView.class);
    target.forumTv = Utils.findRequiredViewAsType(source, R.id.forum_tv, "field 'forumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forumIv = null;
    target.forumTv = null;

    this.target = null;
  }
}

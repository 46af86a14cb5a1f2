/*
 * Attaches the avatar, title, time and content views of ForumInfoAdapter.ForumInfoViewHolder to
 * its row layout, and detaches them again on unbind. The holder's constructor depends on this
 * running first, since it reads the content view's typeface right after ButterKnife.bind.
 */
package com.example.forumSpace.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class ForumInfoAdapter$ForumInfoViewHolder_ViewBinding<T extends ForumInfoAdapter.ForumInfoViewHolder> implements Unbinder {
  protected T target;

  public ForumInfoAdapter$ForumInfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ShapeImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIv = null;
    target.titleTv = null;
    target.timeTv = null;
    target.contentTv = null;

    this.target = null;
  }
}

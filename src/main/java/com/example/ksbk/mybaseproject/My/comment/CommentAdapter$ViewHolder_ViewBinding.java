/*
 * Looks up the eight views of a comment row by id and stores them in the matching
 * CommentAdapter.ViewHolder fields. Each lookup goes through findRequiredViewAsType, which fails
 * when a view is missing or has another type. ButterKnife.bind in the holder's constructor finds
 * and runs this class. unbind nulls every field and then the target, so a second unbind throws
 * because the target is already null.
 */
package com.example.ksbk.mybaseproject.My.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.RatingBarPlus;
import com.gartarex.caipu.R;

public class CommentAdapter$ViewHolder_ViewBinding<T extends CommentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CommentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvSpe = Utils.findRequiredViewAsType(source, R.id.tv_spe, "field 'tvSpe'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'cost'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // rating_bar must be a RatingBarPlus in the row layout, not just any View, or the lookup
    // fails.
    target.rating_bar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'rating_bar'", RatingBarPlus.class);
    target.reply_tv = Utils.findRequiredViewAsType(source, R.id.reply_tv, "field 'reply_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.img = null;
    target.tvSpe = null;
    target.tvName = null;
    target.cost = null;
    target.contentTv = null;
    target.rating_bar = null;
    target.reply_tv = null;

    this.target = null;
  }
}

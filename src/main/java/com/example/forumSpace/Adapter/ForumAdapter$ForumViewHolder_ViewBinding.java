/*
 * Connects each view field of ForumAdapter.ForumViewHolder to its view in a post row and later
 * disconnects them. The constructor looks up fourteen ids in the given row view and stores each
 * found view into the holder. unbind sets all of those fields back to null and forgets the holder.
 * The class name carries the holder's binary name with the dollar sign, which is how
 * ButterKnife.bind in the holder finds this binding by reflection. Calls must go construct first,
 * then unbind once.
 */
package com.example.forumSpace.Adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.ImageGridView;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class ForumAdapter$ForumViewHolder_ViewBinding<T extends ForumAdapter.ForumViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the requested class,
   * and the quoted field text only feeds that error message. A layout that drops any of these ids
   * therefore fails when the holder is created, not when a post is bound.
   */
  public ForumAdapter$ForumViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headIm = Utils.findRequiredViewAsType(source, R.id.head_im, "field 'headIm'", ShapeImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.optionIv = Utils.findRequiredViewAsType(source, R.id.option_iv, "field 'optionIv'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.likeNumTv = Utils.findRequiredViewAsType(source, R.id.like_num_tv, "field 'likeNumTv'", CheckedTextView.class);
    target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.comment_num_tv, "field 'commentNumTv'", TextView.class);
    target.imagelistIv = Utils.findRequiredViewAsType(source, R.id.imagelist_iv, "field 'imagelistIv'", ImageGridView.class);
    target.shareItem = Utils.findRequiredViewAsType(source, R.id.share_item, "field 'shareItem'", FrameLayout.class);
    target.sharePic = Utils.findRequiredViewAsType(source, R.id.share_pic, "field 'sharePic'", ImageView.class);
    target.shareDel = Utils.findRequiredViewAsType(source, R.id.share_del, "field 'shareDel'", ImageView.class);
    target.shareName = Utils.findRequiredViewAsType(source, R.id.share_name, "field 'shareName'", TextView.class);
    target.shareLink = Utils.findRequiredViewAsType(source, R.id.share_link, "field 'shareLink'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIm = null;
    target.nameTv = null;
    target.optionIv = null;
    target.contentTv = null;
    target.timeTv = null;
    target.locationTv = null;
    target.likeNumTv = null;
    target.commentNumTv = null;
    target.imagelistIv = null;
    target.shareItem = null;
    target.sharePic = null;
    target.shareDel = null;
    target.shareName = null;
    target.shareLink = null;

    // Clearing target is what lets a repeated unbind be detected by the check above.
    this.target = null;
  }
}

/*
 * Binds the fourteen views of a forum post header held by TopViewHolder: avatar and text fields,
 * the like and comment counters, the image grid and the shared-link card. The constructor looks up
 * every view by id inside the inflated header and stores it on the holder. unbind reverses this by
 * nulling every field and then the stored holder.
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

public class ForumMainAdapter$TopViewHolder_ViewBinding<T extends ForumMainAdapter.TopViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * Lookups run in field order. The first id missing from source, or found on a view of another
     * class, throws and leaves the later fields unset.
     */
    public ForumMainAdapter$TopViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.headIm = Utils.findRequiredViewAsType(source, R.id.head_im, "field 'headIm'",
                ShapeImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'",
                TextView.class);
        target.optionIv = Utils.findRequiredViewAsType(source, R.id.option_iv, "field 'optionIv'",
                ImageView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'",
                TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'",
                TextView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'",
                TextView.class);
        // likeNumTv is a CheckedTextView so the adapter can show the like state through its
        // checked flag.
        target.likeNumTv = Utils.findRequiredViewAsType(source, R.id.like_num_tv, "field 'likeNumTv'",
                CheckedTextView.class);
        target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.comment_num_tv, "field 'commentNumTv'",
                TextView.class);
        target.imagelistIv = Utils.findRequiredViewAsType(source, R.id.imagelist_iv, "field 'imagelistIv'",
                ImageGridView.class);
        // shareItem is the container of the shared-link card. sharePic, shareDel, shareName and
        // shareLink are looked up in the whole source, not inside shareItem.
        target.shareItem = Utils.findRequiredViewAsType(source, R.id.share_item, "field 'shareItem'",
                FrameLayout.class);
        target.sharePic = Utils.findRequiredViewAsType(source, R.id.share_pic, "field 'sharePic'",
                ImageView.class);
        target.shareDel = Utils.findRequiredViewAsType(source, R.id.share_del, "field 'shareDel'",
                ImageView.class);
        target.shareName = Utils.findRequiredViewAsType(source, R.id.share_name, "field 'shareName'",
                TextView.class);
        target.shareLink = Utils.findRequiredViewAsType(source, R.id.share_link, "field 'shareLink'",
                TextView.class);
    }

    @Override
    public void unbind() {
        // Reading the field into a local first lets the null check catch a repeated unbind, which
        // throws instead of clearing twice.
        T target = this.target;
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

        // Dropping the holder reference last is what makes the next unbind call throw.
        this.target = null;
    }
}

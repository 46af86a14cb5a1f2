/*
 * Binds the four comment-row views of a ChildViewHolder by looking each one up by id in the row's
 * root view, and clears them again on unbind. unbind nulls the holder's fields and the stored
 * holder, so it works once; a second call throws IllegalStateException.
 */
package com.example.forumSpace.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class ForumMainAdapter$ChildViewHolder_ViewBinding<T extends ForumMainAdapter.ChildViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is missing from source or the view found has another class.
     */
    public ForumMainAdapter$ChildViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.headIm = Utils.findRequiredViewAsType(source, R.id.head_im, "field 'headIm'",
                ShapeImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'",
                TextView.class);
        target.optionTv = Utils.findRequiredViewAsType(source, R.id.option_tv, "field 'optionTv'",
                TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headIm = null;
        target.nameTv = null;
        target.optionTv = null;
        target.contentTv = null;

        this.target = null;
    }
}

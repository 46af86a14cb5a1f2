/*
 * Finds each view of a comment row by id and stores it in the matching
 * CommentariesAdapter.ViewHolder field, failing at once if the layout lacks any of them. unbind
 * sets all six fields back to null.
 */
package com.example.ksbk.mybaseproject.My;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

public class CommentariesAdapter$ViewHolder_ViewBinding<T extends CommentariesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CommentariesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.appraise = Utils.findRequiredViewAsType(source, R.id.appraise, "field 'appraise'", AppCompatRatingBar.class);
    // The comment field must be of the library's EditTextPlus type; a view of another class under
    // this id fails the lookup.
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditTextPlus.class);
    target.rbAnonymity = Utils.findRequiredViewAsType(source, R.id.rb_anonymity, "field 'rbAnonymity'", CheckBox.class);
    target.anonymity = Utils.findRequiredViewAsType(source, R.id.anonymity, "field 'anonymity'", TextView.class);
    target.good_name = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'good_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.appraise = null;
    target.commentEt = null;
    target.rbAnonymity = null;
    target.anonymity = null;
    target.good_name = null;
  }
}

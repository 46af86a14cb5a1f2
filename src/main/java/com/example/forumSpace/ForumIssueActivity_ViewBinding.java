/*
 * Connects the views of a ForumIssueActivity layout to that activity's thirteen fields and
 * forwards clicks on five of them to its single onClick. The constructor looks up each view by id
 * in source and fails at once if a required one is absent. It keeps the clickable views so that
 * unbind can later detach their listeners and null every field. Bind once per layout and call
 * unbind at most once, because a second call throws.
 */
package com.example.forumSpace;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.AddImageView;
import com.example.ksbk.mybaseproject.UI.CheckableImageButton;
import com.gartarex.caipu.R;

public class ForumIssueActivity_ViewBinding<T extends ForumIssueActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the four view
   * fields below.
   */
  private View viewShareDel;

  private View viewForumKey;

  private View viewForumLocation;

  private View viewForumPic;

  private View viewForumLink;

  public ForumIssueActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sharePic = Utils.findRequiredViewAsType(source, R.id.share_pic, "field 'sharePic'", ImageView.class);
    // A view that needs both a field and a click handler is found once as a plain View and then
    // cast, so the same object gets the listener.
    view = Utils.findRequiredView(source, R.id.share_del, "field 'shareDel' and method 'onClick'");
    target.shareDel = Utils.castView(view, R.id.share_del, "field 'shareDel'", ImageView.class);
    viewShareDel = view;
    // The debouncing base drops a repeat click that arrives before the main thread re-enables
    // clicking, then passes the clicked view on, so all five sources share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.shareName = Utils.findRequiredViewAsType(source, R.id.share_name, "field 'shareName'", TextView.class);
    target.shareLink = Utils.findRequiredViewAsType(source, R.id.share_link, "field 'shareLink'", TextView.class);
    target.shareItem = Utils.findRequiredViewAsType(source, R.id.share_item, "field 'shareItem'", FrameLayout.class);
    target.forumAddress = Utils.findRequiredViewAsType(source, R.id.forum_address, "field 'forumAddress'", TextView.class);
    target.forumTextNum = Utils.findRequiredViewAsType(source, R.id.forum_textNum, "field 'forumTextNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forum_key, "field 'forumKey' and method 'onClick'");
    target.forumKey = Utils.castView(view, R.id.forum_key, "field 'forumKey'", CheckableImageButton.class);
    viewForumKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forum_location, "field 'forumLocation' and method 'onClick'");
    target.forumLocation = Utils.castView(view, R.id.forum_location, "field 'forumLocation'", CheckableImageButton.class);
    viewForumLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forum_pic, "field 'forumPic' and method 'onClick'");
    target.forumPic = Utils.castView(view, R.id.forum_pic, "field 'forumPic'", CheckableImageButton.class);
    viewForumPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forum_link, "field 'forumLink' and method 'onClick'");
    target.forumLink = Utils.castView(view, R.id.forum_link, "field 'forumLink'", CheckableImageButton.class);
    viewForumLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.forumEdittext = Utils.findRequiredViewAsType(source, R.id.forum_edittext, "field 'forumEdittext'", EditText.class);
    target.forumAddimage = Utils.findRequiredViewAsType(source, R.id.forum_addimage, "field 'forumAddimage'", AddImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views of a layout that is no longer
    // bound.
    target.sharePic = null;
    target.shareDel = null;
    target.shareName = null;
    target.shareLink = null;
    target.shareItem = null;
    target.forumAddress = null;
    target.forumTextNum = null;
    target.forumKey = null;
    target.forumLocation = null;
    target.forumPic = null;
    target.forumLink = null;
    target.forumEdittext = null;
    target.forumAddimage = null;

    // Each listener captures the activity, so a view left with its listener would keep the
    // activity reachable.
    viewShareDel.setOnClickListener(null);
    viewShareDel = null;
    viewForumKey.setOnClickListener(null);
    viewForumKey = null;
    viewForumLocation.setOnClickListener(null);
    viewForumLocation = null;
    viewForumPic.setOnClickListener(null);
    viewForumPic = null;
    viewForumLink.setOnClickListener(null);
    viewForumLink = null;

    this.target = null;
  }
}

/*
 * Connects the ForumListFragment layout to the fragment's nine view fields. Clicks on the search
 * field, the add button and the search bar go to its single onClick, matching the ids in its
 * @OnClick list. Each required view is looked up by id in source and must exist. unbind nulls
 * every field and detaches the three listeners, and it may be called only once.
 */
package com.example.forumSpace;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.forumSpace.UI.InputEditText;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.RecyclerScrollView;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ForumListFragment_ViewBinding<T extends ForumListFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can clear their listeners.
   */
  private View viewSearchEdit;

  private View viewForumAddFbtn;

  private View viewSearchLay;

  public ForumListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first, because it is both stored in a field and given a listener.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onClick'");
    target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", EditTextPlus.class);
    viewSearchEdit = view;
    // Every listener forwards the clicked view to target.onClick; the debouncing base drops a
    // repeat click that arrives before the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hotTitleRl = Utils.findRequiredViewAsType(source, R.id.hot_title_rl, "field 'hotTitleRl'", RelativeLayout.class);
    target.hotRecy = Utils.findRequiredViewAsType(source, R.id.hot_recy, "field 'hotRecy'", RecyclerView.class);
    target.forumListRecy = Utils.findRequiredViewAsType(source, R.id.forum_list_recy, "field 'forumListRecy'", RecyclerView.class);
    target.ptrlayout = Utils.findRequiredViewAsType(source, R.id.ptrlayout, "field 'ptrlayout'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.forum_add_fbtn, "field 'forumAddFbtn' and method 'onClick'");
    target.forumAddFbtn = Utils.castView(view, R.id.forum_add_fbtn, "field 'forumAddFbtn'", FloatingActionButton.class);
    viewForumAddFbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerScrollview = Utils.findRequiredViewAsType(source, R.id.recycler_scrollview, "field 'recyclerScrollview'", RecyclerScrollView.class);
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEditText'", InputEditText.class);
    view = Utils.findRequiredView(source, R.id.search_lay, "field 'searchLay' and method 'onClick'");
    target.searchLay = Utils.castView(view, R.id.search_lay, "field 'searchLay'", FrameLayout.class);
    viewSearchLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEdit = null;
    target.hotTitleRl = null;
    target.hotRecy = null;
    target.forumListRecy = null;
    target.ptrlayout = null;
    target.forumAddFbtn = null;
    target.recyclerScrollview = null;
    target.inputEditText = null;
    target.searchLay = null;

    // Each listener captures the fragment, so leaving one on a view would keep the fragment
    // reachable from that view.
    viewSearchEdit.setOnClickListener(null);
    viewSearchEdit = null;
    viewForumAddFbtn.setOnClickListener(null);
    viewForumAddFbtn = null;
    viewSearchLay.setOnClickListener(null);
    viewSearchLay = null;

    this.target = null;
  }
}

/*
 * Fills the detail activity's list, input box, pull-to-refresh layout and scroll view fields from
 * a root view, then releases them in unbind. Each view is required, so a missing id or a wrong
 * type fails during construction. After unbind the target reference is null, and a second unbind
 * throws IllegalStateException instead of passing silently.
 */
package com.example.forumSpace;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.forumSpace.UI.InputEditText;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.RecyclerScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ForumDetailActivity_ViewBinding<T extends ForumDetailActivity> implements Unbinder {
	protected T target;

	public ForumDetailActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.forumListRecy = Utils.findRequiredViewAsType(source, R.id.forum_list_recy, "field 'forumListRecy'", RecyclerView.class);
		target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", InputEditText.class);
		target.ptrlayout = Utils.findRequiredViewAsType(source, R.id.ptrlayout, "field 'ptrlayout'", PtrClassicFrameLayout.class);
		target.recyclerScrollview = Utils.findRequiredViewAsType(source, R.id.recycler_scrollview, "field 'recyclerScrollview'", RecyclerScrollView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		target.forumListRecy = null;
		target.inputEt = null;
		target.ptrlayout = null;
		target.recyclerScrollview = null;

		this.target = null;
	}
}

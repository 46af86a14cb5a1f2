/*
 * Binds the activity's tab layout, view pager and recycler fields from the given root view in the
 * constructor and nulls them in unbind. Each lookup is required, so a missing or mistyped view
 * fails at bind time. Because target is cleared at the end of unbind, a second call throws.
 */
package com.example.forumSpace;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class ForumCenterActivity_ViewBinding<T extends ForumCenterActivity> implements Unbinder {
	protected T target;

	public ForumCenterActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
		target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
		target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		target.tabLayout = null;
		target.viewpager = null;
		target.recycler = null;

		this.target = null;
	}
}

/*
 * Finds each view the activity uses by id under the source view and assigns it to the matching
 * activity field. A missing id or a view of the wrong type makes the lookup fail, and the message
 * string names the field involved. The "more" view also gets a click listener that calls
 * onViewClicked. unbind reverses all of this, and a second call throws.
 */
package com.example.ksbk.mybaseproject.market.Detail.Menu;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MenuDetailListActivity_ViewBinding<T extends MenuDetailListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind removes the click listener from the same view it was set on.
     */
    private View moreClickView;

    public MenuDetailListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tablayout'", TabLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrClassicFrameLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ShapeImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
        target.menuDetailHeader = Utils.findRequiredViewAsType(source, R.id.menu_detail_header, "field 'menuDetailHeader'", LinearLayout.class);
        View view;
        // "more" is both a field and a click target, so it is looked up once, cast for the field,
        // and remembered for unbind.
        view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
        target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
        moreClickView = view;
        // The debouncing listener filters rapid repeated taps before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind clears target at its end, so calling it twice throws here rather than touching
        // the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tablayout = null;
        target.recycler = null;
        target.ptrLayout = null;
        target.appBar = null;
        target.image = null;
        target.name = null;
        target.info = null;
        target.menuDetailHeader = null;
        target.more = null;

        // Detaching the listener drops the click path into the activity before the target
        // reference is released.
        moreClickView.setOnClickListener(null);
        moreClickView = null;
        this.target = null;
    }
}

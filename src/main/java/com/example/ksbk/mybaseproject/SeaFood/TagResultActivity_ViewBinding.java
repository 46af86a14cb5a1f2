/*
 * Binds the activity's recycler and mptr fields to the views with matching ids inside source.
 * Binding fails if a view is missing or has the wrong type. unbind clears both fields and the
 * stored target.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TagResultActivity_ViewBinding<T extends TagResultActivity> implements Unbinder {
    protected T target;

    public TagResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view cannot be cast, and the
        // quoted string names the field in that error.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.mptr = Utils.findRequiredViewAsType(source, R.id.mptr, "field 'mptr'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycler = null;
        target.mptr = null;

        this.target = null;
    }
}

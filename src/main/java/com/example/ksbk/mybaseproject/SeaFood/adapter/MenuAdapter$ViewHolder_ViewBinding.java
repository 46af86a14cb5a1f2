/*
 * Binds a menu view holder's image and name fields to the views with matching ids in the item
 * view, and unbind nulls both fields and the target.
 */
package com.example.ksbk.mybaseproject.SeaFood.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class MenuAdapter$ViewHolder_ViewBinding<T extends MenuAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public MenuAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view cannot be cast, and the
        // string names the field in the error.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ShapeImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Once the bindings are cleared, target is null, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.image = null;
        target.name = null;

        this.target = null;
    }
}

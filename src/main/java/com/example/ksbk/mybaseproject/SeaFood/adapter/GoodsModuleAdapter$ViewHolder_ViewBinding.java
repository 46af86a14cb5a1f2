/*
 * Binds a goods view holder's thumb and goodsName fields to the views with matching ids in the
 * item view, and unbind nulls both fields and the target.
 */
package com.example.ksbk.mybaseproject.SeaFood.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class GoodsModuleAdapter$ViewHolder_ViewBinding<T extends GoodsModuleAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public GoodsModuleAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view is not the requested
        // type.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ShapeImageView.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind, target is null, so calling unbind again throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.thumb = null;
        target.goodsName = null;

        this.target = null;
    }
}

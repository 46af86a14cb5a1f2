/*
 * Binds the income row holder's three text fields for time, type and money to the views with
 * matching ids. unbind clears all three fields and the target.
 */
package com.example.ksbk.mybaseproject.SeaFood.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class SearchCategoryAdatpter$ViewHolder_ViewBinding<T extends SearchCategoryAdatpter.ViewHolder> implements Unbinder {
    protected T target;

    public SearchCategoryAdatpter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from source or the view is not a TextView,
        // naming the field in the error.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTime = null;
        target.tvType = null;
        target.tvMoney = null;

        this.target = null;
    }
}

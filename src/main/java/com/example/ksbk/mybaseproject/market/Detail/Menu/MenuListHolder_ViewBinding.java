/*
 * Looks up the row's nine views by id under the source view and assigns them to the holder's
 * fields. A missing or wrongly typed view makes the lookup fail, and the message string names the
 * field involved. No click listeners are set, so unbind only has to null the fields and the
 * target. After that, a second unbind throws IllegalStateException instead of acting on a holder
 * it no longer owns.
 */
package com.example.ksbk.mybaseproject.market.Detail.Menu;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class MenuListHolder_ViewBinding<T extends MenuListHolder> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here means the bindings were already
     * released.
     */
    protected T target;

    public MenuListHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup must find its id, so the row layout has to contain all nine of these views.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ShapeImageView.class);
        target.isDeposit = Utils.findRequiredViewAsType(source, R.id.is_deposit, "field 'isDeposit'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", AppCompatRatingBar.class);
        target.monthSales = Utils.findRequiredViewAsType(source, R.id.month_sales, "field 'monthSales'", TextView.class);
        target.startPrice = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'startPrice'", TextView.class);
        target.deliverFee = Utils.findRequiredViewAsType(source, R.id.deliver_fee, "field 'deliverFee'", TextView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
        target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind sets target to null at its end, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.image = null;
        target.isDeposit = null;
        target.name = null;
        target.ratingBar = null;
        target.monthSales = null;
        target.startPrice = null;
        target.deliverFee = null;
        target.distance = null;
        target.tags = null;

        this.target = null;
    }
}

/*
 * Connects ShopDetailActivity to the views of its layout: every annotated field is looked up by id
 * in source, and four views (phone, layout_vedio, cart_img, to_order) also get click listeners
 * that all call the activity's single onViewClicked. The constructor resolves everything at once,
 * so a missing or wrongly typed view throws while the activity is being bound. unbind reverses
 * this: it nulls each activity field, removes the four listeners through the references this class
 * kept, and clears target. It must run at most once, and after it the activity's view fields are
 * null.
 */
package com.example.ksbk.mybaseproject.Main;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.HorizontalTextSrcollView;
import com.example.ksbk.mybaseproject.UI.RatingBarPlus;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;
import com.velrevia.control.HiGLMonitor;

public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> implements Unbinder {
    /**
     * The activity being bound; null after unbind, which makes a second unbind throw.
     */
    protected T target;

    /**
     * Each clickable view is also kept here because unbind nulls the activity's fields before it
     * removes the listeners, so these references are the only way back to those views.
     */
    private View phoneView;

    private View layoutVedioView;

    private View cartImgView;

    private View toOrderView;

    /**
     * target is final so the anonymous listeners below can call onViewClicked on it.
     */
    public ShopDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.startPrice = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'startPrice'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.deliverFee = Utils.findRequiredViewAsType(source, R.id.deliver_fee, "field 'deliverFee'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.closing = Utils.findRequiredViewAsType(source, R.id.closing, "field 'closing'", TextView.class);
        target.layoutClosing = Utils.findRequiredViewAsType(source, R.id.layout_closing, "field 'layoutClosing'", LinearLayout.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.appraise = Utils.findRequiredViewAsType(source, R.id.appraise, "field 'appraise'", RatingBarPlus.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
        // view is reused for each clickable id: found once as a plain View, cast for the typed
        // field, remembered in its own field, then given a listener.
        View view;
        // The message names both the field and the method, so a missing id reports what depends on
        // it.
        view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
        target.phone = Utils.castView(view, R.id.phone, "field 'phone'", TextView.class);
        phoneView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
        // doClick, so one tap gives one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through, so onViewClicked can tell the four sources
                // apart only by the view's id.
                target.onViewClicked(v);
            }
        });
        target.shopAnnouncement = Utils.findRequiredViewAsType(source, R.id.shop_announcement, "field 'shopAnnouncement'", HorizontalTextSrcollView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.typeRecycler = Utils.findRequiredViewAsType(source, R.id.type_recycler, "field 'typeRecycler'", RecyclerView.class);
        target.foodRecycler = Utils.findRequiredViewAsType(source, R.id.food_recycler, "field 'foodRecycler'", RecyclerView.class);
        target.shopNumber = Utils.findRequiredViewAsType(source, R.id.shop_number, "field 'shopNumber'", TextView.class);
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
        target.item_recycler = Utils.findRequiredViewAsType(source, R.id.item_recycler, "field 'item_recycler'", RecyclerView.class);
        // Same pattern as phone: field cast plus a listener that goes to the shared onViewClicked.
        view = Utils.findRequiredView(source, R.id.layout_vedio, "field 'layout_vedio' and method 'onViewClicked'");
        target.layout_vedio = Utils.castView(view, R.id.layout_vedio, "field 'layout_vedio'", RelativeLayout.class);
        layoutVedioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", RelativeLayout.class);
        target.himonitor = Utils.findRequiredViewAsType(source, R.id.himonitor, "field 'himonitor'", HiGLMonitor.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvRenqi = Utils.findRequiredViewAsType(source, R.id.tv_renqi, "field 'tvRenqi'", TextView.class);
        target.topAppraise = Utils.findRequiredViewAsType(source, R.id.top_appraise, "field 'topAppraise'", AppCompatRatingBar.class);
        // cart_img must be a ShapeImageView; castView throws if the layout uses another class.
        view = Utils.findRequiredView(source, R.id.cart_img, "field 'cartImg' and method 'onViewClicked'");
        target.cartImg = Utils.castView(view, R.id.cart_img, "field 'cartImg'", ShapeImageView.class);
        cartImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.layoutCart = Utils.findRequiredViewAsType(source, R.id.layout_cart, "field 'layoutCart'", RelativeLayout.class);
        // to_order is the last of the four views that get a listener; it must be a TextView.
        view = Utils.findRequiredView(source, R.id.to_order, "field 'toOrder' and method 'onViewClicked'");
        target.toOrder = Utils.castView(view, R.id.to_order, "field 'toOrder'", TextView.class);
        toOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layout_announcement = Utils.findRequiredViewAsType(source, R.id.layout_announcement, "field 'layout_announcement'", LinearLayout.class);
        target.himonitor_img = Utils.findRequiredViewAsType(source, R.id.himonitor_img, "field 'himonitor_img'", ImageView.class);
        target.layout_pay = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'layout_pay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, since target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's hold on the view tree; any code in the activity
        // that reads them after unbind sees null.
        target.img = null;
        target.startPrice = null;
        target.line = null;
        target.deliverFee = null;
        target.tvDistance = null;
        target.closing = null;
        target.layoutClosing = null;
        target.tv = null;
        target.appraise = null;
        target.shopName = null;
        target.phone = null;
        target.shopAnnouncement = null;
        target.tablayout = null;
        target.typeRecycler = null;
        target.foodRecycler = null;
        target.shopNumber = null;
        target.moneyTv = null;
        target.item_recycler = null;
        target.layout_vedio = null;
        target.layout_top = null;
        target.himonitor = null;
        target.tvContent = null;
        target.tvRenqi = null;
        target.topAppraise = null;
        target.cartImg = null;
        target.tvTotal = null;
        target.layoutCart = null;
        target.toOrder = null;
        target.layout_announcement = null;
        target.himonitor_img = null;
        target.layout_pay = null;

        // Listeners are removed so the views no longer hold the anonymous classes that refer to
        // the activity; this assumes the constructor finished, otherwise these fields are null.
        phoneView.setOnClickListener(null);
        phoneView = null;
        layoutVedioView.setOnClickListener(null);
        layoutVedioView = null;
        cartImgView.setOnClickListener(null);
        cartImgView = null;
        toOrderView.setOnClickListener(null);
        toOrderView = null;

        // Cleared last, so a later unbind fails the check above.
        this.target = null;
    }
}

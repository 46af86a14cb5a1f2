/*
 * Connects the MyFragment view fields to views in the fragment's root layout. It installs
 * debouncing click listeners on the eleven menu views, and each one calls MyFragment.onClick,
 * which picks the screen by view id. The badge and cart views get fields only. unbind nulls every
 * field, detaches every listener and refuses a second call, so the fragment stops holding on to
 * its view tree.
 */
package com.example.ksbk.mybaseproject.My;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Each clickable view is kept in its own field so unbind can remove the listener after the
     * target's fields are cleared.
     */
    private View viewLayoutPurse;

    private View viewLayoutInfo;

    private View viewLayoutMemberIntegral;

    private View viewOrder;

    private View viewCommentaries;

    private View viewCart;

    private View viewService;

    private View viewAddress;

    private View viewAbout;

    private View viewApplyIn;

    private View viewDeliver;

    public MyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Plain display views are looked up and type-checked in one call, and binding fails if an
        // id is absent from the layout.
        target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbarMenu'", TextView.class);
        target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", ShapeImageView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
        target.money_tv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'money_tv'", TextView.class);
        target.member_integral = Utils.findRequiredViewAsType(source, R.id.member_integral, "field 'member_integral'", TextView.class);
        // A single local is reused for each clickable view, since the lookup, field assignment and
        // listener all need the same instance.
        View view;
        // The wallet entry, which onClick sends to the wallet screen.
        view = Utils.findRequiredView(source, R.id.layout_purse, "field 'layout_purse' and method 'onClick'");
        target.layout_purse = Utils.castView(view, R.id.layout_purse, "field 'layout_purse'", LinearLayout.class);
        viewLayoutPurse = view;
        // Rapid repeat taps are suppressed, so a double tap opens the wallet once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The profile header, which opens the personal info screen.
        view = Utils.findRequiredView(source, R.id.layout_info, "field 'layout_info' and method 'onClick'");
        target.layout_info = Utils.castView(view, R.id.layout_info, "field 'layout_info'", RelativeLayout.class);
        viewLayoutInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The points entry, which passes the loaded points value along.
        view = Utils.findRequiredView(source, R.id.layout_member_integral, "field 'layout_member_integral' and method 'onClick'");
        target.layout_member_integral = Utils.castView(view, R.id.layout_member_integral, "field 'layout_member_integral'", LinearLayout.class);
        viewLayoutMemberIntegral = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The orders entry.
        view = Utils.findRequiredView(source, R.id.order_tv, "field 'order_tv' and method 'onClick'");
        target.order_tv = Utils.castView(view, R.id.order_tv, "field 'order_tv'", TextView.class);
        viewOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The comments entry.
        view = Utils.findRequiredView(source, R.id.commentaries_tv, "field 'commentaries_tv' and method 'onClick'");
        target.commentaries_tv = Utils.castView(view, R.id.commentaries_tv, "field 'commentaries_tv'", TextView.class);
        viewCommentaries = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The cart entry, which opens the cart with an empty argument.
        view = Utils.findRequiredView(source, R.id.cart_tv, "field 'cart_tv' and method 'onClick'");
        target.cart_tv = Utils.castView(view, R.id.cart_tv, "field 'cart_tv'", TextView.class);
        viewCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The service entry.
        view = Utils.findRequiredView(source, R.id.service_tv, "field 'service_tv' and method 'onClick'");
        target.service_tv = Utils.castView(view, R.id.service_tv, "field 'service_tv'", TextView.class);
        viewService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The address entry.
        view = Utils.findRequiredView(source, R.id.address_tv, "field 'address_tv' and method 'onClick'");
        target.address_tv = Utils.castView(view, R.id.address_tv, "field 'address_tv'", TextView.class);
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The about entry, which opens a fixed web page.
        view = Utils.findRequiredView(source, R.id.about_tv, "field 'about_tv' and method 'onClick'");
        target.about_tv = Utils.castView(view, R.id.about_tv, "field 'about_tv'", TextView.class);
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The apply-to-join entry.
        view = Utils.findRequiredView(source, R.id.apply_in_tv, "field 'apply_in_tv' and method 'onClick'");
        target.apply_in_tv = Utils.castView(view, R.id.apply_in_tv, "field 'apply_in_tv'", TextView.class);
        viewApplyIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The delivery entry, whose visibility showUserInfo toggles from the profile's deliveryman
        // flag.
        view = Utils.findRequiredView(source, R.id.deliver_tv, "field 'deliver_tv' and method 'onClick'");
        target.deliver_tv = Utils.castView(view, R.id.deliver_tv, "field 'deliver_tv'", TextView.class);
        viewDeliver = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Badge views with no listeners; loadCart and loadOrderCount show or hide them from the
        // counts they fetch.
        target.shopNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'shopNumber'", TextView.class);
        target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
        target.commentariesNumber = Utils.findRequiredViewAsType(source, R.id.commentaries_number, "field 'commentariesNumber'", TextView.class);
        target.layoutCart = Utils.findRequiredViewAsType(source, R.id.layout_cart, "field 'layoutCart'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only the first unbind can proceed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All twenty-three fields are cleared so the fragment no longer references views after
        // unbinding.
        target.toolbarLeft = null;
        target.toolbarTitle = null;
        target.toolbarMenu = null;
        target.head_icon = null;
        target.name_tv = null;
        target.content_tv = null;
        target.money_tv = null;
        target.member_integral = null;
        target.layout_purse = null;
        target.layout_info = null;
        target.layout_member_integral = null;
        target.order_tv = null;
        target.commentaries_tv = null;
        target.cart_tv = null;
        target.service_tv = null;
        target.address_tv = null;
        target.about_tv = null;
        target.apply_in_tv = null;
        target.deliver_tv = null;
        target.shopNumber = null;
        target.orderNumber = null;
        target.commentariesNumber = null;
        target.layoutCart = null;

        // Removes each listener, because each one captures the target and would otherwise keep the
        // fragment reachable from its views.
        viewLayoutPurse.setOnClickListener(null);
        viewLayoutPurse = null;
        viewLayoutInfo.setOnClickListener(null);
        viewLayoutInfo = null;
        viewLayoutMemberIntegral.setOnClickListener(null);
        viewLayoutMemberIntegral = null;
        viewOrder.setOnClickListener(null);
        viewOrder = null;
        viewCommentaries.setOnClickListener(null);
        viewCommentaries = null;
        viewCart.setOnClickListener(null);
        viewCart = null;
        viewService.setOnClickListener(null);
        viewService = null;
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewApplyIn.setOnClickListener(null);
        viewApplyIn = null;
        viewDeliver.setOnClickListener(null);
        viewDeliver = null;

        // Marks the binding as cleared for the guard above.
        this.target = null;
    }
}

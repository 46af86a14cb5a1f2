/*
 * Connects MainNewFragment to its layout. The constructor looks up each required view by id and
 * stores it in the fragment's matching field. For seven views it installs a debouncing click
 * listener that forwards to the fragment's onClick. Three of those click views (cart, search,
 * favourites) are held only here. unbind reverses the work by nulling the fragment's fields and
 * clearing the listeners, and it can succeed only once.
 */
package com.example.ksbk.mybaseproject.Main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.HorizontalTextSrcollView;
import com.gartarex.caipu.R;

/**
 * Holds the fragment being bound; unbind sets it to null, which marks the bindings as cleared.
 */
public class MainNewFragment_ViewBinding<T extends MainNewFragment> implements Unbinder {
    protected T target;

    /**
     * Views that carry click listeners, kept so unbind can remove each listener and drop the
     * reference.
     */
    private View viewLocationTv;
    private View viewImagePager;
    private View viewAdvertise1;
    private View viewAdvertise2;
    private View viewFavoritesTv;
    private View viewCartIv;
    private View viewLayoutSearch;

    /**
     * Each findRequiredView call fails if the id is missing from source, and its description
     * string names the field or method involved. A view that is both a field and a click target is
     * cast into the field, saved here, and given a listener.
     */
    public MainNewFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.location_tv, "field 'location_tv' and method 'onClick'");
        target.location_tv = Utils.castView(view, R.id.location_tv, "field 'location_tv'", TextView.class);
        viewLocationTv = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before forwarding a click to
        // the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.layout_youhui = Utils.findRequiredViewAsType(source, R.id.layout_youhui, "field 'layout_youhui'", LinearLayout.class);
        target.youhui = Utils.findRequiredViewAsType(source, R.id.youhui, "field 'youhui'", HorizontalTextSrcollView.class);
        view = Utils.findRequiredView(source, R.id.image_pager, "field 'image_pager' and method 'onClick'");
        target.image_pager = Utils.castView(view, R.id.image_pager, "field 'image_pager'", ViewFlipper.class);
        viewImagePager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.advertise1, "field 'advertise1' and method 'onClick'");
        target.advertise1 = Utils.castView(view, R.id.advertise1, "field 'advertise1'", ImageView.class);
        viewAdvertise1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.advertise2, "field 'advertise2' and method 'onClick'");
        target.advertise2 = Utils.castView(view, R.id.advertise2, "field 'advertise2'", ImageView.class);
        viewAdvertise2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // msg is bound only as a field and gets no click listener.
        target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
        // cart_iv, layout_search and favorites_tv are bound only for clicks; the fragment has no
        // fields for them.
        view = Utils.findRequiredView(source, R.id.cart_iv, "method 'onClick'");
        viewCartIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_search, "method 'onClick'");
        viewLayoutSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.favorites_tv, "method 'onClick'");
        viewFavoritesTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls the fragment's fields, then removes every listener so the views no longer reference
     * the fragment. A second call throws IllegalStateException, because target is cleared at the
     * end.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.location_tv = null;
        target.tabLayout = null;
        target.pager = null;
        target.layout_youhui = null;
        target.youhui = null;
        target.image_pager = null;
        target.advertise1 = null;
        target.advertise2 = null;
        target.msg = null;

        viewLocationTv.setOnClickListener(null);
        viewLocationTv = null;
        viewImagePager.setOnClickListener(null);
        viewImagePager = null;
        viewAdvertise1.setOnClickListener(null);
        viewAdvertise1 = null;
        viewAdvertise2.setOnClickListener(null);
        viewAdvertise2 = null;
        viewCartIv.setOnClickListener(null);
        viewCartIv = null;
        viewLayoutSearch.setOnClickListener(null);
        viewLayoutSearch = null;
        viewFavoritesTv.setOnClickListener(null);
        viewFavoritesTv = null;

        this.target = null;
    }
}

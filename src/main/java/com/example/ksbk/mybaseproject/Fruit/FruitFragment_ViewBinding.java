/*
 * Binds FruitFragment's fields to views found by id under a source view and sends clicks on the
 * favorites, search, cart and location views to onViewClicked. The constructor assigns every field
 * and installs the listeners; unbind reverses this by nulling the same fields and detaching the
 * listeners. The clickable views are also kept here so unbind can reach them after the fragment's
 * fields are cleared.
 */
package com.example.ksbk.mybaseproject.Fruit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.AdvertSwitchView;
import com.example.ksbk.mybaseproject.UI.ImageViewPager;
import com.gartarex.caipu.R;

/**
 * Holds the target only until unbind; a null target marks the binding as already released.
 */
public class FruitFragment_ViewBinding<T extends FruitFragment> implements Unbinder {
    protected T target;
    /**
     * Together with the three fields below, keeps a reference to a clickable view so unbind can
     * remove its listener.
     */
    private View favoritesView;
    private View layoutSearchView;
    private View cartView;
    private View locationView;


    public FruitFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The findRequired lookups throw when the id is missing or the view has the wrong type,
        // and the quoted string names the field in that error.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.seaCategory = Utils.findRequiredViewAsType(source, R.id.sea_category, "field 'seaCategory'", RecyclerView.class);
        target.autoImgPager = Utils.findRequiredViewAsType(source, R.id.auto_img_pager, "field 'autoImgPager'", ImageViewPager.class);
        // Each clickable view follows the same steps: find it, cast it into its field, remember
        // it, then attach a listener that forwards to onViewClicked.
        View view;
        view = Utils.findRequiredView(source, R.id.favorites_tv, "field 'favoritesTv' and method 'onViewClicked'");
        target.favoritesTv = Utils.castView(view, R.id.favorites_tv, "field 'favoritesTv'", TextView.class);
        favoritesView = view;
        // The debouncing listener filters rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onViewClicked'");
        target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
        layoutSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cart_iv, "field 'cartIv' and method 'onViewClicked'");
        target.cartIv = Utils.castView(view, R.id.cart_iv, "field 'cartIv'", ImageView.class);
        cartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
        target.notifyTv = Utils.findRequiredViewAsType(source, R.id.notify_tv, "field 'notifyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.location_tv, "field 'location_tv' and method 'onViewClicked'");
        target.location_tv = Utils.castView(view, R.id.location_tv, "field 'location_tv'", TextView.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.advertSwitchView = Utils.findRequiredViewAsType(source, R.id.advert_switch, "field 'advertSwitchView'", AdvertSwitchView.class);
    }


    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice fails here because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycler = null;
        target.seaCategory = null;
        target.autoImgPager = null;
        target.favoritesTv = null;
        target.searchTv = null;
        target.layoutSearch = null;
        target.cartIv = null;
        target.msg = null;
        target.notifyTv = null;
        target.location_tv = null;
        target.advertSwitchView = null;


        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the fragment.
        favoritesView.setOnClickListener(null);
        favoritesView = null;
        layoutSearchView.setOnClickListener(null);
        layoutSearchView = null;
        cartView.setOnClickListener(null);
        cartView = null;
        locationView.setOnClickListener(null);
        locationView = null;

        this.target = null;
    }
}

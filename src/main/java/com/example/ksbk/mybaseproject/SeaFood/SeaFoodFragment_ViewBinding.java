/*
 * Connects SeaFoodFragment's annotated fields to the views of an inflated layout and sends clicks
 * on four of them to its onViewClicked. The constructor looks up each id in source and fails when
 * a required view is missing or has the wrong type. The four clickable views are also kept in
 * private fields so that unbind can detach their listeners. unbind clears every field and listener
 * and may run only once.
 */
package com.example.ksbk.mybaseproject.SeaFood;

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

public class SeaFoodFragment_ViewBinding<T extends SeaFoodFragment> implements Unbinder{
  protected T target;

  /**
   * Held only so unbind can remove the click listener that was set on this view.
   */
  private View viewFavoritesTv;

  private View viewLayoutSearch;

  private View viewCartIv;

  private View viewLocationTv;

  public SeaFoodFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted description is used in that error message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.seaCategory = Utils.findRequiredViewAsType(source, R.id.sea_category, "field 'seaCategory'", RecyclerView.class);
    target.autoImgPager = Utils.findRequiredViewAsType(source, R.id.auto_img_pager, "field 'autoImgPager'", ImageViewPager.class);
    // One lookup serves both the field and the click method, hence the combined description;
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.favorites_tv, "field 'favoritesTv' and method 'onViewClicked'");
    target.favoritesTv = Utils.castView(view, R.id.favorites_tv, "field 'favoritesTv'", TextView.class);
    viewFavoritesTv = view;
    // ButterKnife's debouncing listener ignores a second click posted before the first has been
    // handled, so a double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onViewClicked'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    viewLayoutSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_iv, "field 'cartIv' and method 'onViewClicked'");
    target.cartIv = Utils.castView(view, R.id.cart_iv, "field 'cartIv'", ImageView.class);
    viewCartIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.notifyTv = Utils.findRequiredViewAsType(source, R.id.notify_tv, "field 'notifyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location_tv, "field 'location_tv' and method 'onViewClicked'");
    target.location_tv = Utils.castView(view, R.id.location_tv, "field 'location_tv'", TextView.class);
    viewLocationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.advertSwitchView = Utils.findRequiredViewAsType(source, R.id.advert_switch, "field 'advertSwitchView'", AdvertSwitchView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of this method, so a second call throws here.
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

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment through them.
    viewFavoritesTv.setOnClickListener(null);
    viewFavoritesTv = null;
    viewLayoutSearch.setOnClickListener(null);
    viewLayoutSearch = null;
    viewCartIv.setOnClickListener(null);
    viewCartIv = null;
    viewLocationTv.setOnClickListener(null);
    viewLocationTv = null;

    this.target = null;
  }
}

/*
 * Binds DetailFragment's nine annotated fields inside the view inflated in onCreateView and sends
 * taps on the freight, style and review rows to its onClick. Required lookups throw with the
 * quoted field name if an id is missing or the view has another type. unbind nulls every field and
 * detaches the three listeners, after which the fragment's views must not be used.
 */
package com.example.ksbk.mybaseproject.market.Detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.ImageViewPager;
import com.gartarex.caipu.R;

public class DetailFragment_ViewBinding<T extends DetailFragment> implements Unbinder {
  protected T target;

  private View freightLyView;

  private View productStyleView;

  private View buyAppreiseView;

  /**
   * source is the fragment's inflated root, the view passed to ButterKnife.bind(this, v).
   */
  public DetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iamgeViewPager = Utils.findRequiredViewAsType(source, R.id.iamgeViewPager, "field 'iamgeViewPager'", ImageViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.saleNum = Utils.findRequiredViewAsType(source, R.id.sale_num, "field 'saleNum'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
    // Clickable rows are fetched as plain views first, so the same reference both fills the cast
    // field and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.freight_ly, "field 'freightLy' and method 'onClick'");
    target.freightLy = Utils.castView(view, R.id.freight_ly, "field 'freightLy'", LinearLayout.class);
    freightLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // styleContent is the TextView that setStyleText writes the chosen style values into.
    target.styleContent = Utils.findRequiredViewAsType(source, R.id.style_content, "field 'styleContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_style, "field 'productStyle' and method 'onClick'");
    target.productStyle = Utils.castView(view, R.id.product_style, "field 'productStyle'", LinearLayout.class);
    productStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_appreise, "field 'buyAppreise' and method 'onClick'");
    target.buyAppreise = Utils.castView(view, R.id.buy_appreise, "field 'buyAppreise'", LinearLayout.class);
    buyAppreiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iamgeViewPager = null;
    target.title = null;
    target.productPrice = null;
    target.saleNum = null;
    target.freight = null;
    target.freightLy = null;
    target.styleContent = null;
    target.productStyle = null;
    target.buyAppreise = null;

    // Listeners are removed through the saved references because the target's fields are already
    // null at this point.
    freightLyView.setOnClickListener(null);
    freightLyView = null;
    productStyleView.setOnClickListener(null);
    productStyleView = null;
    buyAppreiseView.setOnClickListener(null);
    buyAppreiseView = null;

    // Releases the fragment, so the binding no longer holds it.
    this.target = null;
  }
}

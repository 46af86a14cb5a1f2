/*
 * Binds the views of the goods detail layout into the fields of a GoodsDetailActivity and sends
 * clicks on the btn view and the layout_cart view to its onViewClicked. The constructor looks up
 * each view by id in source and casts it to the field's type. It also keeps the two clicked views
 * so that unbind can later detach their listeners. unbind nulls every bound field and the stored
 * target, and a second call throws.
 */
package com.example.ksbk.mybaseproject.Main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the listener set on the btn view.
   */
  private View btnView;

  private View layoutCartView;

  public GoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class. The quoted string names the field in that failure.
    target.goodImage = Utils.findRequiredViewAsType(source, R.id.good_image, "field 'goodImage'", ImageView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'goodName'", TextView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'goodPrice'", TextView.class);
    target.sale = Utils.findRequiredViewAsType(source, R.id.sale, "field 'sale'", TextView.class);
    target.specificationRecycler = Utils.findRequiredViewAsType(source, R.id.specification_recycler, "field 'specificationRecycler'", RecyclerView.class);
    target.layoutSpecification = Utils.findRequiredViewAsType(source, R.id.layout_specification, "field 'layoutSpecification'", LinearLayout.class);
    target.cookbook = Utils.findRequiredViewAsType(source, R.id.cookbook, "field 'cookbook'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    // btn is both a field and a click target, so it is looked up once as a plain View, cast for
    // the field and kept in btnView for the listener.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // DebouncingOnClickListener passes each accepted click to doClick. Both btn and layout_cart
    // share one onViewClicked, which can tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.cookImage = Utils.findRequiredViewAsType(source, R.id.cook_image, "field 'cookImage'", ShapeImageView.class);
    target.vedioIv = Utils.findRequiredViewAsType(source, R.id.vedio_iv, "field 'vedioIv'", ImageView.class);
    target.saleTv = Utils.findRequiredViewAsType(source, R.id.sale_tv, "field 'saleTv'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    // layout_cart has no field, only a listener, so its view is kept only in layoutCartView.
    view = Utils.findRequiredView(source, R.id.layout_cart, "method 'onViewClicked'");
    layoutCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Makes unbind single-use: after the first call target is null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodImage = null;
    target.goodName = null;
    target.goodPrice = null;
    target.sale = null;
    target.specificationRecycler = null;
    target.layoutSpecification = null;
    target.cookbook = null;
    target.number = null;
    target.btn = null;
    target.layoutBottom = null;
    target.cookImage = null;
    target.vedioIv = null;
    target.saleTv = null;
    target.tag = null;
    target.goodsName = null;

    // The listeners are cleared before the references are dropped, so the views stop holding the
    // anonymous listeners, which capture target.
    btnView.setOnClickListener(null);
    btnView = null;
    layoutCartView.setOnClickListener(null);
    layoutCartView = null;

    this.target = null;
  }
}

/*
 * Connects DetailActivity's annotated fields to the views in its layout and sends taps on five of
 * them to its onClick; unbind undoes both. Each required view is looked up by id and cast, and a
 * missing view or a wrong type throws with the quoted field description. The five stored view
 * references exist so that unbind can detach those listeners after the target's fields are gone.
 */
package com.example.ksbk.mybaseproject.market.Detail;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  protected T target;

  private View collectView;

  private View cusServieView;

  private View storeView;

  private View addCartView;

  private View immediatelyOrderView;

  /**
   * Every lookup here is required, so this must run after the activity's content view is set;
   * DetailActivity.onCreate calls ButterKnife.bind right after setContentView.
   */
  public DetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onClick'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", CheckBox.class);
    collectView = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops a second click arriving
    // before the first has been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cus_servie, "field 'cusServie' and method 'onClick'");
    target.cusServie = Utils.castView(view, R.id.cus_servie, "field 'cusServie'", Button.class);
    cusServieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store, "field 'store' and method 'onClick'");
    target.store = Utils.castView(view, R.id.store, "field 'store'", Button.class);
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_cart, "field 'addCart' and method 'onClick'");
    target.addCart = Utils.castView(view, R.id.add_cart, "field 'addCart'", Button.class);
    addCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.immediately_order, "field 'immediatelyOrder' and method 'onClick'");
    target.immediatelyOrder = Utils.castView(view, R.id.immediately_order, "field 'immediatelyOrder'", Button.class);
    immediatelyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // operate_ll is bound as a field only and gets no click listener, so it has no stored view
    // here.
    target.operateLl = Utils.findRequiredViewAsType(source, R.id.operate_ll, "field 'operateLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collect = null;
    target.cusServie = null;
    target.store = null;
    target.addCart = null;
    target.immediatelyOrder = null;
    target.operateLl = null;

    // Listeners are cleared through the stored views because the target's fields were nulled just
    // above.
    collectView.setOnClickListener(null);
    collectView = null;
    cusServieView.setOnClickListener(null);
    cusServieView = null;
    storeView.setOnClickListener(null);
    storeView = null;
    addCartView.setOnClickListener(null);
    addCartView = null;
    immediatelyOrderView.setOnClickListener(null);
    immediatelyOrderView = null;

    // Releases the activity; this is also what makes the guard above fire on a repeat call.
    this.target = null;
  }
}

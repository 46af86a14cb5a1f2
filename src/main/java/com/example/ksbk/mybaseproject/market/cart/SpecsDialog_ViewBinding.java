/*
 * Connects a SpecsDialog to its layout. It finds the name, specs, grid, price and add views by id
 * and assigns them to the dialog's fields. The add and dismiss views each get a click listener
 * that forwards to onViewClicked. Only add is also stored in a field, while dismiss is found only
 * for its click handler. unbind clears the fields, removes both click listeners and nulls the
 * target, so calling it twice throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.market.cart;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class SpecsDialog_ViewBinding<T extends SpecsDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View addView;

  private View dismissView;

  public SpecsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'name'", TextView.class);
    target.specs = Utils.findRequiredViewAsType(source, R.id.specs, "field 'specs'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", Button.class);
    addView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so rapid taps on add call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dismiss view has no field on the dialog; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'onViewClicked'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.specs = null;
    target.gridView = null;
    target.price = null;
    target.add = null;

    // Removing the listeners drops their references to the dialog held by the views.
    addView.setOnClickListener(null);
    addView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;

    this.target = null;
  }
}

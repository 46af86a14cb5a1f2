/*
 * Wires a CarFragment to its inflated layout. The constructor fills seven view fields by id and
 * attaches click listeners to the submit button and both toolbar items, each forwarding to the
 * fragment's onClick, which branches on the view id. The clicked views are also kept in private
 * fields, so unbind can detach their listeners after nulling the fragment's fields. unbind must
 * follow the constructor and run once, since a second call finds target null and throws.
 */
package com.example.ksbk.mybaseproject.market;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class CarFragment_ViewBinding<T extends CarFragment> implements Unbinder {
  protected T target;

  private View carSubmitView;
  private View toolbarLeftView;
  private View toolbarMenuView;

  public CarFragment_ViewBinding(final T target, View view) {
    this.target = target;

    target.carList = Utils.findRequiredViewAsType(view, R.id.car_list, "field 'carList'", ExpandableListView.class);
    target.carAllSelect = Utils.findRequiredViewAsType(view, R.id.car_allSelect, "field 'carAllSelect'", AppCompatCheckBox.class);
    target.carAmount = Utils.findRequiredViewAsType(view, R.id.car_amount, "field 'carAmount'", AppCompatTextView.class);
    View view2;
    // The same view serves both a field and the click method, so it is found once, then cast for
    // the field; the description names both so a failure message points at each.
    view2 = Utils.findRequiredView(view, R.id.car_submit, "field 'carSubmit' and method 'onClick'");
    target.carSubmit = Utils.castView(view2, R.id.car_submit, "field 'carSubmit'", AppCompatButton.class);
    carSubmitView = view2;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on submit
    // reaches onClick once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.toolbar_left, "field 'toolbarLeft' and method 'onClick'");
    target.toolbarLeft = Utils.castView(view2, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    toolbarLeftView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title only fills a field, so it uses the typed lookup with no listener.
    target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view2 = Utils.findRequiredView(view, R.id.toolbar_menu, "field 'toolbarMenu' and method 'onClick'");
    target.toolbarMenu = Utils.castView(view2, R.id.toolbar_menu, "field 'toolbarMenu'", TextView.class);
    toolbarMenuView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carList = null;
    target.carAllSelect = null;
    target.carAmount = null;
    target.carSubmit = null;
    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarMenu = null;

    // Listeners are removed through the kept views because the fragment's own fields are already
    // null at this point.
    carSubmitView.setOnClickListener(null);
    carSubmitView = null;
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;

    // Nulling target last is what makes a second unbind call throw.
    this.target = null;
  }
}

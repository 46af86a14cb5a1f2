/*
 * Wires EnterActivity's views and click handling. The constructor looks up each required view in
 * source and assigns it to the activity's fields. It routes clicks on the region field and the
 * submit button to onViewClicked through debouncing listeners. unbind reverses this by clearing
 * the fields and both listeners; it may run only once, since a second call finds target null and
 * throws.
 */
package com.example.ksbk.mybaseproject.My.enter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.ItemEditLay;
import com.gartarex.caipu.R;

/**
 * Butterknife 生成代码
 */

public class EnterActivity_ViewBinding<T extends EnterActivity> implements Unbinder {
  protected T target;
  private View regionView;
  private View submitView;

  public EnterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.contact, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ie_region, "field 'ieRegion' and method 'onViewClicked'");
    target.ieRegion = Utils.castView(view, R.id.ie_region, "field 'ieRegion'", EditText.class);
    // Kept so unbind can detach the listener later; this view is both a bound field and a click
    // source.
    regionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", ItemEditLay.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", ItemEditLay.class);
    // The submit button is not stored on the activity, only here, so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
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
    target.phone = null;
    target.ieRegion = null;
    target.etAddress = null;
    target.area = null;
    target.city = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    regionView.setOnClickListener(null);
    regionView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

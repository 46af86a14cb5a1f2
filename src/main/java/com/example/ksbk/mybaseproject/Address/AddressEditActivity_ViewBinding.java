/*
 * Connects AddressEditActivity's twelve view fields to the views in its layout and sends clicks on
 * five of them to its onClick(View). The constructor finds each view by id and casts it, naming
 * the field in the error if a view is missing. The five clickable views are also kept in fields of
 * their own. unbind clears the activity's fields, then removes the click listeners from the kept
 * views, and throws if called twice.
 */
package com.example.ksbk.mybaseproject.Address;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.ItemEditLay;
import com.gartarex.caipu.R;

public class AddressEditActivity_ViewBinding<T extends AddressEditActivity> implements Unbinder {
  protected T target;

  /**
   * The kept views for area, city, submit, region and location select exist so that unbind can
   * detach their listeners.
   */
  private View areaView;

  private View cityView;

  private View submitView;

  private View regionView;

  private View locationView;

  public AddressEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.connectPep = Utils.findRequiredViewAsType(source, R.id.connectPep, "field 'connectPep'", ItemEditLay.class);
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'onClick'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", ItemEditLay.class);
    areaView = view;
    // Each listener passes the clicked view, so onClick tells the five sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onClick'");
    target.city = Utils.castView(view, R.id.city, "field 'city'", ItemEditLay.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that take no clicks are only looked up and cast; nothing is attached to them.
    target.defaultAddress = Utils.findRequiredViewAsType(source, R.id.default_address, "field 'defaultAddress'", ItemEditLay.class);
    target.postalCode = Utils.findRequiredViewAsType(source, R.id.postal_code, "field 'postalCode'", ItemEditLay.class);
    target.toDefaultAddress = Utils.findRequiredViewAsType(source, R.id.to_default_address, "field 'toDefaultAddress'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ItemEditLay.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", ItemEditLay.class);
    view = Utils.findRequiredView(source, R.id.region, "field 'region' and method 'onClick'");
    target.region = Utils.castView(view, R.id.region, "field 'region'", ItemEditLay.class);
    regionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The location_select view fills the locationSelect field and is kept as locationView.
    view = Utils.findRequiredView(source, R.id.location_select, "field 'locationSelect' and method 'onClick'");
    target.locationSelect = Utils.castView(view, R.id.location_select, "field 'locationSelect'", ItemEditLay.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // constantTv gets no listener here; the activity attaches its own in setupContactPicker.
    target.constantTv = Utils.findRequiredViewAsType(source, R.id.constant_tv, "field 'constantTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw the IllegalStateException.
    this.target = null;

    target.connectPep = null;
    target.area = null;
    target.city = null;
    target.defaultAddress = null;
    target.postalCode = null;
    target.toDefaultAddress = null;
    target.submit = null;
    target.phone = null;
    target.email = null;
    target.region = null;
    target.locationSelect = null;
    target.constantTv = null;

    // Listeners are detached after the fields are cleared, and the kept views are then dropped so
    // this binding no longer holds them.
    areaView.setOnClickListener(null);
    areaView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    regionView.setOnClickListener(null);
    regionView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}

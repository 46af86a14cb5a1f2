/*
 * Wires the map-selection screen's views into its MapSelectActivity instance and keeps them until
 * unbind. The constructor looks up each view by id in source and stores five of them in the
 * activity's fields. It also gives four views debouncing click listeners that all forward to the
 * activity's one onClick, which tells them apart by the clicked View. unbind reverses this: it
 * clears the activity fields, detaches the four listeners and drops its own references, and it can
 * run only once.
 */
package com.example.ksbk.mybaseproject.Main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

public class MapSelectActivity_ViewBinding<T extends MapSelectActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the target's fields; it is null after unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  private View viewBtnEnsure;

  private View viewDelete;

  private View viewLocation;

  /**
   * The ll_reflesh view has no field on the activity, so this reference is the only handle unbind
   * has for removing its listener.
   */
  private View viewRefresh;

  public MapSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditTextPlus.class);
    // The description string only feeds the error message raised when the layout has no view with
    // this id.
    View btn_ensureView = Utils.findRequiredView(source, R.id.btn_ensure, "field 'btn_ensure' and method 'onClick'");
    target.btn_ensure = Utils.castView(btn_ensureView, R.id.btn_ensure, "field 'btn_ensure'", Button.class);
    viewBtnEnsure = btn_ensureView;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so rapid taps do not stack up calls to onClick.
    btn_ensureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View deleteView = Utils.findRequiredView(source, R.id.iv_delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(deleteView, R.id.iv_delete, "field 'delete'", ImageView.class);
    viewDelete = deleteView;
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.iv_reflesh = Utils.findRequiredViewAsType(source, R.id.iv_reflesh, "field 'iv_reflesh'", ImageView.class);
    View locationView = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'onClick'");
    target.location = Utils.castView(locationView, R.id.location, "field 'location'", TextView.class);
    viewLocation = locationView;
    locationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View reflashView = Utils.findRequiredView(source, R.id.ll_reflesh, "method 'onClick'");
    viewRefresh = reflashView;
    reflashView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    target.edt = null;
    target.btn_ensure = null;
    target.delete = null;
    target.recyclerView = null;
    target.iv_reflesh = null;
    target.location = null;

    viewBtnEnsure.setOnClickListener(null);
    viewBtnEnsure = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;

    this.target = null;
  }
}

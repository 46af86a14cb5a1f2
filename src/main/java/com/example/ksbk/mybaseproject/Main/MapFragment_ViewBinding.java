/*
 * Connects a MapFragment to its layout in ButterKnife's form. The constructor looks up the
 * required map view and location button, stores the map view in the fragment, and sends debounced
 * button clicks to the fragment's onClick. unbind clears these references, and a second unbind
 * call throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.Main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.gartarex.caipu.R;

public class MapFragment_ViewBinding<T extends MapFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View locationButton;

  public MapFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onClick'");
    locationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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

    target.mapView = null;

    locationButton.setOnClickListener(null);
    locationButton = null;

    this.target = null;
  }
}

/*
 * Binds the required name TextView of a MapSugAdapter row holder from its item view; a missing
 * view makes the lookup throw. unbind clears the field and the target, and calling it twice throws
 * IllegalStateException.
 */
package com.example.ksbk.mybaseproject.Main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class MapSelectActivity$MapSugAdapter$ViewHolder_ViewBinding<T extends MapSelectActivity.MapSugAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MapSelectActivity$MapSugAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;

    this.target = null;
  }
}

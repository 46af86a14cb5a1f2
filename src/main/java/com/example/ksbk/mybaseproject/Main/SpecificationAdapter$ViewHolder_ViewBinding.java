/*
 * Binds the single RadioButton of a specification row into the ViewHolder's checkButton field by
 * its id, and unbind clears that field. A second unbind throws because target has already been set
 * to null.
 */
package com.example.ksbk.mybaseproject.Main;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class SpecificationAdapter$ViewHolder_ViewBinding<T extends SpecificationAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SpecificationAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.checkButton = Utils.findRequiredViewAsType(source, R.id.check_button, "field 'checkButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkButton = null;
  }
}

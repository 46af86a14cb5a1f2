/*
 * ButterKnife binding that sets the dialog's contentView from the content_view id and clears it
 * again on unbind. A second unbind throws IllegalStateException, because the first one nulls the
 * target reference.
 */
package com.example.ksbk.mybaseproject.UI;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class ChoiceItemDialog_ViewBinding<T extends ChoiceItemDialog> implements Unbinder {
  protected T target;

  public ChoiceItemDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;

    this.target = null;
  }
}

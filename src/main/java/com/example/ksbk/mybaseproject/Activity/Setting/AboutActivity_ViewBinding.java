/*
 * Sets the version TextView of an AboutActivity from a source view and clears it on unbind. The
 * binding can be cleared only once, because a second unbind throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.Activity.Setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once if R.id.version is missing or is not a TextView, and the error names the
    // field.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.version = null;

    this.target = null;
  }
}

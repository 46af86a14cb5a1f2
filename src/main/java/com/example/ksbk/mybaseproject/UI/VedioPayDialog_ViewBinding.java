/*
 * Binds the dialog's title, edt and button fields to views in source and forwards debounced clicks
 * on button to onViewClicked. unbind clears the fields, the listener and the target, and can run
 * only once per binding.
 */
package com.example.ksbk.mybaseproject.UI;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class VedioPayDialog_ViewBinding<T extends VedioPayDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener that refers to target.
   */
  private View buttonView;

  public VedioPayDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // The required lookups throw, naming the field in the message, when the view is missing or has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.edt = null;
    target.button = null;

    // Without this the button would keep a listener holding the target after unbinding.
    buttonView.setOnClickListener(null);
    buttonView = null;

    this.target = null;
  }
}

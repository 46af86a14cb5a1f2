/*
 * Binds the text field and submit button of a FeedBackActivity; a debouncing listener on the
 * button calls the no-argument onClick. unbind nulls both fields, detaches the listener and works
 * only once.
 */
package com.example.ksbk.mybaseproject.Activity.Setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because onClick takes no parameters.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.submit = null;

    // Detaching the listener drops the button's hold on the activity through target.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

/*
 * Binds the two text views, the week view, the calendar and the submit button of a SignInActivity,
 * and wires the button through a debouncing listener to the no-argument onClick. unbind nulls all
 * five fields, detaches that listener and throws if called again.
 */
package com.example.ksbk.mybaseproject.Activity.Setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.CalendarView.CalendarView;
import com.example.ksbk.mybaseproject.UI.CalendarView.WeekView;
import com.gartarex.caipu.R;

public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  protected T target;

  /**
   * Only the submit view is kept, since it is the only one with a listener to remove.
   */
  private View submitView;

  public SignInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.headHint = Utils.findRequiredViewAsType(source, R.id.head_hint, "field 'headHint'", TextView.class);
    target.dataTime = Utils.findRequiredViewAsType(source, R.id.data_time, "field 'dataTime'", TextView.class);
    target.weekview = Utils.findRequiredViewAsType(source, R.id.weekview, "field 'weekview'", WeekView.class);
    // Each lookup fails at once if the id is missing or the view has another type, and the error
    // names the field.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CalendarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headHint = null;
    target.dataTime = null;
    target.weekview = null;
    target.calendar = null;
    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    // Clearing target marks the binding as used, so a second unbind hits the check above.
    this.target = null;
  }
}

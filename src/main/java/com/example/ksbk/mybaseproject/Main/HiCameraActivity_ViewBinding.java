/*
 * Binds the camera screen layout into a HiCameraActivity: the himonitor, mic_phone and img fields,
 * plus click listeners on mic_phone, pay_layout and good_layout that all call onViewClicked. The
 * three clicked views are kept so that unbind can detach their listeners. unbind then nulls the
 * fields and target, and throws if called again.
 */
package com.example.ksbk.mybaseproject.Main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.velrevia.control.HiGLMonitor;

public class HiCameraActivity_ViewBinding<T extends HiCameraActivity> implements Unbinder {
  protected T target;

  private View micPhoneView;

  private View payLayoutView;

  private View goodLayoutView;

  public HiCameraActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.himonitor = Utils.findRequiredViewAsType(source, R.id.himonitor, "field 'himonitor'", HiGLMonitor.class);
    // mic_phone is both a field and a click target. Its click reaches onViewClicked, which has no
    // case for this id; press-to-talk comes from the touch listener the activity sets separately.
    view = Utils.findRequiredView(source, R.id.mic_phone, "field 'mic_phone' and method 'onViewClicked'");
    target.mic_phone = Utils.castView(view, R.id.mic_phone, "field 'mic_phone'", ImageView.class);
    micPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // pay_layout and good_layout have no fields, so each view is kept only for clearing its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.pay_layout, "method 'onViewClicked'");
    payLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.good_layout, "method 'onViewClicked'");
    goodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so this check makes a second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.himonitor = null;
    target.mic_phone = null;
    target.img = null;

    micPhoneView.setOnClickListener(null);
    micPhoneView = null;
    payLayoutView.setOnClickListener(null);
    payLayoutView = null;
    goodLayoutView.setOnClickListener(null);
    goodLayoutView = null;

    this.target = null;
  }
}

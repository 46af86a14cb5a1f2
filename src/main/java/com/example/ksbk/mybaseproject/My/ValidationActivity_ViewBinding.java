/*
 * Binds the two labels, the two input fields and the confirm button of ValidationActivity to their
 * layout ids, and routes confirm clicks through a debouncing listener to onViewClicked. The
 * constructor fails with the quoted description if any view is missing or of another type. unbind
 * undoes this: it nulls each field, detaches the listener from the stored button view and clears
 * target.
 */
package com.example.ksbk.mybaseproject.My;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class ValidationActivity_ViewBinding<T extends ValidationActivity> implements Unbinder {
  protected T target;

  private View ensureView;

  public ValidationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ensure, "field 'ensure' and method 'onViewClicked'");
    target.ensure = Utils.castView(view, R.id.ensure, "field 'ensure'", Button.class);
    // Held separately so unbind can still reach the button to detach its listener after
    // target.ensure has been nulled.
    ensureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.name = null;
    target.edtName = null;
    target.code = null;
    target.edtCode = null;
    target.ensure = null;

    ensureView.setOnClickListener(null);
    ensureView = null;

    this.target = null;
  }
}

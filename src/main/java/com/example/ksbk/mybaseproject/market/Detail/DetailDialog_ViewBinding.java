/*
 * Binds DetailDialog's six annotated fields to the views in its content and sends taps on cancel
 * and submit to its onClick; unbind clears both again. The lookups are required, so a missing id
 * or a wrong view type throws with the quoted field name. DetailDialog binds from its onCreate, so
 * this runs only after its content view is set.
 */
package com.example.ksbk.mybaseproject.market.Detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class DetailDialog_ViewBinding<T extends DetailDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View submitView;

  /**
   * source is the dialog's content tree; every lookup below fails hard rather than leaving a field
   * null.
   */
  public DetailDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.shumb = Utils.findRequiredViewAsType(source, R.id.shumb, "field 'shumb'", ImageView.class);
    // Views that carry a click binding are fetched as plain views first, so one reference both
    // fills the field after the cast and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding are fetched and cast in one step and are not stored here.
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.styleContent = Utils.findRequiredViewAsType(source, R.id.style_content, "field 'styleContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shumb = null;
    target.cancel = null;
    target.productName = null;
    target.productPrice = null;
    target.styleContent = null;
    target.submit = null;

    // Only the two clickable views are kept, since they are the only ones with listeners to
    // remove.
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

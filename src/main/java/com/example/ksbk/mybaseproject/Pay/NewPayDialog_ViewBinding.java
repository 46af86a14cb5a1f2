/*
 * Binds NewPayDialog's title and recycler fields to its layout, and clears them on unbind, which
 * may run only once.
 */
package com.example.ksbk.mybaseproject.Pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class NewPayDialog_ViewBinding<T extends NewPayDialog> implements Unbinder {
  protected T target;

  public NewPayDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if dialog_new_pay lacks this id, naming the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.recycler = null;

    this.target = null;
  }
}

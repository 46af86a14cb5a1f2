/*
 * Fills the three TextView fields of a MesageAdapter.ViewHolder from its item view and nulls them
 * in unbind, which throws IllegalStateException on a second call.
 */
package com.example.ksbk.mybaseproject.My.service;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class MesageAdapter$ViewHolder_ViewBinding<T extends MesageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MesageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The title id is taken from io.rong.imkit's R class, the same id the holder's @BindView
    // names, while the other two ids come from the app's R.
    target.tvTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;

    this.target = null;
  }
}

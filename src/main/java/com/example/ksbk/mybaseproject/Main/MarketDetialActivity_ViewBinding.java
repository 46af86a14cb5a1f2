/*
 * Binds the seven views of the market detail screen into a MarketDetialActivity instance and
 * releases them on unbind. Each lookup is required, so a layout missing one of these ids fails
 * when the activity calls ButterKnife.bind, before setupViews touches the views. unbind clears
 * every field and then its own target, and a second call throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.Main;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.HorizontalTextSrcollView;
import com.gartarex.caipu.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MarketDetialActivity_ViewBinding<T extends MarketDetialActivity> implements Unbinder {
  protected T target;

  public MarketDetialActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The class argument makes the helper cast the found view, so a view of another type under
    // this id fails here with a message naming the field.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mptr = Utils.findRequiredViewAsType(source, R.id.mptr, "field 'mptr'", PtrClassicFrameLayout.class);
    target.type_recycler = Utils.findRequiredViewAsType(source, R.id.type_recycler, "field 'type_recycler'", RecyclerView.class);
    target.text_scro = Utils.findRequiredViewAsType(source, R.id.text_scro, "field 'text_scro'", HorizontalTextSrcollView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.image_bg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'image_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tablayout = null;
    target.recycler = null;
    target.mptr = null;
    target.type_recycler = null;
    target.text_scro = null;
    target.tv_content = null;
    target.image_bg = null;

    this.target = null;
  }
}

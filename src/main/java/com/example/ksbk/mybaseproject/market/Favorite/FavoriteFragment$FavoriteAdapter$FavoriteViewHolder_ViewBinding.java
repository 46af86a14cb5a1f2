/*
 * Fills a favorite row holder's checkbox, thumbnail image, name and description text views and
 * open button from the row's view, and clears them on unbind. Each lookup is by id with a cast to
 * the field's type, so a layout that lacks one of these ids or uses a different widget type fails
 * when the holder is built. unbind nulls every field and the target, and calling it a second time
 * throws IllegalStateException.
 */
package com.example.ksbk.mybaseproject.market.Favorite;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class FavoriteFragment$FavoriteAdapter$FavoriteViewHolder_ViewBinding<T extends FavoriteFragment.FavoriteAdapter.FavoriteViewHolder> implements Unbinder {
  protected T target;

  public FavoriteFragment$FavoriteAdapter$FavoriteViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.favCheckbox = Utils.findRequiredViewAsType(source, R.id.fav_checkbox, "field 'favCheckbox'", CheckBox.class);
    target.favImageview = Utils.findRequiredViewAsType(source, R.id.fav_imageview, "field 'favImageview'", ImageView.class);
    target.nameTextview = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextview'", TextView.class);
    target.valueTextview = Utils.findRequiredViewAsType(source, R.id.value_textview, "field 'valueTextview'", TextView.class);
    target.checkButton = Utils.findRequiredViewAsType(source, R.id.check_button, "field 'checkButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.favCheckbox = null;
    target.favImageview = null;
    target.nameTextview = null;
    target.valueTextview = null;
    target.checkButton = null;

    this.target = null;
  }
}

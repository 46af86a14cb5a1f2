/*
 * Connects DishDetailActivity's @BindView fields and @OnClick handler to views in the layout. The
 * constructor finds each view by id, casts it and stores it on the target, then adds click
 * listeners on search_tv and more_tv that call onViewClicked. ButterKnife.bind in onCreate is what
 * creates this binding. unbind reverses all of it: it nulls the fields, removes both listeners and
 * clears the target, so a second unbind throws.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ksbk.mybaseproject.UI.MeasureGridView;
import com.gartarex.caipu.R;

public class DishDetailActivity_ViewBinding<T extends DishDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These two are kept only so that unbind can detach their click listeners.
   */
  private View searchTvView;

  private View moreTvView;

  public DishDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the text describes the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a rapid double tap
    // on more_tv toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This does the lookup and the cast in one step, for views that have no click handler.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MeasureGridView.class);
    view = Utils.findRequiredView(source, R.id.more_tv, "field 'moreTv' and method 'onViewClicked'");
    target.moreTv = Utils.castView(view, R.id.more_tv, "field 'moreTv'", TextView.class);
    moreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchTv = null;
    target.gridView = null;
    target.moreTv = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rg = null;
    target.recycler = null;

    // The listeners are removed before the references are cleared; nulling first would leave
    // nothing to detach them from.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    moreTvView.setOnClickListener(null);
    moreTvView = null;

    this.target = null;
  }
}

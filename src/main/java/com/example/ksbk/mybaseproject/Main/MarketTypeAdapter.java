/*
 * Shows a vertical list of category names with a single selection: the row at selectedIndex gets a
 * highlight background and white text, the others stay plain. A tap moves the selection, redraws
 * every row and then reports the tapped index and category to the listener the owner set. The
 * category list starts empty and is replaced whole by setCates, after which the owner must call
 * notifyDataSetChanged itself.
 */
package com.example.ksbk.mybaseproject.Main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.CateBean;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场类型的适配器
 */

public class MarketTypeAdapter extends RecyclerView.Adapter<MarketTypeAdapter.ViewHolder> {

  private List<CateBean> cates;

  private Context context;

  private IndexedValueCallback<CateBean> cateClickListener;

  /**
   * Starts at 0, so the first category is highlighted before any tap; setCates does not reset it.
   */
  private int selectedIndex = 0;


  public MarketTypeAdapter(Context context){
    this.context = context;
    cates = new ArrayList<>();
  }

  @Override public int getItemCount() {
    return cates.size();
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating against parent without attaching lets the row take layout params from the parent.
    View  view = LayoutInflater.from(context).inflate(R.layout.simple_textview, parent, false);
    ViewHolder holder = new ViewHolder(view);
    return holder;
  }

  @Override public void onBindViewHolder(final ViewHolder holder, final int position) {
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        selectedIndex = holder.getAdapterPosition();
        ToastUtil.log("下标=" + selectedIndex);
        // Redraws all rows because both the old and the new selected rows change appearance.
        notifyDataSetChanged();
        if(cateClickListener != null){
          cateClickListener.deliver(position ,cates.get(position));
        }
      }
    });
    // Both branches set text colour and background, since a recycled holder may still carry the
    // other state.
    if(position == selectedIndex){
      holder.tvText.setBackgroundResource(R.drawable.item_type_shop_bg);
      holder.tvText.setTextColor(context.getResources().getColor(R.color.white));
    }else{
      holder.tvText.setTextColor(context.getResources().getColor(R.color.black_text));
      holder.tvText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    holder.tvText.setText(cates.get(position).getName());

  }

  public void setOnCateClickListener(IndexedValueCallback<CateBean> cateClickListener) {
    this.cateClickListener = cateClickListener;
  }

  public void setCates(List<CateBean> cates) {
    this.cates = cates;
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_text)
    TextView tvText;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}

/*
 * Shows markets as RecyclerView rows and opens MarketDetialActivity for the market whose row is
 * tapped. Each row gets the market image through Glide, plus name, address, info and a formatted
 * distance. The list is shared with the owner, which swaps it through setBeans and must then
 * notify the adapter itself, since setBeans does not.
 */
package com.example.ksbk.mybaseproject.Main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.MarketBean;
import com.gartarex.caipu.R;

import java.util.List;

/**
 * 商城列表的适配器
 */

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.ViewHolder> {

  private Context context;

  private List<MarketBean> beans;

  public MarketAdapter(Context context ,List<MarketBean> beans){
    this.context = context;
    this.beans = beans;
  }

  @Override public int getItemCount() {
    return beans.size();
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // View.inflate with a null parent creates the row without attaching it; the RecyclerView
    // attaches it later.
    final View  view = View.inflate(context, R.layout.item_market_adapter ,null);
    final ViewHolder holder = new ViewHolder(view);

    return holder;
  }

  /**
   * The image URL is the bean's image path appended to a fixed host prefix. Rows are recycled, so
   * every view is set on each call, including clearing tv_distance when there is no distance.
   */
  @Override public void onBindViewHolder(final ViewHolder holder, final int position) {

    //加载图片头像
    Glide.with(context)
        .load("http://images.example/" + beans.get(position).getImage())
        .into(holder.head_icon);

    holder.tv_title.setText(beans.get(position).getName());

    // Distance arrives as a string in kilometres. Whole values of 1 or more show as km, e.g.
    // "2.345" gives "2.3 km". Smaller values show in metres, e.g. "0.42" gives "420 m". A null
    // distance clears tv_distance.
    if(beans.get(position).getDistance() != null){
      // A string that is not a number makes parseDouble throw NumberFormatException, which is not
      // caught in this method.
      double distance = Double.parseDouble(beans.get(position).getDistance());
      // Truncation decides the unit: 0.999 casts to 0 and shows as 999 m, while 1.0 casts to 1 and
      // shows as 1.0 km.
      if((int)distance  > 0){
        holder.tv_distance.setText(String.format("%.1f km" ,Double.valueOf(distance)));
      }else {
        holder.tv_distance.setText(String.format("%.0f m" ,Double.valueOf(distance * 1000)));
      }
    }else {
      holder.tv_distance.setText("");
    }
    holder.tv_location.setText(beans.get(position).getAddress());
    holder.tv_profile.setText(beans.get(position).getInfo());

    //进入商店详情
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Passes the market's id and name, with shop type "0" and position 0, to the detail
        // screen.
        MarketDetialActivity.start(context, beans.get(position).getId(), beans.get(position).getName() ,"0" ,0);
      }
    });

  }

  public void setBeans(List<MarketBean> beans) {
    this.beans = beans;
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.head_icon)
    ImageView head_icon;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_profile)
    TextView tv_profile;
    @BindView(R.id.tv_distance)
    TextView tv_distance;

    public ViewHolder(View itemView) {
      super(itemView);
      // Fills the @BindView fields through the generated MarketAdapter$ViewHolder_ViewBinding.
      ButterKnife.bind(this, itemView);
    }
  }
}

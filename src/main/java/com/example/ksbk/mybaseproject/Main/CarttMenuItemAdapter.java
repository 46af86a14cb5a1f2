/*
 * Renders ProductBean rows with a thumbnail, name, sales count with unit, first-spec price and an
 * optional video icon. Taps go to listeners set after construction. A tap on the specification
 * label sends the position and product to the IndexedValueCallback, and a tap on the row sends the
 * product to the ProductClickListener. Each listener is checked for null at tap time, so an unset
 * one just ignores the tap. The list begins empty, and setItems swaps in the caller's list without
 * notifying the RecyclerView.
 */
package com.example.ksbk.mybaseproject.Main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.market.ProductBean;
import com.example.ksbk.mybaseproject.Bean.market.ProductSpecs;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class CarttMenuItemAdapter extends RecyclerView.Adapter<CarttMenuItemAdapter.ViewHolder>{
    private Context context;
    private List<ProductBean> items;
    private IndexedValueCallback<ProductBean> itemListener;
    private DetailListener detailListener;
    private VideoClickListener videoClickListener;
    private ProductClickListener productClickListener;
    public CarttMenuItemAdapter(Context context){
        this.context = context;
        this.items = new ArrayList<>();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_menu_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The video icon is hidden when is_vedio is null or "0" and shown for any other value,
        // such as "1".
        if (items.get(position).getIs_vedio()==null||items.get(position).getIs_vedio().equals("0")){
            holder.vedioIcon.setVisibility(View.GONE);
        }else {
            holder.vedioIcon.setVisibility(View.VISIBLE);
        }
        // The thumb value is appended to a fixed image host prefix, and Glide loads the result
        // asynchronously into the shop image view.
        Glide.with(context).load("http://images.example/"+items.get(position).getThumb()).into(holder.shopImg);
        holder.shopName.setText(items.get(position).getGoodsName());
        // Sale and unit are joined with no separator, e.g. 12 and "kg" become "12kg".
        holder.soldNumber.setText(items.get(position).getSale()+items.get(position).getUnit());

        List<ProductSpecs> specs=items.get(position).getSpecs();
        // Only the first spec's price is shown, as "￥price/value"; e.g. 8.5 and "500g" give
        // "￥8.5/500g". With no specs the price text is cleared.
        if (specs!=null&&specs.size()>0){
            holder.tvPrice.setText("￥"+specs.get(0).getPrice()+"/"+ specs.get(0).getValue());
        }else {
            holder.tvPrice.setText("");
        }

        holder.tvSpecification.setVisibility(View.VISIBLE);
        // Listeners are attached afresh on each bind, so a recycled holder reports the row it was
        // most recently bound to, not an earlier one.
        holder.tvSpecification.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (itemListener != null){
                    itemListener.deliver(position, items.get(position));
                }
            }
        });

        holder.vedioIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (videoClickListener!=null){

                }
            }
        });

        // The whole item view is the product tap target; only the product is passed on, not its
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (productClickListener!=null){
                    productClickListener.onProductClick(items.get(position));
                }
            }
        });
    }

    /**
     * Holds a row's views. ButterKnife fills the annotated fields in the constructor and throws if
     * any view is missing, so the fields are set once construction returns.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shop_img)
        ShapeImageView shopImg;
        @BindView(R.id.tv_specification)
        TextView tvSpecification;
        @BindView(R.id.sold_number)
        TextView soldNumber;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.vedio_icon)
        ImageView vedioIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setProductClickListener(ProductClickListener productClickListener) {
        this.productClickListener = productClickListener;
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public void setItemListener(IndexedValueCallback<ProductBean> itemListener) {
        this.itemListener= itemListener;
    }

    /**
     * Replaces the backing list by reference; a notify call must follow for the rows to redraw.
     */
    public void setItems(List<ProductBean> items) {
        this.items = items;
    }

    /**
     * DetailListener and VideoClickListener receive the position and the product;
     * ProductClickListener receives only the product.
     */
    public interface DetailListener{
        void goEvaluate(int position, ProductBean item);
    }

    public interface ProductClickListener{
        void onProductClick(ProductBean good);
    }

    public interface VideoClickListener{
        void playVideo(int position, ProductBean item);
    }
}

/*
 * Shows orders grouped by shop as sections of a RecyclerView through SectionAdapter. Each
 * OrderGoodsBean is one section: a header with the shop name, one row per entry in its goods list,
 * and a footer with discount, total, shipping fee and an editable remark. The create methods
 * inflate the three row layouts, the count methods size the sections from goodsBeans, and the bind
 * methods fill holders by section and item index. setGoodsBeans only swaps the list reference and
 * triggers no refresh itself.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.OrderGoodsBean;
import com.example.ksbk.mybaseproject.UI.EditDialog;
import com.example.ksbk.mybaseproject.Util.sectioned.SectionAdapter;
import com.gartarex.caipu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderNewStoreAdapter extends SectionAdapter {
    private Context context;
    /**
     * One entry per section; it starts empty, so both counts are zero until setGoodsBeans is
     * called. A null list makes getSectionCount throw.
     */
    private List<OrderGoodsBean> goodsBeans;
    private int countdownSeconds = 900;

    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    /**
     * Keeps the caller's list rather than a copy, so remarks written back from the edit dialog
     * land in that same list.
     */
    public void setGoodsBeans(List<OrderGoodsBean> goodsBeans) {
        this.goodsBeans = goodsBeans;
    }

    public OrderNewStoreAdapter(Context context) {
        this.context = context;
        goodsBeans = new ArrayList<>();
    }

    /**
     * Rows are inflated with parent for layout params but not attached, since RecyclerView adds
     * them itself; the item and footer holders follow the same pattern.
     */
    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        //Header
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_order_item_top, parent, false);
        return new TopHolder(view);
    }

    /**
     * viewType is ignored, so every goods row uses the child layout.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        //CHild
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_order_item_child, parent, false);
        return new ChildHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        //Footer
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_order_item_bottom, parent, false);
        return new BottomHolder(view);
    }

    @Override
    public int getSectionCount() {
        return goodsBeans.size();
    }

    @Override
    public int getItemCount(int section) {
        // The row count of a section is the size of its goods list, so a section with an empty
        // list shows only its header and footer.
        return goodsBeans.get(section).getGoodBeanList().size();
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int section) {
        TopHolder holder = (TopHolder) viewHolder;
        // Only the shop name is filled; the icon and status keep what the layout defines.
        holder.textView.setText(goodsBeans.get(section).getShop_name());
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int section, int item, int position) {
        final ChildHolder holder = (ChildHolder) viewHolder;
        // Name and quantity are joined by a multiplication sign, e.g. name Apple with number 2
        // shows Apple×2.
        holder.goodsName.setText(goodsBeans.get(section).getGoodBeanList().get(item).getGoods_name() + "×" + goodsBeans.get(section).getGoodBeanList().get(item).getGoods_number());
        // The image address is a fixed prefix followed by the thumb path; a null thumb appends the
        // text null.
        Glide.with(context).load("http://images.example/" + goodsBeans.get(section).getGoodBeanList().get(item).getThumb()).into(holder.image);
        holder.property.setText(goodsBeans.get(section).getGoodBeanList().get(item).getProperty());
        holder.goodPrice.setText(goodsBeans.get(section).getGoodBeanList().get(item).getGoods_price());
        // Price and property form a per-unit label, e.g. price 5 and property kg give ￥5/kg.
        holder.unitPrice.setText("￥" + goodsBeans.get(section).getGoodBeanList().get(item).getGoods_price() + "/" + goodsBeans.get(section).getGoodBeanList().get(item).getProperty());
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder viewHolder, final int section) {
        final BottomHolder holder = (BottomHolder) viewHolder;
        // Discount is shown as a deduction and shipping as an addition, e.g. discount 3 shows －
        // ￥3.
        holder.discount_tv.setText("－ ￥" + goodsBeans.get(section).getDiscount());
        holder.totalCost.setText("￥" + goodsBeans.get(section).getTotal());
        holder.shippingFee.setText("+ ￥" + goodsBeans.get(section).getShipping_fee());
        holder.edt.setText(goodsBeans.get(section).getRemark());
        // A recycled footer gets a fresh listener on each bind, replacing the old one, so the
        // dialog always edits the section this holder was last bound to.
        holder.edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditDialog editDialog = new EditDialog(context, new EditDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String msg) {
                        // Empty or null input is ignored and the old remark stays; a valid one is
                        // written to both the view and the bean so a later rebind shows it.
                        if (!TextUtils.isEmpty(msg)) {
                            holder.edt.setText(msg);
                            goodsBeans.get(section).setRemark(msg);
                        }
                    }
                });
                editDialog.show();
            }
        });
    }


    /**
     * Fields are package-private so the binding class can assign them when ButterKnife.bind runs
     * in the constructor.
     */
    class TopHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_iv_icon_1)
        ImageView orderIvIcon1;
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.status)
        TextView status;

        public TopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ChildHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.property)
        TextView property;
        @BindView(R.id.good_price)
        TextView goodPrice;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.unit_price)
        TextView unitPrice;

        public ChildHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class BottomHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.edt)
        TextView edt;
        @BindView(R.id.total_cost)
        TextView totalCost;
        @BindView(R.id.shipping_fee)
        TextView shippingFee;
        @BindView(R.id.discount_tv)
        TextView discount_tv;

        public BottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

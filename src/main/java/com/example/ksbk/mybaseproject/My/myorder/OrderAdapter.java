/*
 * Shows orders as sections: each order is one section with a header (order number and creation
 * date), one row per goods item, and a footer with the total and an action button. setOrders swaps
 * in the whole order list. The status passed to the constructor decides which action label every
 * footer shows. Footer button taps go to an OnOrderClickListener, and long presses on a goods row
 * go to an OnOrderLongClickListener, each handed the order of the tapped section.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ksbk.mybaseproject.Bean.OrderBean;
import com.example.ksbk.mybaseproject.Util.DateUtil;
import com.example.ksbk.mybaseproject.Util.sectioned.SectionAdapter;
import com.gartarex.caipu.R;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends SectionAdapter {
    private List<OrderBean> orders;
    private Context context;
    private OnOrderClickListener clickListener;
    private OnOrderLongClickListener longClickListener;
    /**
     * Fixed per adapter: in the footer switch, 0 shows pay or cancelled, 1 chase order, 2 confirm
     * receipt and 3 review.
     */
    private int status;

    public interface OnOrderLongClickListener {
        void onOrderLongClick(OrderBean orderBean, int position);
    }

    public interface OnOrderClickListener {
        void onOrderClick(OrderBean bean);
    }


    public OrderAdapter(Context context, int status) {
        this.context = context;
        this.status = status;
        orders = new ArrayList<>();
    }

    /**
     * One section per order, so an empty list renders nothing.
     */
    @Override
    public int getSectionCount() {
        return orders.size();
    }

    /**
     * Rows in a section equal the number of goods in that order, and bindItemViewHolder's offset
     * indexes that same list.
     */
    @Override
    public int getItemCount(int section) {
        return orders.get(section).getGoods().size();
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_adapter, parent, false);
        return new OrderHeaderHolder(view);
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new OrderBody(context, parent, 0);
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_item_order_foot, parent, false);
        return new OrderFooterHolder(v);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        OrderHeaderHolder h = (OrderHeaderHolder) holder;
        // When create_time is null the date view keeps whatever text it already had; otherwise the
        // unix time is formatted as year-month-day.
        if (orders.get(section).getCreate_time() != null) {
            h.createTimeTv.setText(DateUtil.formatUnixTime(orders.get(section).getCreate_time(), "yyyy-MM-dd"));
        }
        h.orderSnTv.setText(String.format("订单号：%1$s", orders.get(section).getOrder_sn()));
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, final int section) {
        OrderFooterHolder f = (OrderFooterHolder) holder;
        if (orders.get(section) != null) {
            f.totalPriceTv.setText(String.format("合计：¥%1$s", orders.get(section).getPay_fee()));
            // Raw status of this order; in cases 0 to 3 a null or empty value hides the action
            // button.
            String orderStatus = orders.get(section).getOrder_status();
            switch (status) {
                case 0:
                    if (!TextUtils.isEmpty(orderStatus)) {
                        f.priceTv.setVisibility(View.VISIBLE);
                        // Only in status 0 does the value "-1" swap the pay label for the
                        // cancelled label.
                        if (!orderStatus.equals("-1"))
                            f.priceTv.setText("付款");
                        else
                            f.priceTv.setText("已取消");
                    } else {
                        f.priceTv.setVisibility(View.GONE);
                    }

                    break;
                case 1:
                    if (!TextUtils.isEmpty(orderStatus)) {
                        f.priceTv.setVisibility(View.VISIBLE);
                        f.priceTv.setText("催单");
                    } else {
                        f.priceTv.setVisibility(View.GONE);
                    }

                    break;
                case 2:
                    if (!TextUtils.isEmpty(orderStatus)) {
                        f.priceTv.setVisibility(View.VISIBLE);
                        f.priceTv.setText("确认收货");
                    } else {
                        f.priceTv.setVisibility(View.GONE);
                    }

                    break;
                case 3:
                    if (!TextUtils.isEmpty(orderStatus)) {
                        f.priceTv.setVisibility(View.VISIBLE);
                        f.priceTv.setText("去评价");
                    } else {
                        f.priceTv.setVisibility(View.GONE);
                    }


                    break;
                // Other status values leave the button's text and visibility as they were.
                default:
                    break;

            }


        }
        // The tap reaches clickListener only when one is set and the order's status is non-null;
        // the order is looked up by section at tap time.
        f.priceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null && orders.get(section).getOrder_status() != null) {
                    clickListener.onOrderClick(orders.get(section));
                }
            }
        });

    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int section, int offset, int position) {
        OrderBody goodsHolder = (OrderBody) holder;
        goodsHolder.bind(orders.get(section).getGoods().get(offset));
        // A long press on any goods row reports the whole order and its section index. It returns
        // true, so the event counts as handled whether or not a listener is set.
        goodsHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (longClickListener != null) {
                    longClickListener.onOrderLongClick(orders.get(section), section);
                }

                return true;
            }
        });
    }

    public void setOnOrderClickListener(OnOrderClickListener l) {
        this.clickListener = l;
    }


    /**
     * Keeps the caller's list itself rather than a copy, and redraws every section.
     */
    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }


}

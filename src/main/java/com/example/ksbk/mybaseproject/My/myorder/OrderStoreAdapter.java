/*
 * Adapts a list of per-store order groups to rows for a RecyclerView. Each row shows the shop
 * name, totals and a formatted time, and hosts a nested RecyclerView driven by an OrderItemAdapter
 * with that store's goods. Each row also has a remark EditText whose text is written back into the
 * bean at that row's position. Holders are built once in createItemHolder and filled in bindItem,
 * which RecyclerView calls again whenever a holder is reused.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.OrderGoodsBean;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.gartarex.caipu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderStoreAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * The row count comes straight from this list's size, and every bind reads the bean at the
     * row's position from it.
     */
    private List<OrderGoodsBean> orderGoodsList = new ArrayList<>();
    SimpleDateFormat dateFormat = new SimpleDateFormat();
    private OrderItemAdapter itemAdapter;
    /**
     * Stored in seconds: bindItem multiplies by 1000 before formatting, because
     * SimpleDateFormat.format takes milliseconds.
     */
    private int createTime;


    @Override
    public int getItemCount() {
        return orderGoodsList.size();
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_order_store_adapter,parent, false);
        ViewHolder holder = new ViewHolder(v);
        // The divider goes on in the create step, not in bindItem, because decorations accumulate:
        // adding it on every bind would stack another divider each time a holder is reused.
        holder.recycler.addItemDecoration(new DividerItemDecoration(context,R.color.line_color1,3,3));
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Rebuilds the row from the bean at position. The nested list gets a fresh OrderItemAdapter
     * each time, and the shared itemAdapter field always holds whichever one was made last.
     */
    public void bindItem(ViewHolder holder, final int position) {
        holder.status.setText(dateFormat.format(createTime*1000));
        if(context instanceof OrderPayActivity){
            ((OrderPayActivity)context).setListener(new OrderPayActivity.OrderPayListener() {
                @Override
                public void onCheckChanged(boolean selectAll, double shippingFee, double total, double actualPay) {

                }

                @Override
                public void onItemChanged(List<OrderGoodsBean> orderGoodsBeanList, boolean selectAll, double total) {

                }
            });
        }
        itemAdapter = new OrderItemAdapter(context);
        if (orderGoodsList.get(position).getDiscount() != 0.0d){

        }
        holder.textView.setText(orderGoodsList.get(position).getShop_name());
        // A new layout manager is set on every bind, replacing whatever a reused holder carried
        // before.
        holder.recycler.setLayoutManager(new UnScrollLinearLayoutManager(context));
        holder.total_cost.setText("￥"+orderGoodsList.get(position).getTotal());
        holder.shipping_fee.setText("+ ￥"+orderGoodsList.get(position).getShipping_fee());
        // The nested adapter is attached only when the bean has a goods list, so a bean with a
        // null list leaves the recycler's current adapter as it was.
        if(orderGoodsList.get(position).getGoodBeanList()!=null){
            itemAdapter.setItems(orderGoodsList.get(position).getGoodBeanList());
            holder.recycler.setAdapter(itemAdapter);
        }
        // A reused holder still carries the watcher from its previous row. For example, a holder
        // first bound at position 0 and later rebound at position 5 would, without this removal,
        // write typed text into both bean 0 and bean 5.
        if (holder.remarkWatcher != null) {
            holder.edt.removeTextChangedListener(holder.remarkWatcher);
        }
        holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The watcher captures the final position from its bind, so each keystroke stores
                // the whole current text as that bean's remark.
                orderGoodsList.get(position).setRemark(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.edt.addTextChangedListener(holder.remarkWatcher);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_iv_icon_1)
        ImageView orderIvIcon1;
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.recycler)
        RecyclerView recycler;
        @BindView(R.id.edt)
        EditText edt;
        @BindView(R.id.total_cost)
        TextView total_cost;
        @BindView(R.id.shipping_fee)
        TextView shipping_fee;
        /**
         * Kept on the holder so the next bind can detach exactly this listener before adding its
         * own.
         */
        TextWatcher remarkWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }
}

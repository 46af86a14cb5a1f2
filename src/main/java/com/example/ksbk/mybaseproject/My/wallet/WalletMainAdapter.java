/*
 * Adapter for the wallet transaction list. It builds on the library's paging adapter, which
 * supplies data, page counters and load-more callbacks, and adds only row creation and binding.
 * Each row shows a label and amount chosen by order type and a day-level date.
 */
package com.example.ksbk.mybaseproject.My.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.ConsumptionBean;
import com.example.ksbk.mybaseproject.Util.DateUtil;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;

public class WalletMainAdapter extends LoadMoreAdapter {

    public WalletMainAdapter(Context context, RecyclerView recycler) {
        super(context, recycler);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Delegates so that subclasses can override createItemHolder with its narrower ViewHolder
        // return type.
        return createItemHolder(parent, viewType);
    }

    protected ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_wallet_main, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        // The paging base hands items as Object; every item placed in this adapter must be a
        // ConsumptionBean, or this cast throws.
        bindConsumption((ViewHolder) holder, position, (ConsumptionBean) item);
    }

    protected void bindConsumption(ViewHolder holder, int pos, ConsumptionBean bean) {
        // Type "1" is a top-up and gets a full-width plus sign. "2" is a withdrawal and "3" is a
        // purchase, both shown as the server sent them. A null or any other type leaves the label
        // and amount views unchanged.
        if(bean.getOrder_type() != null){
            switch (bean.getOrder_type()){
                case "1":
                    holder.tvMoney.setText("＋"+bean.getMoney());
                    holder.tvType.setText("充值");
                    break;
                case "2":
                    holder.tvMoney.setText(bean.getMoney());
                    holder.tvType.setText("提现");
                    break;
                case "3":
                    holder.tvType.setText("消费");
                    holder.tvMoney.setText(bean.getMoney());
                    break;
            }
        }
        // Formatted in every case, including unknown types, as year-month-day from the bean's Unix
        // time.
        holder.tvTime.setText(DateUtil.formatUnixTime(bean.getTime(),"yyyy-MM-dd"));
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

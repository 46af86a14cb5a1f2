/*
 * Renders point records in a paging list built on LoadMoreAdapter. Rows are created by
 * onCreateItemViewHolder through inflateViewHolder. bindViewHolder casts each data item to Income
 * and passes it to bindIncome, which fills in the amount, a colored type label and the date.
 */
package com.example.ksbk.mybaseproject.My.integral;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.Income;
import com.example.ksbk.mybaseproject.Util.DateUtil;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;

/**
 * 类描述：
 * 钱包主页单个icon
 */
public class WalletIntegralAdapter extends LoadMoreAdapter {
    public WalletIntegralAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    protected ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_wallet_main, null);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object data) {
        // Data items must be Income and holders this ViewHolder; anything else fails the casts
        // with ClassCastException.
        bindIncome((ViewHolder)holder, position, (Income) data);
    }

    protected void bindIncome(ViewHolder holder, int position, Income income) {
        holder.tvMoney.setText(income.getIntegration());
        // Codes "1" and "2" each get their own label and color; every other value, including an
        // empty string, shows the red third label.
        String type = income.getType();
        if(type.equals("1")) {//充值
            holder.tvType.setText("充值");
            holder.tvType.setTextColor(Color.GREEN);
        } else if (type.equals("2")) {//积分抽奖
            holder.tvType.setText("积分抽奖");
            holder.tvType.setTextColor(Color.BLUE);
        } else {
            holder.tvType.setText("消费");
            holder.tvType.setTextColor(Color.RED);
        }
        // The record time is shown as a date only, in year-month-day form.
        holder.tvTime.setText(DateUtil.formatUnixTime(income.getTime(), "yyyy-MM-dd"));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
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

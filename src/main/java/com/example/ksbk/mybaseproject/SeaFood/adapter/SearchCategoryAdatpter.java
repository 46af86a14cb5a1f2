/*
 * Adapts a load-more list to rows inflated from adapter_search_category, each with time, type and
 * money text views. The base class creates and binds item rows through two hooks. These forward to
 * the protected createItemViewHolder and bindIncome, so a subclass can override them with typed
 * arguments.
 */
package com.example.ksbk.mybaseproject.SeaFood.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.Income;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;

public class SearchCategoryAdatpter extends LoadMoreAdapter {

    public SearchCategoryAdatpter(Context ctx, RecyclerView recyclerView) {
        super(ctx, recyclerView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed through unchanged, and every row uses the same layout.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, Object obj) {
        // The casts assume the holder came from createItemViewHolder and that every item is an
        // Income; any other object throws ClassCastException.
        bindIncome((ViewHolder) viewHolder, position, (Income) obj);
    }


    protected ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout's root layout parameters from the XML are
        // not applied to the row.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.adapter_search_category,null);
        return new ViewHolder(view);
    }

    protected void bindIncome(ViewHolder viewHolder, int position, Income income) {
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

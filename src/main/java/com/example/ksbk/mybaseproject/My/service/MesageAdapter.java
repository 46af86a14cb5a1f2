/*
 * Renders message rows for the paging base class LoadMoreAdapter. The base calls
 * onCreateItemViewHolder and bindViewHolder, which forward to createItemHolder and bindItem. Those
 * inflate item_adapter_mesage and fill the time, title and content from a MesageBean.
 */
package com.example.ksbk.mybaseproject.My.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.MesageBean;
import com.example.ksbk.mybaseproject.Util.DateUtil;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;

public class MesageAdapter extends LoadMoreAdapter{

    public MesageAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    /**
     * attachToRoot is false so that the RecyclerView, not the inflater, adds the row to the
     * parent.
     */
    protected ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.item_adapter_mesage, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        // Each item the base class passes must be a MesageBean, or this cast throws
        // ClassCastException.
        bindItem((ViewHolder) holder, position, (MesageBean) item);
    }

    protected void bindItem(ViewHolder holder, final int position, final MesageBean bean) {
        // The bean's time is passed to DateUtil.formatUnixTime together with the pattern
        // "yyyy年-MM月-dd日  HH:mm".
        holder.tvTime.setText(DateUtil.formatUnixTime(bean.getTime(), "yyyy年-MM月-dd日  HH:mm"));
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(io.rong.imkit.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind(this, itemView) fills the three fields through the generated
            // MesageAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Adapts a paged list of CommentBean rows for a RecyclerView on top of LoadMoreAdapter, which
 * supplies the paging and calls back into onCreateItemViewHolder and bindViewHolder. Rows are
 * inflated from adapter_comment_item and filled by bindItem through a ViewHolder whose fields
 * ButterKnife sets.
 */
package com.example.ksbk.mybaseproject.My.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.CommentBean;
import com.example.ksbk.mybaseproject.UI.RatingBarPlus;
import com.example.ksbk.mybaseproject.Util.DateUtil;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;

public class CommentAdapter extends LoadMoreAdapter {


    public CommentAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    protected ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        // These casts hold only while every item given to the adapter is a CommentBean and every
        // holder came from inflateViewHolder.
        bindItem((ViewHolder)holder, position, (CommentBean) item);

    }

    protected void bindItem(ViewHolder viewHolder, int position, CommentBean bean) {
        // A null time leaves the date view's text as it was; otherwise the Unix time is shown as
        // year.month.day.
        if (bean.getTime()!=null){
            viewHolder.time.setText(DateUtil.formatUnixTime(bean.getTime(),"yyyy.MM.dd"));
        }
        // The image path from the bean is appended to a fixed host, and Glide loads the result
        // into img.
        Glide.with(getContext()).load("http://shop.example/"+bean.getImage()).into(viewHolder.img);
        viewHolder.tvName.setText(bean.getGoods_name());
        viewHolder.cost.setText("￥"+bean.getGoods_price());
        // For a price of 12 and specs of 500g, this reads ￥12/500g.
        viewHolder.tvSpe.setText("￥"+bean.getGoods_price()+"/"+bean.getSpecs());
        // When the reply is empty, the reply line is hidden again, so a reused row does not show
        // another comment's reply.
        if (!TextUtils.isEmpty(bean.getReply())){
            viewHolder.reply_tv.setText("商家回复"+bean.getReply());
            viewHolder.reply_tv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.reply_tv.setVisibility(View.GONE);
        }
        viewHolder.contentTv.setText(bean.getContent());
        viewHolder.rating_bar.setRating(bean.getScore());
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv_spe)
        TextView tvSpe;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.cost)
        TextView cost;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.rating_bar)
        RatingBarPlus rating_bar;
        @BindView(R.id.reply_tv)
        TextView reply_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }
}

/*
 * Shows one comment row per goods item and writes what the user enters into the InfoBean at the
 * same index. Binding copies the goods type and id into that InfoBean and installs listeners for
 * the text, the rating and the anonymity checkbox, each capturing the bound position.
 * CommentariesActivity can therefore read infos directly without asking the rows.
 */
package com.example.ksbk.mybaseproject.My;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.GoodsBean;
import com.example.ksbk.mybaseproject.Bean.InfoBean;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

import java.util.List;

public class CommentariesAdapter extends RecyclerView.Adapter<CommentariesAdapter.ViewHolder> {
    private List<GoodsBean> goods;
    private Context context;
    /**
     * Shared with CommentariesActivity and indexed like goods; it must have at least goods.size()
     * entries, since every bind reads infos at the row position.
     */
    private List<InfoBean> infos;

    public CommentariesAdapter(Context context, List<GoodsBean> goods, List<InfoBean> infos) {
        this.context = context;
        this.goods = goods;
        this.infos = infos;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_commentaries, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The goods type and id reach an InfoBean only once its row has been bound.
        infos.get(position).setGoods_type(goods.get(position).getGoods_type());
        infos.get(position).setGoods_id(goods.get(position).getGoods_id());
        holder.good_name.setText(goods.get(position).getGoods_name());
        Glide.with(context)
                .load("http://images.example/" + goods.get(position).getThumb())
                .into(holder.image);
        // The old watcher is removed before setText; otherwise filling a recycled holder would
        // fire it and copy this row's text into the previous row's InfoBean. For example, a holder
        // moved from position 0 to 5 would overwrite infos[0] with position 5's content.
        if (holder.commentWatcher != null) {
            holder.commentEt.removeTextChangedListener(holder.commentWatcher);
        }
        // Restores text already typed for this position, so scrolling back shows it again.
        holder.commentEt.setText(infos.get(position).getContent());
        holder.commentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                infos.get(position).setContent(s.toString());
            }
        };
        holder.commentEt.addTextChangedListener(holder.commentWatcher);
        // Setting a new listener replaces the one from the holder's previous position, so no
        // removal step is needed here.
        holder.appraise.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                infos.get(position).setScore(rating);
            }
        });
        holder.rbAnonymity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked marks the comment anonymous with 1 and shows the anonymity hint;
                // unchecked stores 0 and shows the encouraging hint.
                if (isChecked) {
                    holder.anonymity.setText("您写的评价会以匿名的形式展现~");
                    infos.get(position).setIs_anonymous(1);
                } else {
                    holder.anonymity.setText("你的评论能帮助其他小伙伴哟~");
                    infos.get(position).setIs_anonymous(0);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.appraise)
        AppCompatRatingBar appraise;
        @BindView(R.id.comment_et)
        EditTextPlus commentEt;
        @BindView(R.id.rb_anonymity)
        CheckBox rbAnonymity;
        @BindView(R.id.anonymity)
        TextView anonymity;
        @BindView(R.id.good_name)
        TextView good_name;
        /**
         * Holds the watcher installed at the last bind so the next bind can detach it.
         */
        TextWatcher commentWatcher;

        public ViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }
}

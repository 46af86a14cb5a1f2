/*
 * Shows hot posts as cards with one optional picture and some text, using BaseRecyclerAdapter's
 * typed model list. onCreateViewHolder inflates the hot-post layout into a ViewHolder bound by
 * ButterKnife. bindItem then chooses, for each post, between a text-only card and a card with a
 * picture and two lines of text.
 */
package com.example.forumSpace.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.forumSpace.HashtagUtil;
import com.example.forumSpace.model.ForumItem;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.BaseRecyclerAdapter;

public class ForumHotAdapter extends BaseRecyclerAdapter<ForumItem, ForumHotAdapter.ViewHolder> {

    public ForumHotAdapter(Context context) {
        super(context);
    }

    /**
     * 如果有图片，则显示图片，如果没有则显示帖子内容
     */
    @Override
    protected void bindItem(ViewHolder holder, int position, ForumItem model) {
        // A null or empty image list gives the text-only card. For example, a post with three
        // images shows only the first one, with its text fixed at two lines.
        if (model.getImages() == null || model.getImages().size() == 0){
            // Line limits and picture visibility are set in both branches because a recycled
            // holder keeps the settings of the post it showed before.
            holder.forumTv.setMaxLines(Integer.MAX_VALUE);
            holder.forumIv.setVisibility(View.GONE);
            holder.forumTv.setText(HashtagUtil.highlightHashtags(getContext(),model.getContent()));
        }else {
            holder.forumTv.setLines(2);
            holder.forumIv.setVisibility(View.VISIBLE);
            holder.forumTv.setText(HashtagUtil.highlightHashtags(getContext(),model.getContent()));
            // Only the image at index 0 is loaded, and the launcher icon shows while it loads.
            Glide.with(getContext()).load(model.getImages().get(0)).placeholder(R.mipmap.ic_launcher).into(holder.forumIv);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_forum_hot, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.forum_iv)
        ImageView forumIv;
        @BindView(R.id.forum_tv)
        TextView forumTv;


        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);

        }
    }
}

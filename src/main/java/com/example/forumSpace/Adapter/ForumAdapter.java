/*
 * Shows forum posts in a RecyclerView list whose paging and item dispatch come from
 * LoadMoreAdapter. The base class asks onCreateItemViewHolder for a row, which inflates the post
 * layout into a ForumViewHolder whose fields ButterKnife fills. Each model reaches bindViewHolder
 * as an Object, which casts it and forwards to bindForum. bindForum writes every row field on
 * every call, including whether the share block is shown, because holders are reused for other
 * posts.
 */
package com.example.forumSpace.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.forumSpace.HashtagUtil;
import com.example.forumSpace.model.ForumItem;
import com.example.ksbk.mybaseproject.UI.ImageGridView;
import com.example.ksbk.mybaseproject.Util.DateUtil;
import com.example.ksbk.mybaseproject.Util.ImageUrlUtil;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class ForumAdapter extends LoadMoreAdapter {
    /**
     * Passed to HashtagUtil.highlightMatches as a regular expression, so characters such as . or *
     * act as regex operators rather than literal text. It has no setter here and is read afresh on
     * each bind.
     */
    String highlightKeyword = "";

    public ForumAdapter(Context context, RecyclerView recyclerView) {
        super(context,  recyclerView);
    }

    protected ForumViewHolder createForumViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_forum_group_top, parent, false);
        ForumViewHolder forumViewHolder = new ForumViewHolder(itemView);
        return forumViewHolder;
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object model) {
        // The casts assume every list item is a ForumItem and every holder came from
        // onCreateItemViewHolder; any other type throws ClassCastException.
        bindForum((ForumViewHolder) holder, position, (ForumItem) model);
    }

    protected void bindForum(ForumViewHolder holder, int position, ForumItem model) {
        // Counts are turned into strings first, because TextView.setText with an int would be
        // taken as a string resource id.
        holder.commentNumTv.setText(model.getCommentCount()+"");
        holder.likeNumTv.setText(model.getLikeCount()+"");
        // The like view is checked only when the like state is exactly 1; any other value shows it
        // unchecked.
        holder.likeNumTv.setChecked(model.getLikeState() == 1);
        holder.locationTv.setText(model.getLocation());
        holder.timeTv.setText(DateUtil.formatRelativeTime(model.getCreateTime()));
        // Hashtags are colored first, then matches of highlightKeyword are colored on that result.
        // Because highlightMatches keeps spans already on its input, both colorings show together.
        SpannableString content = HashtagUtil.highlightMatches(HashtagUtil.highlightHashtags(getContext(), model.getContent()), highlightKeyword,getContext().getResources().getColor(R.color.colorAccent));
        holder.contentTv.setText(content);
        holder.nameTv.setText(model.getUserName());
        // The avatar value is a path appended to a fixed server prefix; the avatar drawable shows
        // while the image loads.
        Glide.with(getContext()).load("http://forum-app.example/"+model.getAvatar()).placeholder(R.drawable.avatar).into(holder.headIm);

        holder.imagelistIv.setImages(ImageUrlUtil.toImageUrls(model.getImages()) , 3 ,true);

        //设置分享内容相关
        holder.shareLink.setText(model.getShareLink());
        holder.shareName.setText(model.getShareName());
        Glide.with(getContext()).load(model.getSharePic()).into(holder.sharePic);

        //如果没有分享，则隐藏
        if (model.getShareId().isEmpty()){
            holder.shareItem.setVisibility(View.GONE);
        }else {
            holder.shareItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createForumViewHolder(parent, viewType);
    }

    public class ForumViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head_im)
        ShapeImageView headIm;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.option_iv)
        ImageView optionIv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.location_tv)
        TextView locationTv;
        @BindView(R.id.like_num_tv)
        CheckedTextView likeNumTv;
        @BindView(R.id.comment_num_tv)
        TextView commentNumTv;
        @BindView(R.id.imagelist_iv)
        ImageGridView imagelistIv;


        //分享相关
        @BindView(R.id.share_item)
        FrameLayout shareItem;
        @BindView(R.id.share_pic)
        ImageView sharePic;
        @BindView(R.id.share_del)
        ImageView shareDel;
        @BindView(R.id.share_name)
        TextView shareName;
        @BindView(R.id.share_link)
        TextView shareLink;


        public ForumViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);

        }
    }
}

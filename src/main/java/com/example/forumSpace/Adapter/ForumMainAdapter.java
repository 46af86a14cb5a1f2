/*
 * Lays out a forum feed as sections in a RecyclerView. Each ForumItem becomes one section: the
 * header shows the post, one row per comment follows, and a footer binds no data. SectionAdapter
 * gets the layout's shape from getSectionCount and getItemCount and then calls the create and bind
 * methods. Those methods read the shared items list by section and item index at bind time. Clicks
 * on controls are passed back through SectionAdapter's attach helpers together with these indices.
 */
package com.example.forumSpace.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.example.forumSpace.model.Comment;
import com.example.forumSpace.model.ForumItem;
import com.example.ksbk.mybaseproject.BaseActivity.WebActivity;
import com.example.ksbk.mybaseproject.UI.ImageGridView;
import com.example.ksbk.mybaseproject.Util.DateUtil;
import com.example.ksbk.mybaseproject.Util.ImageUrlUtil;
import com.example.ksbk.mybaseproject.Util.sectioned.SectionAdapter;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

import java.util.List;

public class ForumMainAdapter extends SectionAdapter {

    /**
     * Kept by reference as passed in, with one section per element.
     */
    List<ForumItem> items;

    Context context;

    public ForumMainAdapter(Context context, List<ForumItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Header rows must be TopViewHolder, because bindHeaderViewHolder casts to that type.
     */
    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum_group_top,parent,
                false);
        return new TopViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum_group_bottom,parent,
                false);
        return new BottomViewHolder(view);
    }

    /**
     * viewType is ignored, so every comment row uses the same layout and ChildViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum_child,parent,
                        false);
        return new ChildViewHolder(view);
    }


    @Override
    public int getSectionCount() {
        int count = items.size();
        return count;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int sectionIndex) {
        // Fills the header from the section's ForumItem. Counts become strings by concatenation
        // with an empty string.
        final ForumItem item = items.get(sectionIndex);
        TopViewHolder topViewHolder = (TopViewHolder) holder;
        topViewHolder.commentNumTv.setText(""+ item.getCommentNum());
        topViewHolder.likeNumTv.setText(""+ item.getLikeCount());
        // Only a like state of exactly 1 checks the counter; any other value shows it as not
        // liked.
        topViewHolder.likeNumTv.setChecked(item.getLikeState()==1);
        topViewHolder.locationTv.setText(item.getLocation());
        topViewHolder.timeTv.setText(DateUtil.formatRelativeTime(item.getTime()));
        topViewHolder.contentTv.setText(HashtagUtil.highlightHashtags(context,item.getContent()));
        topViewHolder.nameTv.setText(item.getUserName());

        // The avatar path is joined to a fixed base address, and the default avatar drawable shows
        // until the image loads. Comment avatars are loaded as given, without that prefix.
        Glide.with(context).load("http://forum.example/"+item.getAvatar())
                .placeholder(R.drawable.avatar)
                .into(topViewHolder.headIm);
        // Image paths are turned into URLs for the grid. The 3 and true are passed to
        // ImageGridView as they are.
        topViewHolder.imagelistIv.setImages(ImageUrlUtil.toImageUrls(item.getImages()), 3,true);

        topViewHolder.shareLink.setText(item.getShareLink());
        topViewHolder.shareName.setText(item.getShareName());
        Glide.with(context).load(item.getSharePic()).into(topViewHolder.sharePic);
        // The listener captures the final item, so a click opens the share link of the post last
        // bound to this holder.
        topViewHolder.shareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(context,item.getShareLink());
            }
        });
        // Both branches set visibility because holders are reused and may still carry the previous
        // post's state.
        if (item.getShareId().isEmpty()) {
            topViewHolder.shareItem.setVisibility(View.GONE);
        } else {
            topViewHolder.shareItem.setVisibility(View.VISIBLE);
        }

        // These three views report clicks with the section index. The true flag is passed on to
        // SectionAdapter unchanged.
        attachSectionClick(topViewHolder.likeNumTv, sectionIndex, true);
        attachSectionClick(topViewHolder.optionIv,sectionIndex,true);
        attachSectionClick(topViewHolder.commentNumTv,sectionIndex,true);

    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int sectionIndex) {

    }

    @Override
    public int getItemCount(int sectionIndex) {
        // One comment row per entry in the post's comment list, so an empty list gives zero rows.
        return items.get(sectionIndex).getComments().size();
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex, int flatPosition) {
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;

        Comment comment = (Comment) items.get(sectionIndex).getComments().get(itemIndex);
        childViewHolder.nameTv.setText(comment.getFromName());
        Glide.with(context).load(comment.getAvatar())
                .placeholder(R.drawable.avatar)
                .into(childViewHolder.headIm);
        StringBuilder sb = new StringBuilder();
        // length of the highlighted "@name  " prefix
        int end = 0;
        // A non-empty target name marks a reply. The text then starts with "@", the name and two
        // spaces, and only that prefix is colored.
        if(!comment.getTargetName().isEmpty()){
            sb.append("@").append(comment.getTargetName()).append("  ");
            // Example: the target "Ann" gives "@Ann  ", 3 + 3 = 6 characters, so the span covers 0
            // to 6. With no target, end stays 0 and the empty span colors nothing.
            end = comment.getTargetName().length() + 3;
        }
        sb.append(comment.getContent());
        SpannableString spannableString = new SpannableString(sb);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor
                (R.color.colorAccent)),0,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        childViewHolder.contentTv.setText(spannableString);

        // The row backgrounds together form one block. With three comments, rows 0, 1 and 2 get
        // top, center and bottom. A single comment matches the first test and gets the top shape.
        if (itemIndex == 0) {
            childViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable
                    .comment_bg_gray_top));
        } else if (itemIndex == items.get(sectionIndex).getComments().size()-1) {
            childViewHolder.itemView.setBackground(context.getResources().getDrawable(R
                    .drawable.comment_bg_bottom));
        } else {
            childViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable
                    .comment_bg_center));
        }
        // Clicks on the option text report both the section index and the comment index.
        attachItemClick(childViewHolder.optionTv,sectionIndex,itemIndex);

    }

    protected class ChildViewHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.head_im)
        ShapeImageView headIm;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.option_tv)
        TextView optionTv;
        @BindView(R.id.content_tv)
        TextView contentTv;

        public ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    protected class TopViewHolder extends RecyclerView.ViewHolder{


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

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The share card's delete icon is hidden at creation, and this adapter never shows it
            // again.
            shareDel.setVisibility(View.GONE);
        }
    }

    protected class BottomViewHolder extends RecyclerView.ViewHolder{


        public BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}

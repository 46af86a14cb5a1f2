/*
 * Lists ForumInfo entries, each a row with an avatar, a title, a relative time and a content line
 * whose form depends on the entry type. onCreateItemViewHolder inflates the info layout into a
 * holder that remembers the content view's original typeface. bindViewHolder casts the model and
 * passes it to bindInfo. bindInfo restores that typeface before it builds a line of colored label
 * plus text, because one entry type switches the view to an icon font.
 */
package com.example.forumSpace.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.forumSpace.model.ForumInfo;
import com.example.ksbk.mybaseproject.Util.DateUtil;
import com.example.ksbk.mybaseproject.Util.IconFontLoader;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class ForumInfoAdapter extends LoadMoreAdapter {
    public ForumInfoAdapter(Context context, RecyclerView recyclerView) {
        super(context,  recyclerView);
    }

    protected ForumInfoViewHolder createForumInfoViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_forum_info, parent, false);
        return new ForumInfoViewHolder(itemView);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object model) {
        bindInfo((ForumInfoViewHolder) holder, position, (ForumInfo) model);
    }

    protected void bindInfo(ForumInfoViewHolder holder, int position, ForumInfo model) {
        // The avatar path is appended to a fixed server prefix, and the avatar drawable shows
        // while the image loads.
        Glide.with(getContext()).load("http://forum-app.example/" + model.getAvatar()).placeholder(R.drawable.avatar).into(holder.headIv);
        holder.titleTv.setText(model.getTitle());
        holder.timeTv.setText(DateUtil.formatRelativeTime(model.getTime()));
        // One gray span is made per bind and attached only to the label part of whichever type
        // matches.
        ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.gray_text));
        // Restoring the saved typeface first undoes the icon font that a type 1 entry may have
        // left on this reused holder.
        holder.contentTv.setTypeface(holder.contentTypeface);
        if (model.getType() == 1){
            // Type 1 shows the like label followed by one fixed character, and sets the typeface
            // from IconFontLoader on the view to draw it. The span runs from 0 to the label
            // length, so for a 4-character label, characters 0 to 3 are gray and the character
            // after them is not.
            SpannableString content = new SpannableString(getContext().getString(R.string.zone_info_like) + "\uE90A");
            content.setSpan(span  , 0 , getContext().getString(R.string.zone_info_like).length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentTv.setTypeface(IconFontLoader.loadIconFont(getContext()));
            holder.contentTv.setText(content);
        }else if (model.getType() == 2){
            // Types 2 and 3 put a different label before the entry content and gray only that
            // label. Any other type leaves the text from the previous bind in place.
            SpannableString content = new SpannableString(getContext().getString(R.string.zone_info_forum)+model.getContent());
            content.setSpan(span  , 0 , getContext().getString(R.string.zone_info_forum).length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentTv.setText(content);
        }else if (model.getType() == 3){
            SpannableString content = new SpannableString(getContext().getString(R.string.zone_info_receive)+model.getContent());
            content.setSpan(span  , 0 , getContext().getString(R.string.zone_info_receive).length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentTv.setText(content);
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createForumInfoViewHolder(parent, viewType);
    }

    public class ForumInfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head_iv)
        ShapeImageView headIv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        /**
         * Typeface taken from the layout when the holder is created; each bind returns to it as
         * the default.
         */
        Typeface contentTypeface;


        public ForumInfoViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            contentTypeface = contentTv.getTypeface();

        }
    }
}

/*
 * Shows one row per TagBean, each with the tag's name in an item_tagview layout.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder, which work with
 * the inner ViewHolder, bound by ButterKnife.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.TagBean;
import com.gartarex.caipu.R;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter {
    private List<TagBean> tags;
    private Context context;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows.
        return tags == null ? 0 : tags.size();
    }

    public ViewHolder createHolder(ViewGroup parent, int type) {
        // Uses the parent's context when no context is stored; attachToRoot is false because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context != null ? context : parent.getContext()).inflate(R.layout.item_tagview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder o, int position) {
        // The cast holds because every holder comes from createHolder.
        bindHolder((ViewHolder) o, position);
    }

    public void bindHolder(ViewHolder holder, int position) {
        holder.tv_text.setText(tags.get(position).getTag_name());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        return createHolder(parent, position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag_view)
        TextView tv_text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

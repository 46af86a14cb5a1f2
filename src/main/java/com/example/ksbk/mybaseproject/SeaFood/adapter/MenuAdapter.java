/*
 * Shows menu categories as one image and one name per row. It inflates menu_item and uses Glide to
 * load each image from the full URL of the item's image path. Both constructors keep the Activity,
 * which serves as both the Glide context and the inflater source, while the list base class holds
 * the MenuClassify items and calls onBindItem.
 */
package com.example.ksbk.mybaseproject.SeaFood.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.MenuClassify;
import com.example.ksbk.mybaseproject.Util.ImageUrlUtil;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.BaseListAdapter;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

import java.util.List;

/**
 * menu
 */
public class MenuAdapter extends BaseListAdapter<MenuClassify,MenuAdapter.ViewHolder> {

    /**
     * This Activity is used instead of the base class's context for inflating rows and for Glide
     * loads.
     */
    private Activity mActivity;


    public MenuAdapter(Activity context) {
        super(context);
        this.mActivity = context;
    }

    /**
     * This constructor also hands the initial item list to the base class; the other one starts
     * without data.
     */
    public MenuAdapter(Activity mActivity, List<MenuClassify> data) {
        super(mActivity, data);
        this.mActivity = mActivity;
    }

    @Override
    protected void onBindItem(MenuAdapter.ViewHolder holder, int position, MenuClassify item) {
        // The image path is expanded to a full URL first, and Glide is tied to the Activity passed
        // in.
        Glide.with(mActivity).load(ImageUrlUtil.getFullUrl(item.getImage())).into(holder.image);
        holder.name.setText(item.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.menu_item, parent, false);
        return new MenuAdapter.ViewHolder(view);
    }


    /**
     * The holder is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ShapeImageView image;
        @BindView(R.id.name)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

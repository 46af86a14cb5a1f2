/*
 * Lists goods as square thumbnails with names. Each thumbnail is sized from the screen width,
 * which is captured once in the constructor. The base list adapter holds the GoodsBean items and
 * calls onBindItem per position, and the holder binds the thumbnail and name views from
 * item_goods_module.
 */
package com.example.ksbk.mybaseproject.SeaFood.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.GoodsBean;
import com.example.ksbk.mybaseproject.Util.ImageUrlUtil;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.BaseListAdapter;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class GoodsModuleAdapter extends BaseListAdapter<GoodsBean,GoodsModuleAdapter.ViewHolder> {

    /**
     * Display width in pixels, read only in the constructor, so later size changes such as
     * rotation are not reflected.
     */
    int screenWidth;

    public GoodsModuleAdapter(Context context) {
        super(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_module, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItem(ViewHolder holder, int position, GoodsBean item) {
        ViewGroup.LayoutParams params = holder.thumb.getLayoutParams();
        int padding=holder.itemView.getPaddingTop();
        // The item's top padding serves as the gap unit so that about three and a half thumbnails
        // fit across. For example, a width of 1080 with padding 10 gives (1080 - 70) / 3.5 =
        // 288.57, which the cast truncates to 288.
        float width=(float) ((screenWidth-7*padding)/3.5);
        // Width and height are set to the same value, which keeps the thumbnail square.
        params.width=params.height=(int)width;
        holder.thumb.setLayoutParams(params);
        // The item's thumb path is expanded to a full URL before Glide loads it into the holder's
        // image view.
        Glide.with(getContext()).load(ImageUrlUtil.getFullUrl(item.getThumb())).into( holder.thumb);
        holder.goodsName.setText( item.getName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumb)
        ShapeImageView thumb;
        @BindView(R.id.goods_name)
        TextView goodsName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

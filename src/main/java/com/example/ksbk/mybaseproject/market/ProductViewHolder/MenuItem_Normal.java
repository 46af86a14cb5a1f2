/*
 * Row holder that inflates item_goods_module into the parent, binds its thumbnail and name views
 * with ButterKnife, and fills them from a Menu. bind takes a raw object and casts it to Menu, so
 * any other item type throws ClassCastException.
 */
package com.example.ksbk.mybaseproject.market.ProductViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.market.Menu;
import com.example.ksbk.mybaseproject.Util.ImageUrlUtil;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class MenuItem_Normal extends BindableHolder {

    Context context;

    @BindView(R.id.thumb)
    ShapeImageView thumb;
    @BindView(R.id.goods_name)
    TextView goodsName;

    public MenuItem_Normal(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_goods_module, parent, false));
        ButterKnife.bind(this, itemView);
        // Kept for Glide in bindMenu.
        this.context = context;
    }

    public void bindMenu(Menu menu){
        goodsName.setText(menu.getName());
        // The menu's image path is turned into a full URL by ImageUrlUtil and loaded into the
        // shaped thumbnail.
        Glide.with(context)
                .load(ImageUrlUtil.getFullUrl((menu.getImage())))
                .into(thumb);
    }

    @Override
    public void bind(Object i) {
        bindMenu((Menu) i);
    }
}

/*
 * Holds one row of the menu's shop list: it inflates item_menu_detail_list, binds its views and
 * fills them from a MenuListBean. bind is the untyped entry point, which casts its argument and
 * hands it to bindData.
 */
package com.example.ksbk.mybaseproject.market.Detail.Menu;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.market.MenuListBean;
import com.example.ksbk.mybaseproject.Util.ImageUrlUtil;
import com.example.ksbk.mybaseproject.market.ProductViewHolder.BindableHolder;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;

public class MenuListHolder extends BindableHolder {
    Context context;
    @BindView(R.id.image)
    ShapeImageView image;
    @BindView(R.id.is_deposit)
    TextView isDeposit;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.rating_bar)
    AppCompatRatingBar ratingBar;
    @BindView(R.id.month_sales)
    TextView monthSales;
    @BindView(R.id.start_price)
    TextView startPrice;
    @BindView(R.id.deliver_fee)
    TextView deliverFee;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.tags)
    TextView tags;

    public MenuListHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_menu_detail_list, parent, false));
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    /**
     * A null bean leaves the row as it was. Score and distance arrive as strings and are parsed to
     * numbers here.
     */
    public void bindData(MenuListBean data) {
        if (data != null) {

            Glide.with(context).load(ImageUrlUtil.getFullUrl(data.getImage())).into(image);
            name.setText(data.getName());
            // The score string is parsed as a float and used directly as the star rating.
            ratingBar.setRating(Float.parseFloat(data.getScore()));
            monthSales.setText(new SpannableString(context.getResources().getString(R.string.month_sales) + " " + data.getSale()));
            startPrice.setText(data.getStart_price() + "元起送");
            deliverFee.setText("配送费￥" + data.getDeliver_fee());
            // The distance is multiplied by 1000 and printed with no decimals; for example "1.234"
            // becomes "约1234m" and "0.5" becomes "约500m".
            distance.setText(String.format("约%.0fm", Double.parseDouble(data.getDistance()) * 1000));
            tags.setText("标签：" + data.getTag());

            // The deposit badge is hidden only for the exact string "0"; any other value shows it.
            if (data.getIs_deposit().equals("0")) {
                isDeposit.setVisibility(View.GONE);
            } else {
                isDeposit.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void bind(Object data) {
        // Anything other than a MenuListBean makes this cast throw ClassCastException.
        bindData((MenuListBean) data);
    }
}

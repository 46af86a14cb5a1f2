/*
 * Upper part of the detail screen: an image pager of the product photos, then the product's name,
 * price, monthly sales, freight and a style row. The activity pushes data in with setData once the
 * detail load succeeds, and later updates the style row with setStyleText. Taps on the style row
 * go back through StyleClickListener, so the activity decides what opens.
 */
package com.example.ksbk.mybaseproject.market.Detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.Bean.Photo;
import com.example.ksbk.mybaseproject.Bean.market.Product;
import com.example.ksbk.mybaseproject.UI.ImageViewPager;
import com.example.ksbk.mybaseproject.common.AppConstants;
import com.gartarex.caipu.R;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends Fragment {

    @BindView(R.id.iamgeViewPager)
    ImageViewPager iamgeViewPager;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.sale_num)
    TextView saleNum;
    @BindView(R.id.freight)
    TextView freight;
    @BindView(R.id.freight_ly)
    LinearLayout freightLy;
    @BindView(R.id.style_content)
    TextView styleContent;
    @BindView(R.id.product_style)
    LinearLayout productStyle;
    @BindView(R.id.buy_appreise)
    LinearLayout buyAppreise;

    Product product;
    List<Photo> photos;
    DetailDialog dialog;
    StyleClickListener listener;


    /**
     * Needs the views bound and both product and photos non-null; an empty photo list gives the
     * pager an empty list.
     */
    private void bindPhotosAndInfo() {
        List<String> list = new ArrayList<>();
        for (Photo p : photos) {
            // Each photo path is appended to the fixed media host.
            list.add("http://media.example/" + p.getUrl());
        }
        iamgeViewPager.setImages(list, false);
        title.setText(product.getProductName());


        // Currency, two spaces, then the price to two decimals, with only the currency characters
        // shrunk to 70 percent. Example: currency "$" and price "8" give "$  8.00" with a smaller
        // "$".
        SpannableString span = new SpannableString(AppConstants.currency + String.format("  %.2f", Float.valueOf(product.getProductPrice())));
        span.setSpan(new RelativeSizeSpan(0.7f),0,AppConstants.currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        productPrice.setText(span);

        // The sale count arrives as a string and is parsed to an Integer before it fills the
        // month_sale format; a non-numeric value throws.
        saleNum.setText(String.format(getString(R.string.month_sale), Integer.valueOf(product.getSaleNumber())));
        freight.setText(AppConstants.currency + " " + product.getFreight());
    }

    /**
     * Draws at once, so it must be called only after onCreateView has bound the views.
     */
    public void setData(Product product, List<Photo> photoList) {
        this.product = product;
        this.photos = photoList;
        bindPhotosAndInfo();
    }

    public void setStyleClickListener(StyleClickListener l) {
        listener = l;
    }

    /**
     * 设置样式文字
     *
     * @param styleText
     */
    public void setStyleText(String styleText) {
        styleContent.setText(styleText);
    }

    /**
     * DetailActivity implements this to reset its pending action and open the style dialog.
     */
    public interface StyleClickListener {
        void onStyleClick();
    }


    @OnClick({R.id.freight_ly, R.id.product_style, R.id.buy_appreise})
    public void onClick(View v) {
        // Freight and review taps also arrive here but match no case.
        switch (v.getId()) {
            case R.id.product_style:
                if (listener != null) {
                    listener.onStyleClick();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_detail, container, false);
        ButterKnife.bind(this, v);
        dialog = new DetailDialog(getContext());
        return v;
    }
}

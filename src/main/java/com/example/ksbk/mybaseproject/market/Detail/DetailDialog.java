/*
 * Bottom sheet where the user picks a style, a quantity and a remark for one product. The activity
 * first calls setData with the product and a ProductStyleManager. Each show or showAt rebuilds the
 * content from those, and submit writes the choices back into the same product object before
 * handing it to the listener. If setData was never called, the dialog still opens but keeps the
 * layout's own content.
 */
package com.example.ksbk.mybaseproject.market.Detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.market.Product;
import com.example.ksbk.mybaseproject.Bean.market.ProductStyle;
import com.example.ksbk.mybaseproject.listeners.ValueCallback;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.CountView;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

public class DetailDialog extends Dialog {

    @BindView(R.id.shumb)
    ImageView shumb;
    @BindView(R.id.cancel)
    ImageView cancel;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.style_content)
    LinearLayout styleContent;
    @BindView(R.id.submit)
    Button submit;

    Product product;
    CountView countView;
    EditText remarkEdit;
    ProductStyleView styleView;
    ValueCallback<Product> productListener;

    ProductStyleManager styleManager;
    /**
     * Set only by the style view's callback and never cleared, so a choice survives dismissing and
     * reopening; submit needs it to be non-null.
     */
    ProductStyle.Relation selectedRelation;

    public DetailDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    /**
     * Rebuilds the whole sheet from product each time, so count and remark reopen with the values
     * stored by the last submit, not with edits that were cancelled.
     */
    private void updateViews() {
        Glide.with(getContext())
                .load("http://media.example/" + product.getProductThum())
                .into(shumb);
        productName.setText(product.getProductName());
        // The money unit, two spaces, then the price parsed from its string to two decimals.
        // Example: unit "$" and price "12.5" give "$  12.50". A price that is not a number makes
        // Float.valueOf throw.
        productPrice.setText(String.format(product.getMoneyUnit() + "  %.2f", Float.valueOf(product.getProductPrice())));

        /*
         * styleContent holds, in order:
         * ProductStyleView, R.layout.item_style_buynum, R.layout.item_style_remark
         */
        styleContent.removeAllViews();
        // One params object is shared by all three children, and each gets a 60-pixel top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 60;

        // A new style view on every rebuild; its selection callback is the only place that feeds
        // selectedRelation.
        styleView = new ProductStyleView(getContext());
        styleContent.addView(styleView, layoutParams);
        styleView.setStyle(styleManager);
        styleView.setOnSelectedListener(new ProductStyleView.OnRelationSelectedListener() {
            @Override
            public void onRelationSelected(ProductStyle.Relation relation) {
                selectedRelation = relation;
            }
        });

        View countPage = LayoutInflater.from(getContext()).inflate(R.layout.item_style_buynum, styleContent, false);
        styleContent.addView(countPage, layoutParams);
        countView = (CountView) countPage.findViewById(R.id.content);
        countView.setNumber(product.getCurrentNum());

        View remarkPage = LayoutInflater.from(getContext()).inflate(R.layout.item_style_remark, styleContent, false);
        styleContent.addView(remarkPage, layoutParams);
        remarkEdit = (EditText) remarkPage.findViewById(R.id.edit_text);
        remarkEdit.setText(product.getCurrentRemark());

        // Focus is placed on the count view once all three children have been added.
        countView.setFocusable(true);
        countView.setFocusableInTouchMode(true);
        countView.requestFocus();
        countView.requestFocusFromTouch();
    }

    /**
     * Same refresh as show, plus stretching the window to the display width and docking it at the
     * bottom. super.show() must come first because the first show runs onCreate, which binds the
     * views that updateViews uses.
     */
    public void showAt(Activity activity) {
        super.show();
        if (product != null) {
            updateViews();
        }
        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕
        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Only stores the references; nothing is redrawn until the next show.
     */
    public void setData(Product product, ProductStyleManager styleManager) {
        this.product = product;
        this.styleManager = styleManager;
    }

    public void setProductListener(ValueCallback<Product> productListener) {
        this.productListener = productListener;
    }


    @OnClick({R.id.submit, R.id.cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Both a listener and a chosen relation are required; otherwise the sheet stays
                // open and prompts the user to choose a style.
                if (productListener != null && selectedRelation != null) {
                    product.setCurrentStyle(selectedRelation);
                    // Count and remark reach the product only here, so cancel discards any edits.
                    product.setCurrentNum(countView.getNumber());
                    product.setCurrentRemark(remarkEdit.getText().toString());
                    productListener.accept(product);
                    dismiss();
                } else {
                    ToastUtil.show(getContext(), R.string.please_choose_style);
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }


    /**
     * Runs on the first show, which is why both show paths call super.show() before updateViews
     * touches the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
        if (product != null) {
            updateViews();
        }
    }
}

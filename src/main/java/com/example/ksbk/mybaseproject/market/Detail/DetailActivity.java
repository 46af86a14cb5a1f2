/*
 * Shows the detail screen for one goods item. onCreate reads the goods id from the launching
 * intent and makes a DetailDialog. loadGoodsDetail then fetches the detail and gives the parsed
 * product and photos to the embedded DetailFragment, and the product plus a ProductStyleManager to
 * the dialog. The user picks a style, count and remark in the dialog. When it submits,
 * productListener writes the chosen style values into the fragment and runs whatever pendingAction
 * holds: nothing, add to cart, or buy now. Bottom-bar taps set pendingAction, then open the dialog
 * if no style has been chosen yet, or send the cart request at once.
 */
package com.example.ksbk.mybaseproject.market.Detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.Photo;
import com.example.ksbk.mybaseproject.Bean.market.CarProduct;
import com.example.ksbk.mybaseproject.Bean.market.Product;
import com.example.ksbk.mybaseproject.Bean.market.ProductStyle;
import com.example.ksbk.mybaseproject.My.myorder.OrderPayActivity;
import com.example.ksbk.mybaseproject.listeners.ValueCallback;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.http.RequestBuilder;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends BasicActivity {

    @BindView(R.id.collect)
    CheckBox collect;
    @BindView(R.id.cus_servie)
    Button cusServie;
    @BindView(R.id.store)
    Button store;
    @BindView(R.id.add_cart)
    Button addCart;
    @BindView(R.id.immediately_order)
    Button immediatelyOrder;
    @BindView(R.id.operate_ll)
    LinearLayout operateLl;

    /**
     * Replaced in onCreate by the intent's "id" extra, which is null if the screen was opened
     * without start; sent as goods_id in both the detail request and the cart request.
     */
    String goodsId = "";
    Product product;
    DetailFragment fragment;
    DetailDialog dialog;
    List<Photo> photos;
    List<ProductStyle> productStyles;
    ProductStyleManager styleManager;


    /**
     * The id travels as the "id" extra, which is the key onCreate reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * product, photos and styleManager stay null until onSuccess runs, so onClick ignores taps
     * made before the load finishes.
     */
    private void loadGoodsDetail() {
        // The reply holds detail, photo and property objects; property in turn holds detail (the
        // style groups) and contrast (the relations between their values), and both are needed to
        // build the style manager.
        ApiRequests.authenticatedRequest("goods/goods_detail", context)
                .addParam("goods_id", goodsId)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        try {
                            JSONObject json = new JSONObject(jsonStr);
                            product = JsonParser.fromJson2(json.getString("detail"), Product.class);
                            // A non-null follow id means the goods is already followed, so the
                            // checkbox starts checked; onClick uses the same test to choose
                            // between adding and removing the follow.
                            collect.setChecked(product.getFollowId() != null);
                            photos = JsonParser.parseList(json.getString("photo"), Photo.class);
                            // json is reassigned to the nested property object, so the next two
                            // reads come from property, not from the top level.
                            json = json.getJSONObject("property");
                            productStyles = JsonParser.parseList(json.getString("detail"), ProductStyle.class);
                            List<ProductStyle.Relation> relations = JsonParser.parseList(json.getString("contrast"), ProductStyle.Relation.class);
                            styleManager = new ProductStyleManager(productStyles, relations);
                            styleManager.assignPrimes();

                            // The fragment was looked up in onCreate before this request started;
                            // setData fills its photos, name, price, sales and freight.
                            fragment.setData(product, photos);
                            setTitle(product.getProductName());
                            fragment.setStyleClickListener(new DetailFragment.StyleClickListener() {
                                @Override
                                public void onStyleClick() {
                                    // Reset to 0 so that a submit from a dialog opened through the
                                    // style row only updates the style text, even if an earlier
                                    // bar tap left 1 or 2 here.
                                    pendingAction = 0;
                                    dialog.showAt(DetailActivity.this);
                                }
                            });
                            // The dialog gets this same product object, so the style, count and
                            // remark it writes on submit are exactly what cartRequest later reads.
                            dialog.setData(product, styleManager);
                            dialog.setProductListener(productListener);
                        } catch (JSONException e) {
                            // A missing key ends the block at that point; fields assigned before
                            // it keep their new values and the later ones stay unchanged.
                            ToastUtil.handleException(e);
                        }
                    }

                    @Override
                    public void onFault(String errCode, String errMsg) {
                        super.onFault(errCode, errMsg);
                        ToastUtil.show(DetailActivity.this, errMsg);
                    }
                });
    }

    /**
     * What to run after the style dialog submits: 0 runs nothing, 1 runs addToCart, 2 runs
     * goToOrder. Set by onClick and reset by the fragment's style-row tap.
     */
    int pendingAction = 0;

    /**
     * Called by DetailDialog on submit with the product it has just updated.
     */
    ValueCallback<Product> productListener = new ValueCallback<Product>() {
        @Override
        public void accept(Product product) {
            //风格标签处更改
            ProductStyle.Relation currentRelation = product.getCurrentStyle();
            // For each style group, appends the first value whose id is in the chosen relation's
            // contrast, then two spaces; a group with no match adds only the spaces. Example:
            // groups colour {red, blue} and size {S, M} with a contrast holding blue's and M's ids
            // give "blue  M  ".
            StringBuilder sb = new StringBuilder();
            for (ProductStyle style : styleManager.getStyles()) {
                for (ProductStyle.DataBean data : style.getData()) {
                    if (currentRelation.getContrast().contains(data.getId())) {
                        sb.append(data.getValue());
                        break;
                    }
                }
                sb.append("  ");
            }
            fragment.setStyleText(sb.toString());

            // Any other value, including 0, matches no case and sends no request.
            switch (pendingAction) {
                case 1:
                    addToCart();
                    break;
                case 2:
                    goToOrder();
                    break;
            }
        }
    };

    /**
     * Buy now: the chosen line goes into the cart as addToCart sends it, then on alone to the
     * confirm-order screen.
     */
    private void goToOrder() {
        // Only cart_id is set on the CarProduct; a reply without it ends in the exception toast
        // and no navigation.
        cartRequest()
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        try {
                            CarProduct line = new CarProduct();
                            line.setCart_id(new JSONObject(jsonStr).getString("cart_id"));
                            List<CarProduct> lines = new ArrayList<>();
                            lines.add(line);
                            OrderPayActivity.start(context, lines);
                        } catch (JSONException e) {
                            ToastUtil.handleException(e);
                        }
                    }

                    @Override
                    public void onFault(String errCode, String errMsg) {
                        super.onFault(errCode, errMsg);
                        ToastUtil.show(context, errMsg);
                    }
                });
    }

    /**
     * The chosen style, count and remark as a cart line for the goods.
     */
    private RequestBuilder cartRequest() {
        // goods_number is sent as a one-element int array. getCurrentStyle must be non-null.
        // Callers ensure this either by checking it first or by coming through the dialog's
        // submit, which fires only once a relation has been chosen.
        return ApiRequests.authenticatedRequest("order/addCart", context)
                .addParam("goods_number", new int[]{product.getCurrentNum()})
                .addParam("goods_id", goodsId)
                .addParam("remark", product.getCurrentRemark())
                .addParam("property", product.getCurrentStyle().getId());
    }

    /**
     * Sends the same cart line as buy-now, but only shows a toast on success; the screen stays
     * where it is.
     */
    private void addToCart() {
        cartRequest()
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        ToastUtil.show(context, "已添加至购物车");
                    }

                    @Override
                    public void onFault(String errCode, String errMsg) {
                        super.onFault(errCode, errMsg);
                        ToastUtil.show(context, errMsg);
                    }
                });
    }

    /**
     * Uses the stored follow id; the checkbox and follow id change only after the server reports
     * success.
     */
    private void removeFollow() {
        ApiRequests.authenticatedRequest("follow/follow_del", context)
                .addParam("follow_id", product.getFollowId())
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        collect.setChecked(false);
                        product.setFollowId(null);
                    }
                });
    }

    /**
     * On success the server's follow_id is stored, so the next tap on collect removes that follow.
     */
    private void addFollow() {
        ApiRequests.authenticatedRequest("follow/follow_add", context)
                .addParam("goods_id", product.getProductID())
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        try {
                            JSONObject json = new JSONObject(jsonStr);
                            String followId = json.getString("follow_id");
                            collect.setChecked(true);
                            product.setFollowId(followId);
                        } catch (JSONException e) {
                            ToastUtil.handleException(e);
                        }
                    }
                });
    }


    @OnClick({R.id.collect, R.id.cus_servie, R.id.store, R.id.add_cart, R.id.immediately_order})
    public void onClick(View v) {
        // Read before the null check but consulted only for the buy-now button.
        boolean isLogin = PrefsUtil.getInstance(context).getBoolean("isLogin", false);

        if (product == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.collect:
                // product is null until the detail load succeeds; taps before then return above.
                if (product.getFollowId() == null) {
                    addFollow();
                } else {
                    removeFollow();
                }
                break;
            case R.id.add_cart:
                // Recorded before the style check so that, if the dialog opens instead, its submit
                // runs addToCart.
                pendingAction = 1;
                if (product.getCurrentStyle() == null) {
                    dialog.showAt(this);
                } else {
                    addToCart();
                }
                break;
            case R.id.immediately_order:
                // Buy-now requires the stored isLogin flag; when it is false the tap does nothing.
                if (isLogin) {
                    pendingAction = 2;
                    if (product.getCurrentStyle() == null) {
                        dialog.showAt(this);
                    } else {
                        goToOrder();
                    }
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        initToolbar(R.string.empty, true);
        // Must be set before loadGoodsDetail, which sends it as goods_id.
        goodsId = getIntent().getStringExtra("id");
        // The dialog and fragment are both set up before the load starts because onSuccess calls
        // into each of them.
        dialog = new DetailDialog(context);
        fragment = (DetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        loadGoodsDetail();
    }

    @Override
    //添加右上角购物车入口
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is the key onOptionsItemSelected matches to open the cart.
        MenuItem add = menu.add(Menu.NONE, 2, Menu.NONE, "");
        add.setIcon(R.drawable.cart_botbar_normal);
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            MainActivity.start(context, 1);
        }
        // Every item, including id 2 and the toolbar's up button, still goes on to the base
        // handling.
        return super.onOptionsItemSelected(item);
    }
}

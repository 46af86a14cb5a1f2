/*
 * Shows one product's detail screen and lets the user add that product to the cart. The product
 * arrives either as a serialized ProductBean extra or as a goods id that is fetched from
 * goods/goods_detail. Either way, bindProduct fills the views and builds the horizontal spec list,
 * with the first spec selected to start. Each time the screen resumes with a known goods id and a
 * logged-in user, the cart is fetched and its quantities are summed into the badge. The add button
 * posts the product, shop id and selected spec to cart/addCart and raises the badge by one on
 * success.
 */
package com.example.ksbk.mybaseproject.Main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.market.CarProduct;
import com.example.ksbk.mybaseproject.Bean.market.ProductBean;
import com.example.ksbk.mybaseproject.Bean.market.ProductSpecs;
import com.example.ksbk.mybaseproject.Bean.market.Store;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.example.ksbk.mybaseproject.market.CartActivity;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;
import com.gartarex.ksbk.baseprojectlib.http.RequestBuilder;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends BasicActivity {

    /**
     * product and selectedSpec are what the add button sends; selectedSpec changes whenever the
     * spec adapter reports a selection.
     */
    private ProductBean product;
    private ProductSpecs selectedSpec;
    private SpecificationAdapter specificationAdapter;
    private String goodsId;
    private String shopId;
    private int type;
    private List<Store> stores;
    @BindView(R.id.good_image)
    ImageView goodImage;
    @BindView(R.id.good_name)
    TextView goodName;
    @BindView(R.id.good_price)
    TextView goodPrice;
    @BindView(R.id.vedio_iv)
    ImageView vedioIv;
    @BindView(R.id.cook_image)
    ShapeImageView cookImage;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.cookbook)
    TextView cookbook;
    @BindView(R.id.specification_recycler)
    RecyclerView specificationRecycler;
    @BindView(R.id.layout_specification)
    LinearLayout layoutSpecification;
    @BindView(R.id.sale_tv)
    TextView saleTv;
    @BindView(R.id.sale)
    TextView sale;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.btn)
    Button btn;

    /**
     * Opens the screen with a full product, so no detail request is made; shopId is still needed
     * for adding to the cart.
     */
    public static void start(Context activity, ProductBean data, String shopId) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class)
                .putExtra("bean", data)
                .putExtra("shop_id", shopId);

        activity.startActivity(intent);
    }

    /**
     * Opens the screen with ids only; onCreate then loads the product by goods id, but only when
     * both ids are non-empty.
     */
    public static void startById(Context activity, String id, String shopId) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class)
                .putExtra("good_id", id)
                .putExtra("shop_id", shopId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        initToolbar();
        // The extras are read before the branch below, because a bean extra replaces good_id with
        // the bean's own id.
        goodsId = getIntent().getStringExtra("good_id");
        shopId = getIntent().getStringExtra("shop_id");
        type = getIntent().getIntExtra("type", 1);
        product = (ProductBean) getIntent().getSerializableExtra("bean");
        if (product != null) {
            goodsId = product.getId();
            bindProduct();
        } else if (!TextUtils.isEmpty(goodsId) && !TextUtils.isEmpty(shopId)) {
            if (!TextUtils.isEmpty(goodsId)) {
                loadProductDetail();
            }
        } else {
            ToastUtil.show(this, "数据发生异常了~");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge picks up cart changes made on other screens; a user
        // who is not logged in skips this authenticated request.
        if (!TextUtils.isEmpty(goodsId)) {
            if (PrefsUtil.getInstance(this).getBoolean("isLogin")) {
                loadCart();
            }
        }
    }

    private void addToCart(com.example.ksbk.mybaseproject.Bean.market.ProductBean data, com.example.ksbk.mybaseproject.Bean.market.ProductSpecs selectedSpec) {
        if (data == null) {
            return;
        }
        RequestBuilder builder = ApiRequests.authenticatedRequest("cart/addCart", context)
                .addParam("shop_id", shopId)
                .addParam("goods_id", data.getId())
                .addParam("goods_type", data.getGoodsType());
        // property is sent only when a spec is selected, so a product without specs is added with
        // no property.
        if (selectedSpec != null) {
            builder.addParam("property", selectedSpec.getId());
        }

        builder.execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show(context, "加入购物车成功");
                // The badge is incremented locally rather than refetched, e.g. "3" becomes "4",
                // while empty badge text is left unchanged.
                String s = number.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    int i = Integer.parseInt(s);
                    i = i + 1;
                    number.setText(i + "");

                }
            }

            // On a server error, the base handling runs first and then the returned message is
            // shown as a toast.
            @Override
            public void onFault(String status, String message) {
                super.onFault(status, message);
                ToastUtil.show(context, message);

            }
        });
    }

    /**
     * Sums getProductNum over every product of every store and skips stores whose product list is
     * null. For example, stores holding 2+1 and 3 items give 6, which shows the badge; a total of
     * 0 hides it.
     */
    private void refreshCartCount(List<Store> cartProducts) {
        int cartNum = 0;
        for (Store result : cartProducts) {

            List<CarProduct> productList = result.getProductList();
            if (productList != null) {
                for (int i = 0; i < productList.size(); i++) {
                    cartNum += productList.get(i).getProductNum();
                }
            }
        }
        if (cartNum > 0) {
            number.setVisibility(View.VISIBLE);
            number.setText(cartNum + "");

        } else {
            number.setVisibility(View.GONE);
        }
    }

    /**
     * Selection defaults to the first spec, so the add button sends a property even if the user
     * never taps a spec.
     */
    private void initSpecifications(List<ProductSpecs> specs) {
        if (specs != null && specs.size() > 0) {
            selectedSpec = specs.get(0);
        }
        specificationAdapter = new SpecificationAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        specificationRecycler.setLayoutManager(manager);
        specificationRecycler.addItemDecoration(new DividerItemDecoration(context, R.color.transparent, 5, 5));
        specificationRecycler.setAdapter(specificationAdapter);
        specificationAdapter.setSpecs(specs);
        specificationAdapter.notifyDataSetChanged();
        // This listener only updates selectedSpec, which addToCart reads when the button is
        // pressed.
        specificationAdapter.setSelectionListener(new IndexedValueCallback<ProductSpecs>() {
            @Override
            public void deliver(int index, ProductSpecs data) {
                selectedSpec = data;
            }
        });
    }

    private void loadCart() {
        ApiRequests.authenticatedRequest("cart/cart", getActivityContext()).execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A null parsed list hides the badge just as an empty cart does; malformed
                    // JSON is passed to ToastUtil.handleException instead of crashing.
                    stores = JsonParser.parseList(jsonObject.getString("list"), Store.class);
                    if (stores != null) {
                        refreshCartCount(stores);
                    } else {
                        number.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    ToastUtil.handleException(e);
                }
            }
        });
    }

    private void loadProductDetail() {
        ApiRequests.actionRequest("goods/goods_detail", this)
                .addParam("goods_id", goodsId)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.log(result);
                        // An empty JSON array means no product was returned; nothing is bound in
                        // that case and the views stay unfilled.
                        if (!result.equals("[]")) {
                            Type type = new TypeToken<ProductBean>() {
                            }.getType();
                            product = GsonUtils.getGson().fromJson(result, type);
                            if (product != null) {
                                bindProduct();
                            }
                        }
                    }
                });
    }

    /**
     * Requires product to be non-null; the spec list is built only when the product has specs.
     */
    private void bindProduct() {
        bindProductViews();
        List<ProductSpecs> specs = product.getSpecs();
        if (specs != null) {
            initSpecifications(specs);
        }
    }

    private void bindProductViews() {
        // The title and both image views use the same product name and thumbnail.
        setToolbarTitle(product.getGoodsName(), true);
        Glide.with(this).load("http://images.example/" + product.getThumb()).into(goodImage);
        Glide.with(this).load("http://images.example/" + product.getThumb()).into(cookImage);

        goodName.setText(product.getGoodsName());
        // The price line shows the first spec as "￥price/value" and stays unchanged when there are
        // no specs.
        if (product.getSpecs() != null && product.getSpecs().size() > 0) {
            goodPrice.setText("￥" + product.getSpecs().get(0).getPrice() + "/" + product.getSpecs().get(0).getValue());
        }
        // vedioIv is shown when is_vedio equals "0" and hidden for any other value.
        if (product.getIs_vedio().equals("0")) {
            vedioIv.setVisibility(View.VISIBLE);
        } else {
            vedioIv.setVisibility(View.GONE);
        }

        sale.setText("总销量:" + product.getSale());
    }

    /**
     * The cart shortcut opens CartActivity only when CommonUtil.checkLogin passes; the button adds
     * the current product with the selected spec.
     */
    @OnClick({R.id.btn, R.id.layout_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_cart:
                if(CommonUtil.checkLogin(getActivityContext())){
                    startActivity(new Intent(GoodsDetailActivity.this, CartActivity.class));
                }
                break;
            case R.id.btn:
                addToCart(product, selectedSpec);
                break;
        }
    }
}

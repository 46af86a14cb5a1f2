/*
 * Shows one shop's storefront: header details, a two-tab category browser of products, a cart
 * summary bar with checkout, a follow toggle and, when the launching bean carries camera
 * credentials, a live camera view. onCreate reads the launch extras, using a MarketDetailBean to
 * fill a missing id, title or image and to supply credentials, then builds the views and shows a
 * loading dialog. onResume then fetches shop details, the cart and, in view mode 0, the all-goods
 * list. bindShopDetail fills the header and, in view mode 1, loads the first child category's
 * products; later tab, category and child selections each reset cateId and reload that list.
 * shopDetail, cateId, goodsType and carProducts are shared state written by network callbacks and
 * read by click handlers, so following and checkout only act after those callbacks have run.
 */
package com.example.ksbk.mybaseproject.Main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.CateBean;
import com.example.ksbk.mybaseproject.Bean.ChildBean;
import com.example.ksbk.mybaseproject.Bean.MarketDetailBean;
import com.example.ksbk.mybaseproject.Bean.ShopDetailBean;
import com.example.ksbk.mybaseproject.Bean.market.CarProduct;
import com.example.ksbk.mybaseproject.Bean.market.ProductBean;
import com.example.ksbk.mybaseproject.Bean.market.ProductSpecs;
import com.example.ksbk.mybaseproject.Bean.market.Store;
import com.example.ksbk.mybaseproject.My.myorder.OrderPayActivity;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.UI.HorizontalTextSrcollView;
import com.example.ksbk.mybaseproject.UI.RatingBarPlus;
import com.example.ksbk.mybaseproject.Util.CartManager;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.example.ksbk.mybaseproject.Util.Credentials;
import com.example.ksbk.mybaseproject.Util.DialogUtils;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.example.ksbk.mybaseproject.permission.PermissionManager;
import com.example.ksbk.mybaseproject.market.CartActivity;
import com.example.ksbk.mybaseproject.market.cart.SpecsDialog;
import com.example.ksbk.mybaseproject.market.cart.SpecsSelectListener;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.LoadingDialog;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;
import com.gartarex.ksbk.baseprojectlib.http.RequestBuilder;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.velrevia.control.HiGLMonitor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ButterKnife injects every BindView field in onCreate, so none of these views may be touched
 * before ButterKnife.bind runs.
 */
public class ShopDetailActivity extends BasicActivity {
    @BindView(R.id.layout_vedio)
    RelativeLayout layout_vedio;
    @BindView(R.id.layout_top)
    RelativeLayout layout_top;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.shop_announcement)
    HorizontalTextSrcollView shopAnnouncement;
    @BindView(R.id.appraise)
    RatingBarPlus appraise;
    @BindView(R.id.tv_renqi)
    TextView tvRenqi;
    @BindView(R.id.closing)
    TextView closing;
    @BindView(R.id.layout_closing)
    LinearLayout layoutClosing;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.startPrice)
    TextView startPrice;
    @BindView(R.id.deliver_fee)
    TextView deliverFee;
    @BindView(R.id.top_appraise)
    AppCompatRatingBar topAppraise;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.type_recycler)
    RecyclerView typeRecycler;
    @BindView(R.id.cart_img)
    ShapeImageView cartImg;
    @BindView(R.id.layout_announcement)
    LinearLayout layout_announcement;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.to_order)
    TextView toOrder;
    @BindView(R.id.shop_number)
    TextView shopNumber;
    @BindView(R.id.layout_cart)
    RelativeLayout layoutCart;
    /**
     * Live camera surface. Wherever visibility changes in this class, it and himonitor_img are set
     * to opposite states, so only one of them shows at a time.
     */
    @BindView(R.id.himonitor)
    HiGLMonitor himonitor;
    @BindView(R.id.himonitor_img)
    ImageView himonitor_img;

    @BindView(R.id.item_recycler)
    RecyclerView item_recycler;
    @BindView(R.id.food_recycler)
    RecyclerView foodRecycler;
    /**
     * Checkout bar, shown or hidden from the shop's work status in bindShopDetail.
     */
    @BindView(R.id.layout_pay)
    LinearLayout layout_pay;

    /**
     * Horizontal bar of top-level categories. Picking one fills childAdapter, and picking a child
     * sets cateId and reloads productAdapter.
     */
    private CartMenuAdapter categoryAdapter;
    private CarttMenuItemAdapter productAdapter;
    private ChildAdapter childAdapter;

    /**
     * "1" goes with the first tab and shopDetail's cate1 list, "2" with the second tab and cate2.
     * It is sent with every category product request.
     */
    private String goodsType = "1";
    private double totalPrice = 0;
    private int itemCount = 0;//总数量
    /**
     * Rebuilt by each showCartTotal call from every store in the cart, not only this shop. The
     * order button opens payment only when it is non-empty.
     */
    private List<CarProduct> carProducts;//下单的商品

    /**
     * Child-category id of the product list being shown. It stays null until a category with
     * children is loaded or picked.
     */
    private String cateId;
    private String shopId;
    private String shopType;

    private ShopDetailBean shopDetail;

    private int followState = 0;
    private LoadingDialog loadingDialog;

    /**
     * Read from the "position" extra, default 1. Mode 0 shows the video header with the all-goods
     * list, and any other value shows the header, tabs and category lists. Only mode 1 auto-loads
     * the first category in bindShopDetail.
     */
    private int viewMode = 1;

    private String shopTitle;
    private String shopImage;

    MarketDetailBean marketDetail;

    public boolean isFromMenu = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        initToolbar();
        // startByBean sends no shop_img, shopName or shopId, so these can be null here and are
        // filled from the bean below.
        shopImage = getIntent().getStringExtra("shop_img");

        shopTitle = getIntent().getStringExtra("shopName");
        setToolbarTitle((CharSequence) shopTitle, true);

        viewMode = getIntent().getIntExtra("position", 1);
        shopType = getIntent().getStringExtra("shop_type");

        shopId = getIntent().getStringExtra("shopId");
        isFromMenu = getIntent().getBooleanExtra("isFromMenu", false);
        marketDetail = (MarketDetailBean) getIntent().getSerializableExtra("marketDetailBean");
        // The bean is the only source of uid, username and password. onResume starts the camera
        // only when all three are non-empty.
        if (marketDetail != null) {
            username = marketDetail.getUsername();
            uid = marketDetail.getUid();
            password = marketDetail.getPassword();

            if (TextUtils.isEmpty(shopId))
                shopId = marketDetail.getShop_id();

            if (TextUtils.isEmpty(shopTitle))
                shopTitle = marketDetail.getShop_name();

            if (TextUtils.isEmpty(shopImage))
                shopImage = marketDetail.getImage();
        }
        // A missing shop id is only logged, and startup carries on.
        if (TextUtils.isEmpty(shopId)) {
            ToastUtil.log("数据异常了~");
        }

        // Opening from a menu starts on the second tab and reads the cate2 categories.
        if (isFromMenu) {
            goodsType = "2";
        } else {
            goodsType = "1";
        }

        initViews();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("shop_menu_item_changed");
        intentFilter.addAction("shop_menu_type_changed");
        // Dismissed once the shop/shop_detail request completes, whether it succeeds or
        // fails.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes no shopId, shopName or image, so onCreate takes them from the bean. Of the three
     * starters, only this one can supply camera credentials. No isFromMenu extra is sent, so
     * goodsType starts at "1".
     */
    public static void startByBean(Context context, int viewMode, String shopType, MarketDetailBean bean) {
        context.startActivity(new Intent(context, ShopDetailActivity.class)
                .putExtra("shop_type", shopType)
                .putExtra("position", viewMode)
                .putExtra("marketDetailBean", bean));
    }

    /**
     * position becomes viewMode. No bean is passed, so the camera never starts from this entry
     * point.
     */
    public static void startWithPosition(Context context, String shopType, String shopId, String shopName, int position, String shopImage) {
        context.startActivity(new Intent(context, ShopDetailActivity.class)
                .putExtra("shop_type", shopType)
                .putExtra("shopId", shopId)
                .putExtra("shopName", shopName)
                .putExtra("position", position)
                .putExtra("shop_img", shopImage));
    }

    /**
     * No position extra is sent, so viewMode falls back to 1. isMenu true selects goodsType "2"
     * and the second tab.
     */
    public static void startFromMenu(Context context, String shopType, String shopId, String shopName, boolean isMenu) {
        context.startActivity(new Intent(context, ShopDetailActivity.class)
                .putExtra("shop_type", shopType)
                .putExtra("shopId", shopId)
                .putExtra("shopName", shopName)
                .putExtra("isFromMenu", isMenu));
    }

    /**
     * Picking a spec in the dialog adds the product with that spec to the cart through addToCart.
     */
    private void showSpecsDialog(final ProductBean bean) {
        SpecsDialog specsDialog = new SpecsDialog(this, bean.getSpecs(), bean.getGoodsName());
        specsDialog.setSelectListener(new SpecsSelectListener<ProductSpecs>() {
            @Override
            public void onSpecsSelected(ProductSpecs specs) {
                addToCart(bean, specs);
            }
        });

        Window window = specsDialog.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Fixes the width at 240dp, converted to pixels for the screen density. The height is left
        // as the dialog sets it.
        layoutParams.width = DialogUtils.dpToPx(context, 240);
        window.setAttributes(layoutParams);

        specsDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_rectangle_white);

        specsDialog.show();

    }

    /**
     * goods_type comes from the product itself, not from the tab being shown. property is sent
     * only when a spec was picked, so a null spec adds the product without one.
     */
    private void addToCart(ProductBean bean, ProductSpecs specs) {
        RequestBuilder requestBuilder = ApiRequests.authenticatedRequest("cart/addCart", context)
                .addParam("shop_id", shopId)
                .addParam("goods_id", bean.getId())
                .addParam("goods_type", bean.getGoodsType());
        if (specs != null) {
            requestBuilder.addParam("property", specs.getId());
        }
        requestBuilder.execute(new ApiRequests.ApiCallback() {

            @Override
            public void onSuccess(String json) {
                ToastUtil.show(context, "加入购物车成功");

                // Reloading the cart after a successful add refreshes the badge count and the
                // money total.
                loadCart();
                resetCartManager();
            }

            @Override
            public void onFault(String code, String message) {
                super.onFault(code, message);
                ToastUtil.show(context, message);
            }
        });
    }

    /**
     * Replaces the whole product list with the server's list for one child category, and earlier
     * items are not kept. Responses arrive asynchronously, so when two loads overlap, whichever
     * returns last sets the list.
     */
    private void loadProducts(String shopId, String goodsType, String cateId) {
        ToastUtil.log(shopId + ":" + goodsType + ":" + cateId);
        ApiRequests.request("shop/shop_category")
                .addParam("shop_type", this.shopType)
                .addParam("shop_id", shopId)
                .addParam("cate_id", cateId)
                .addParam("goods_type", goodsType)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // A response without a "list" key throws JSONException, which is
                            // printed, and the products already shown stay.
                            String result = object.getString("list");
                            Type type = new TypeToken<List<ProductBean>>() {
                            }.getType();
                            List<ProductBean> productBeanList = GsonUtils.createGson().fromJson(result, type);
                            productAdapter.setItems(productBeanList);
                            productAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Sums every store's shipping fee, plus quantity times spec price for each product. Example:
     * one store with fee "5" and a product of quantity 2 at price "3.50" gives 5 + 2 × 3.5 = 12.0.
     * The badge reads 2 and moneyTv shows three spaces followed by 12.00.
     */
    private void showCartTotal(List<Store> stores) {
        carProducts = new ArrayList<>();

        double totalPrice = 0;
        int totalGoods = 0;
        // With null stores the badge is left as it was and the text shows 0.00. loadCart hides the
        // badge itself for an empty cart.
        if (stores != null) {
            for (Store store : stores) {
                // Fees and prices arrive as strings and must parse as numbers, because
                // Double.parseDouble throws on anything else.
                if (store.getShipping_fee() != null) {
                    totalPrice += Double.parseDouble(store.getShipping_fee());
                }
                List<CarProduct> carProductList = store.getProductList();
                if (carProductList != null) {
                    for (int i = 0; i < carProductList.size(); i++) {
                        carProducts.add(carProductList.get(i));
                        totalGoods += carProductList.get(i).getProductNum();
                        // A product with no spec counts toward the badge but adds nothing to the
                        // price.
                        if (carProductList.get(i).getProperty() != null) {
                            totalPrice += carProductList.get(i).getProductNum() * Double.parseDouble(carProductList.get(i).getProperty().getPrice());
                        }
                    }
                }
            }
            if (totalGoods > 0) {
                shopNumber.setVisibility(View.VISIBLE);
                shopNumber.setText(totalGoods + "");
            } else {
                shopNumber.setVisibility(View.GONE);
            }
        }
        moneyTv.setText(String.format("%1$s%2$.2f", "   ", totalPrice));
    }

    /**
     * Opens a new camera session with the bean's credentials and switches the header between the
     * live view and a still image as the session reports its state. Any exception during setup is
     * printed, and the views stay as onResume left them.
     */
    private void initCamera() {
        try {
            helper = new Credentials();
            camera = new com.velrevia.control.CameraSession(uid, username, password);
            camera.startConnect();
            camera.addListener(new com.velrevia.callback.ConnectionListener() {
                @Override
                public void onSessionState(com.velrevia.control.CameraSession device, int statn) {
                    ToastUtil.log("摄像头状态:" + statn);
                    // Only states 0, 3 and 4 are handled, and all others are ignored. View changes
                    // are posted with runOnUiThread because views must be changed on the main
                    // thread.
                    switch (statn) {
                        // State 0 swaps the live view for a still of the shop image, loaded only
                        // when shopImage is non-empty. A load exception is logged rather than
                        // thrown.
                        case 0://未连接
                            ToastUtil.log("未连接");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    himonitor_img.setVisibility(View.VISIBLE);
                                    himonitor.setVisibility(View.GONE);
                                    try {
                                        if (shopImage != null && !shopImage.isEmpty() && himonitor_img != null) {
                                            Glide.with(getActivityContext())
                                                    .load("http://shop.example/" + shopImage)
                                                    .into(himonitor_img);
                                        }
                                    } catch (Exception e) {
                                        ToastUtil.logError(e.getMessage());
                                    }
                                }
                            });
                            break;
                        // State 3 is only logged and changes no views.
                        case 3:
                            ToastUtil.log("密码错误");
                            break;
                        // State 4 shows the live view and starts playback into it. startPlay runs
                        // on the callback's own thread, not inside the posted Runnable, so it may
                        // start before the visibility change is applied.
                        case 4:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    himonitor_img.setVisibility(View.GONE);
                                    himonitor.setVisibility(View.VISIBLE);
                                }
                            });
                            camera.startPlay(1, himonitor);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onIOCtrlData(com.velrevia.control.CameraSession device, int devType, byte[] data,
                              int datalen) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged-in users send the authenticated variant of the request and guests the plain action
     * variant. The favourite button hidden here for guests is shown again by bindShopDetail once
     * details arrive.
     */
    private void loadShopDetail() {
        RequestBuilder rq = null;
        if (PrefsUtil.getInstance(this).getBoolean("isLogin")) {
            phone.setVisibility(View.VISIBLE);
            rq = ApiRequests.authenticatedRequest("shop/shop_detail", this);
        } else {
            rq = ApiRequests.actionRequest("shop/shop_detail", this);
            phone.setVisibility(View.GONE);
        }

        rq.addParam("id", shopId)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // The JSONObject is built only to check that the body parses. If the
                            // body is not a JSON object, binding is skipped and the dialog is
                            // dismissed in the catch below.
                            JSONObject object = new JSONObject(json);
                            Type type = new TypeToken<ShopDetailBean>() {
                            }.getType();
                            shopDetail = GsonUtils.createGson().fromJson(json, type);
                            bindShopDetail();
                        } catch (JSONException e) {
                            loadingDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String code, String message) {
                        super.onFault(code, message);
                        loadingDialog.dismiss();
                    }
                });

    }

    private Credentials helper;
    /**
     * Created in initCamera on each resume that has credentials. onPause, onResume and onStop act
     * on it only when it is non-null.
     */
    private com.velrevia.control.CameraSession camera;
    private String uid, username, password;//监控需要这三个字段

    /**
     * Dismisses the loading dialog first, so the dialog closes even when shopDetail is null. This
     * runs on every resume because onResume calls loadShopDetail each time.
     */
    private void bindShopDetail() {
        loadingDialog.dismiss();
        if (shopDetail != null) {
            // Work status 1 shows the checkout bar and 2 hides it. Any other value leaves the bar
            // as it was.
            switch (shopDetail.getWork_status()) {
                case 1:
                    layout_pay.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    layout_pay.setVisibility(View.GONE);
                    break;
            }
            if (shopDetail.getNotice() != null && shopDetail.getNotice().size() > 0) {
                layout_announcement.setVisibility(View.VISIBLE);
                shopAnnouncement.setList(shopDetail.getNotice());
            } else {
                layout_announcement.setVisibility(View.GONE);
            }

            Glide.with(this)
                    .load("http://shop.example/" + shopDetail.getImage())
                    .into(img);

            shopName.setText(shopDetail.getShop_name());
            // The ratio is shown as a percentage by multiplying it by 100 and appending a percent
            // sign.
            closing.setText((shopDetail.getRatio() * 100) + "%");
            appraise.setRating(shopDetail.getScore());

            // The click handler reads shopDetail's is_follow directly, not this copy, and the
            // follow calls update shopDetail.
            followState = shopDetail.getIs_follow();
            //0=>未收藏,1=>已收藏
            if (shopDetail.getIs_follow() > 0) {//已经收藏操作
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to its intrinsic size first.
                Drawable drawable = getResources().getDrawable(R.drawable.collect_pressed);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                phone.setCompoundDrawables(drawable, null, null, null);
            } else {//没有收藏
                Drawable drawable = getResources().getDrawable(R.drawable.collect_normal);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                phone.setCompoundDrawables(drawable, null, null, null);
            }
            phone.setVisibility(View.VISIBLE);
            startPrice.setText(shopDetail.getStart_price() + "元起送");
            deliverFee.setText("配送费￥:" + shopDetail.getDeliver_fee());

            // Only mode 1 loads products here. The first child of the first category for the
            // current goods type becomes the current cateId.
            if (viewMode == 1) {
                // The list follows goodsType, so an activity opened from a menu starts from cate2.
                List<CateBean> cateList = "2".equals(goodsType) ? shopDetail.getCate2() : shopDetail.getCate1();
                if (cateList != null) {
                    if (cateList.size() > 0) {
                        List<ChildBean> childBeans = cateList.get(0).getChild();
                        if (childBeans != null && childBeans.size() > 0) {
                            cateId = childBeans.get(0).getId();

                            ShopDetailActivity.this.loadProducts(shopId,
                                    goodsType, cateId);
                        } else {
                            // If the first category has no children, an error toast shows but
                            // products still load with cateId unchanged. On the first load that
                            // cateId is still null.
                            ToastUtil.show(ShopDetailActivity.this, "数据发生异常了~");
                            ShopDetailActivity.this.loadProducts(shopId,
                                    goodsType, cateId);
                        }
                    }
                    // An empty category list hides the category bar. Otherwise the bar
                    // shows the categories.
                    if (cateList.size() < 1) {
                        typeRecycler.setVisibility(View.GONE);
                    } else {
                        // childAdapter is not filled here. Child categories appear only after a
                        // category is tapped or a tab is changed.
                        categoryAdapter.setItems(cateList);
                        categoryAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    /**
     * Must run after ButterKnife.bind and after goodsType is set, because goodsType decides which
     * tab starts selected.
     */
    private void initViews() {
        phone.setVisibility(View.GONE);
        phone.setText("收藏");
        tvDistance.setVisibility(View.GONE);
        // Tabs are added before the selection listener is attached below, so the initial selection
        // triggers no product load. bindShopDetail makes the first load.
        if (goodsType.equals("1")) {
            tablayout.addTab(tablayout.newTab().setText("零售区"), true);
            tablayout.addTab(tablayout.newTab().setText("菜谱区"));
        } else if (goodsType.equals("2")) {
            tablayout.addTab(tablayout.newTab().setText("零售区"));
            tablayout.addTab(tablayout.newTab().setText("菜谱区"), true);
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(llm);
        typeRecycler.addItemDecoration(new DividerItemDecoration(this, R.color.transparent, 10, 10));

        foodRecycler.setLayoutManager(new LinearLayoutManager(context));
        foodRecycler.addItemDecoration(new DividerItemDecoration(context, R.color.line_color1, 5, 5));
        childAdapter = new ChildAdapter(this);
        foodRecycler.setAdapter(childAdapter);
        // Choosing a child category makes it current and reloads products for the current
        // goodsType.
        childAdapter.setItemSelectListener(new IndexedValueCallback<ChildBean>() {
            @Override
            public void deliver(int position, ChildBean item) {
                cateId = item.getId();
                loadProducts(shopId, goodsType, cateId);
            }
        });
        categoryAdapter = new CartMenuAdapter(this);

        item_recycler.setLayoutManager(new LinearLayoutManager(this));
        item_recycler.addItemDecoration(new DividerItemDecoration(this, R.color.line_color1, 5, 5));
        // productAdapter is created only once, and later calls keep the existing instance.
        if (productAdapter == null) {
            productAdapter = new CarttMenuItemAdapter(this);
        }
        item_recycler.setAdapter(productAdapter);
        productAdapter.setVideoClickListener(new CarttMenuItemAdapter.VideoClickListener() {
            @Override
            public void playVideo(int position, ProductBean item) {

            }

        });
        // Tapping a product opens its detail page. The separate item callback below opens the spec
        // dialog instead, which leads to addToCart.
        productAdapter.setProductClickListener(new CarttMenuItemAdapter.ProductClickListener() {
            @Override
            public void onProductClick(ProductBean bean) {
                GoodsDetailActivity.start(getActivityContext(), bean, shopId);
            }
        });
        productAdapter.setItemListener(new IndexedValueCallback<ProductBean>() {
            @Override
            public void deliver(int position, ProductBean item) {
                showSpecsDialog(item);
            }
        });
        productAdapter.setDetailListener(new CarttMenuItemAdapter.DetailListener() {
            @Override
            public void goEvaluate(int position, ProductBean item) {
            }
        });
        typeRecycler.setAdapter(categoryAdapter);
        // Selecting a top-level category replaces the child list with its children and loads the
        // first child's products. A category without children updates the child list but leaves
        // cateId and the product list unchanged.
        categoryAdapter.setItemSelectListener(new IndexedValueCallback<CateBean>() {
            @Override
            public void deliver(int position, CateBean item) {
                childAdapter.setItems(item.getChild());
                childAdapter.notifyDataSetChanged();
                if (item.getChild() != null && item.getChild().size() > 0) {
                    cateId = item.getChild().get(0).getId();
                    loadProducts(shopId, goodsType, cateId);
                }
            }
        });

        // Tab 0 switches to cate1 and goodsType "1", and tab 1 to cate2 and "2". Each resets the
        // category bar and child list to that list's first category and reloads products. When the
        // list or its first child is missing, cateId keeps its previous value and the reload still
        // runs. Nothing happens before shop details have arrived.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        if (shopDetail != null) {
                            List<CateBean> cateBeen = shopDetail.getCate1();
                            categoryAdapter.setItems(cateBeen);
                            categoryAdapter.notifyDataSetChanged();
                            if (cateBeen != null && cateBeen.size() > 0)
                                childAdapter.setItems(cateBeen.get(0).getChild());
                            childAdapter.notifyDataSetChanged();
                            if (cateBeen != null && cateBeen.size() > 0 && cateBeen.get(0).getChild() != null && !cateBeen.get(0).getChild().isEmpty() && cateBeen.get(0).getChild().get(0) != null) {
                                cateId = cateBeen.get(0).getChild().get(0).getId();
                            }
                            goodsType = "1";
                            loadProducts(shopId, goodsType, cateId);
                        }
                        break;
                    case 1:
                        if (shopDetail != null) {
                            List<CateBean> cate2 = shopDetail.getCate2();
                            categoryAdapter.setItems(cate2);
                            categoryAdapter.notifyDataSetChanged();
                            if (cate2 != null && cate2.size() > 0)
                                childAdapter.setItems(cate2.get(0).getChild());
                            childAdapter.notifyDataSetChanged();
                            if (cate2 != null && cate2.size() > 0 && cate2.get(0).getChild() != null && !cate2.get(0).getChild().isEmpty() && cate2.get(0).getChild().get(0) != null) {
                                cateId = cate2.get(0).getChild().get(0).getId();
                            }
                            goodsType = "2";
                            loadProducts(shopId, goodsType, cateId);
                        }
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Mode 0 hides the browsing controls and shows the video header with the shop's full
        // product list. Tapping the header opens the camera screen.
        if (viewMode == 0) {//视频
            layout_vedio.setVisibility(View.VISIBLE);
            layout_top.setVisibility(View.GONE);
            tablayout.setVisibility(View.GONE);
            typeRecycler.setVisibility(View.GONE);
            foodRecycler.setVisibility(View.GONE);

            if (marketDetail != null) {
                Glide.with(this)
                        .load("http://shop.example/" + marketDetail.getImage())
                        .into(himonitor_img);
            }
            loadAllGoods();
        } else {
            layout_vedio.setVisibility(View.GONE);
            layout_top.setVisibility(View.VISIBLE);
            tablayout.setVisibility(View.VISIBLE);
            typeRecycler.setVisibility(View.VISIBLE);
            foodRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends last_number 0. Unlike loadProducts, it replaces the product list only when parsing
     * yields a non-null list.
     */
    private void loadAllGoods() {
        ApiRequests.actionRequest("shop/shop_all_goods", this)
                .addParam("shop_id", shopId)
                .addParam("last_number", 0)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        ToastUtil.log(json);
                        try {
                            JSONObject object = new JSONObject(json);
                            String result = object.getString("list");
                            Type type = new TypeToken<List<ProductBean>>() {
                            }.getType();
                            List<ProductBean> productBeanList = GsonUtils.createGson().fromJson(result, type);
                            if (productBeanList != null) {
                                productAdapter.setItems(productBeanList);
                                productAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Latest cart contents from loadCart. The list is cleared in place, not replaced, when the
     * cart comes back empty.
     */
    private List<Store> stores;

    /**
     * Always sent as an authenticated request. onResume calls it only for logged-in users, and
     * addToCart calls it after each successful add.
     */
    private void loadCart() {
        ApiRequests.authenticatedRequest("cart/cart", getActivityContext())
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // The literal "[]" response is treated as an empty cart. It clears
                            // stores, resets the total and hides the badge.
                            if (!json.equals("[]")) {
                                JSONObject object = new JSONObject(json);
                                String result = object.getString("list");
                                stores = JsonParser.parseList(result, Store.class);
                                showCartTotal(stores);
                            } else {
                                if (stores != null)
                                    stores.clear();
                                showCartTotal(stores);
                                // showCartTotal leaves the badge untouched when stores is null, so
                                // it is hidden explicitly here.
                                shopNumber.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            ToastUtil.handleException(e);
                        }

                    }
                });
    }

    private void resetCartManager() {
        CartManager.getInstance();
    }

    /**
     * Recording is disabled on pause and enabled again in onResume. The session stays connected
     * until onStop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null)
            camera.disableRecord();
    }

    /**
     * Every result is forwarded to the permission manager whatever the request code, and super is
     * not called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    /**
     * Runs after onCreate and on every return to the screen. Shop details, the cart and, in mode
     * 0, the all-goods list are fetched again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (viewMode == 0) {
            loadAllGoods();
        }
        loadShopDetail();

        //购物车
        if (PrefsUtil.getInstance(this).getBoolean("isLogin")) {
            loadCart();
            tvTotal.setVisibility(View.VISIBLE);
            moneyTv.setVisibility(View.VISIBLE);
        } else {
            // Guests get the badge and totals as INVISIBLE, so they keep their space in the layout
            // without showing.
            shopNumber.setVisibility(View.INVISIBLE);
            tvTotal.setVisibility(View.INVISIBLE);
            moneyTv.setVisibility(View.INVISIBLE);
        }

        // The camera starts only when all three credentials are present. Otherwise the still shop
        // image is loaded into the header image view.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
            himonitor_img.setVisibility(View.GONE);
            himonitor.setVisibility(View.VISIBLE);
            initCamera();
        } else {
            himonitor_img.setVisibility(View.VISIBLE);
            himonitor.setVisibility(View.GONE);
            Glide.with(this)
                    .load("http://shop.example/" + shopImage)
                    .into(img);
        }

        // camera is set only by initCamera, so with missing credentials this call is skipped.
        if (camera != null)
            camera.enableRecord();
    }

    /**
     * Stops playback and disconnects. The next onResume builds a fresh session in initCamera.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (camera != null) {
            camera.stopPlay();
            camera.disconnect();
        }
    }

    @OnClick({R.id.phone, R.id.layout_vedio, R.id.cart_img, R.id.to_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone:
                // Does nothing until shop details have loaded. A positive value is passed on as the
                // follow id.
                if (shopDetail == null)
                    break;
                if (shopDetail.getIs_follow() > 0) {//已经收藏了,取消收藏
                    cancelFollow(shopDetail.getIs_follow());
                } else {//没有收藏
                    addFollow();
                }
                break;
            case R.id.layout_vedio:
                // Opens the camera screen with type 1 and the bean. The bean is null when the
                // activity was not started by startByBean.
                startActivity(new Intent(getActivityContext(), HiCameraActivity.class)
                        .putExtra("type", 1)
                            .putExtra("shopBean",marketDetail));
                break;
            case R.id.cart_img:
                // For a guest, checkLogin returns false and the click ends without opening the
                // cart.
                boolean isLogin = CommonUtil.checkLogin(getActivityContext());
                if (!isLogin)
                    return;
                CartActivity.start(this, shopType);
                break;
            case R.id.to_order://下单
                // carProducts stays null until the cart has loaded once, so ordering before then
                // shows the add-goods toast.
                if (carProducts != null && carProducts.size() > 0) {
                    OrderPayActivity.start(getActivityContext(), carProducts);
                } else {
                    ToastUtil.show(this, "请添加商品~");
                }
                break;
        }
    }

    /**
     * On success is_follow goes back to 0 and the normal icon shows, so the next tap follows
     * again. Failures fall to the base callback's onFault.
     */
    private void cancelFollow(int follow_id) {
        ApiRequests.authenticatedRequest("follow/follow_del", this)
                .addParam("follow_id", follow_id)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        ToastUtil.show(ShopDetailActivity.this, "取消收藏成功~");
                        shopDetail.setIs_follow(0);
                        Drawable drawable = getResources().getDrawable(R.drawable.collect_normal);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        phone.setCompoundDrawables(drawable, null, null, null);
                    }
                });
    }

    /**
     * On success, is_follow is set to the follow_id the server returns, so the next tap cancels
     * that follow.
     */
    private void addFollow() {
        ApiRequests.authenticatedRequest("follow/follow_add", this)
                .addParam("shop_id", shopId)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        ToastUtil.show(ShopDetailActivity.this, "收藏店铺成功~");
                        // If follow_id is missing, the exception is reported and is_follow keeps
                        // its old value, yet the icon below still switches to pressed.
                        try {
                            shopDetail.setIs_follow(new JSONObject(json).getInt("follow_id"));
                        } catch (JSONException e) {
                            ToastUtil.handleException(e);
                        }
                        Drawable drawable = getResources().getDrawable(R.drawable.collect_pressed);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        phone.setCompoundDrawables(drawable, null, null, null);
                    }

                    @Override
                    public void onFault(String code, String message) {
                        super.onFault(code, message);
                        ToastUtil.show(ShopDetailActivity.this, message);
                    }
                });
    }

}

/*
 * Builds a shop home screen with a location label, a four-column category grid, a notice ticker,
 * an advert image pager, a goods module list and a cart count badge. onActivityCreated fills the
 * location text and starts the network loads, and each callback parses its response before filling
 * its own view. The advert, goods and notice callbacks return early when their ButterKnife-bound
 * view has already been cleared. onResume and onHiddenChanged refresh the cart badge while the
 * "isLogin" preference is true. Clicks on the search bar, location, favourites and cart views go
 * through onViewClicked, and the map picker's result returns through onActivityResult to replace
 * the location text.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.example.ksbk.mybaseproject.BaseActivity.WebActivity;
import com.example.ksbk.mybaseproject.Bean.AdvertsBean;
import com.example.ksbk.mybaseproject.Bean.AnnouncementBean;
import com.example.ksbk.mybaseproject.Bean.GoodsModuleBean;
import com.example.ksbk.mybaseproject.Bean.MenuClassify;
import com.example.ksbk.mybaseproject.Bean.market.CarProduct;
import com.example.ksbk.mybaseproject.Bean.market.Menu;
import com.example.ksbk.mybaseproject.Bean.market.Store;
import com.example.ksbk.mybaseproject.Common.Activity.SearchActivity;
import com.example.ksbk.mybaseproject.Main.GoodsDetailActivity;
import com.example.ksbk.mybaseproject.Main.MapSelectActivity;
import com.example.ksbk.mybaseproject.Main.OnItemClickListener;
import com.example.ksbk.mybaseproject.Main.ShopDetailActivity;
import com.example.ksbk.mybaseproject.SeaFood.adapter.MenuAdapter;
import com.example.ksbk.mybaseproject.UI.AdvertSwitchView;
import com.example.ksbk.mybaseproject.UI.ImageViewPager;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.Util.LocationInfo;
import com.example.ksbk.mybaseproject.Util.ImageUrlUtil;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.example.ksbk.mybaseproject.recycler.multitype.MultiTypeAdapter;
import com.example.ksbk.mybaseproject.market.CartActivity;
import com.example.ksbk.mybaseproject.market.Detail.Menu.MenuDetailListActivity;
import com.example.ksbk.mybaseproject.market.Favorite.FavoriteNewActivity;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeaFoodFragment extends Fragment implements OnItemClickListener {
    /**
     * These view fields are assigned by the binding made in onCreateView and set back to null by
     * binder.unbind() in onDestroyView, which is why the network callbacks below test them for
     * null before touching them.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.sea_category)
    RecyclerView seaCategory;
    @BindView(R.id.auto_img_pager)
    ImageViewPager autoImgPager;
    @BindView(R.id.favorites_tv)
    TextView favoritesTv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.cart_iv)
    ImageView cartIv;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.notify_tv)
    TextView notifyTv;
    @BindView(R.id.location_tv)
    TextView location_tv;
    @BindView(R.id.advert_switch)
    AdvertSwitchView advertSwitchView;
    /**
     * Created in setupCategoryGrid before loadMenuClassifies is called, so it already exists when
     * the classify response arrives.
     */
    private MenuAdapter menuAdapter;
    /**
     * Last list parsed from menu/activity_list, handed to menuAdapter as it is.
     */
    private List<MenuClassify> classifyList;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the view references.
     */
    Unbinder binder;
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null root, so the XML root's layout_* attributes are not turned into
        // layout params; the fragment manager attaches the returned view itself.
        rootView = View.inflate(getContext(), R.layout.fragment_sea_food, null);
        // Binding has to follow the inflate because it looks up every annotated id inside
        // rootView.
        binder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StringBuilder builder = new StringBuilder();
        // City, district and town are joined with no separator, e.g. "A" + "B" + "C" gives "ABC";
        // a null part would be appended as the text "null".
        builder.append(LocationInfo.getInstance().getCity()).append(LocationInfo.getInstance().getDistrict())
                .append(LocationInfo.getInstance().getTown());
        location_tv.setText(builder.toString());
        // The grid setup creates the adapter and starts its own classify load; the other three
        // loads each write only to their own view, so none depends on another's result.
        setupCategoryGrid(seaCategory);
        loadCategories();
        loadNotices();
        loadAdverts();
    }

    /**
     * Lays the grid out in 4 columns and attaches the adapter while it is still empty; the items
     * appear only when loadMenuClassifies delivers. A tap opens MenuCategoryActivity with the
     * tapped MenuClassify and the value 1.
     */
    private void setupCategoryGrid(RecyclerView view) {
        menuAdapter = new MenuAdapter(getActivity());
        view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        view.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(
                new com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener<MenuClassify>() {
                    @Override
                    public void onItemClick(RecyclerView.Adapter adapter, View v, int corePosition, MenuClassify data) {
                        MenuCategoryActivity.start(getActivity(), data, 1);
                    }
                }
        );
        loadMenuClassifies();
    }

    /**
     * Sends fixed shop_type 1 and type 2 with fixed coordinate strings instead of the values held
     * by LocationInfo. Only a non-empty parsed list reaches the pager; a body that is not JSON is
     * printed and ignored, leaving the pager as it was.
     */
    private void loadAdverts() {
        ApiRequests.request("ad/ad_list")
                .addParam("shop_type", 1)
                .addParam("longitude", "113.38168997622343")
                .addParam("latitude", "22.951475899376288")
                .addParam("type", 2)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject object = new JSONObject(body);
                            List<AdvertsBean> adverts = JsonParser.parseList(
                                    object.optString("list"), AdvertsBean.class);
                            if (null != adverts && adverts.size() > 0) {
                                showAdverts(adverts);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the URL list in the same order as adverts, so the pager index handed to the click
     * callback picks out the matching advert.
     */
    private void showAdverts(final List<AdvertsBean> adverts) {
        if (null == autoImgPager) {
            return;
        }
        List<String> strAds = new ArrayList<>();
        for (int i = 0; i < adverts.size(); i++) {
            strAds.add(ImageUrlUtil.getFullUrl(adverts.get(i).getImage()));
        }
        autoImgPager.setDotVisibility(View.VISIBLE);
        // Passes true only for two or more images, e.g. three adverts give true and a single
        // advert gives false.
        if (strAds.size() > 1) {
            autoImgPager.setImages(strAds, true);
        } else {
            autoImgPager.setImages(strAds, false);
        }
        autoImgPager.setItemClick(new com.example.ksbk.mybaseproject.listeners.IndexedValueCallback() {
            @Override
            public void deliver(int i, Object o) {
                final AdvertsBean advert = adverts.get(i);
                // Any redirect type other than "1" to "4" matches no case, so the tap does
                // nothing.
                switch (advert.getRedirect_type()) {
                    case "1"://网页
                        WebActivity.start(getContext(), advert.getUrl());
                        break;
                    case "2"://查看商品详情
                        GoodsDetailActivity.startById(getContext(), advert.getGoods_id(), advert.getShop_id());
                        break;
                    case "3"://店铺详情
                        ShopDetailActivity.startWithPosition(getContext(), "1", advert.getShop_id(), "", 1, advert.getImage());
                        break;
                    case "4"://菜单详情
                        Menu menu = new Menu();
                        // goods_id is reused as the menu id, and the name is left empty because
                        // only the id comes from the advert.
                        menu.setId(advert.getGoods_id());
                        menu.setName("");
                        MenuDetailListActivity.start(getContext(), menu, 1);
                        break;
                }

            }
        });
    }

    /**
     * Parses "list" into GoodsModuleBean objects, which are added straight into a list of
     * ItemModel. The adapter is built only when at least one module parsed, so an empty or
     * unparsable response leaves the recycler without an adapter.
     */
    private void loadCategories() {
        ApiRequests.request("category/cate_list")
                .addParam("shop_type", 1)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String body) {
                        List<com.example.ksbk.mybaseproject.recycler.multitype.ItemModel> modules = new ArrayList<com.example.ksbk.mybaseproject.recycler.multitype.ItemModel>();
                        try {
                            JSONObject object = new JSONObject(body);
                            List<GoodsModuleBean> beans = JsonParser.parseList(object.optString("list"), GoodsModuleBean.class);
                            if (null != beans) {
                                modules.addAll(beans);
                            }
                            if (0 != modules.size()) {
                                setupGoodsList(modules);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Each call makes a new MultiTypeAdapter whose view types come from GoodsModuleFactory, and
     * replaces any adapter set earlier.
     */
    private void setupGoodsList(List<com.example.ksbk.mybaseproject.recycler.multitype.ItemModel> items) {
        if (null == recycler) {
            return;
        }
        GoodsModuleFactory factory = new GoodsModuleFactory();
        MultiTypeAdapter adapter = new MultiTypeAdapter(getContext(), factory);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }


    /**
     * Unlike the other loads, this uses actionRequest with the context and sends shop_type as the
     * string "1".
     */
    private void loadNotices() {
        ApiRequests.actionRequest("notice/newest_notice", getContext())
                .addParam("shop_type", "1")
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject object = new JSONObject(body);
                            Type listType = new TypeToken<List<AnnouncementBean>>() {
                            }.getType();
                            List<AnnouncementBean> announcementBeanList = GsonUtils.createGson()
                                    .fromJson(object.getString("list"), listType);
                            showNotices(announcementBeanList);
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Keeps only notices whose type is "1" or "2", in their original order; e.g. types 1, 3, 2
     * give a ticker of two notices.
     */
    private void showNotices(final List<AnnouncementBean> announcementBeanList) {
        if (null == advertSwitchView) {
            return;
        }
        final List<AnnouncementBean> noticeList = new ArrayList<>();
        for (AnnouncementBean announcementBean : announcementBeanList) {
            String type = announcementBean.getType();
            if (type.equals("1") || type.equals("2")) {
                noticeList.add(announcementBean);
            }
        }
        advertSwitchView.setList(noticeList);
    }

    /**
     * Replaces classifyList and the adapter's data as a whole on every successful response, then
     * redraws the grid.
     */
    private void loadMenuClassifies() {
        ApiRequests.request("menu/activity_list")
                .addParam("shop_type", 1)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject object = new JSONObject(body);
                            Type listType = new TypeToken<List<MenuClassify>>() {
                            }.getType();
                            classifyList = GsonUtils.createGson()
                                    .fromJson(object.optString("list"), listType);
                            menuAdapter.setData(classifyList);
                            menuAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int i, int i1) {

    }

    /**
     * When the user is not logged in the badge is not touched and keeps whatever it last showed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PrefsUtil.getInstance(getContext()).getBoolean("isLogin")) {
            loadCart();
        }
    }

    /**
     * A body that is exactly "[]" leaves stores null and hides the badge. Otherwise "list" is
     * parsed into Store objects, and a JSON error is shown to the user as a toast instead of being
     * printed.
     */
    private void loadCart() {
        ApiRequests.authenticatedRequest("cart/cart", getContext())
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String body) {
                        List<Store> stores = null;
                        try {
                            if (!body.equals("[]")) {
                                stores = JsonParser.parseList(
                                        new JSONObject(body).getString("list"), Store.class);
                            }
                            if (null != stores) {
                                updateCartBadge(stores);
                            } else {
                                if (null != msg) {
                                    msg.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException exception) {
                            ToastUtil.show(getContext(), exception.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新购物车数量
     *
     * @param list 购物车列表
     */
    private void updateCartBadge(List<Store> list) {
        // Adds up getProductNum over every product of every store, skipping stores whose product
        // list is null; e.g. stores holding 2 and 3 units show "5", and a total of 0 hides the
        // badge.
        int totalCount = 0;
        for (Store store : list) {
            List<CarProduct> products = store.getProductList();
            if (null == products) {
                continue;
            }
            for (int i = 0; i < products.size(); i++) {
                totalCount += products.get(i).getProductNum();
            }
        }

        if (totalCount > 0) {
            if (null != msg) {
                msg.setVisibility(View.VISIBLE);
                msg.setText(totalCount + "");
            }
        } else {
            if (null != msg) {
                msg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wired through the binding's debounced click listeners, one per id listed here.
     */
    @OnClick({
            R.id.layout_search, R.id.location_tv, R.id.favorites_tv, R.id.cart_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.location_tv:
                Intent intent = new Intent(getContext(), MapSelectActivity.class);
                // This request code must equal the one tested in onActivityResult, or the picked
                // place is never shown.
                startActivityForResult(intent, 8738);
                // 进入地图位置选择界面
                break;
            case R.id.favorites_tv://收藏
                startActivity(new Intent(getContext(), FavoriteNewActivity.class));
                break;
            case R.id.cart_iv://购物车
                // The cart opens only when checkLogin returns true.
                if (CommonUtil.checkLogin(getContext())) {
                    startActivity(new Intent(getContext(), CartActivity.class));
                }
                break;
        }
    }

    /**
     * Runs when the fragment is shown or hidden with show/hide rather than recreated. On showing,
     * it refreshes the cart if logged in and sets the label to the street only, not the city,
     * district and town text used elsewhere.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (PrefsUtil.getInstance(getContext()).getBoolean("isLogin")) {
                loadCart();
            }
            if (null != location_tv) {
                location_tv.setText(LocationInfo.getInstance().getStreet());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity act = getActivity();
        // RESULT_OK is Activity's static constant, read here through the instance. Any other
        // outcome, such as a cancel or another request code, resets the label to city, district
        // and town.
        if (act.RESULT_OK == resultCode && requestCode == 8738) {
            if (data != null) {
                SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) data.getParcelableExtra("PoiInfo");
                // key is the text of the suggestion the user picked in MapSelectActivity, passed
                // back under "PoiInfo".
                location_tv.setText(info.key);

            }
        } else {
            location_tv.setText(LocationInfo.getInstance().getCity() + LocationInfo.getInstance().getDistrict()
                    + LocationInfo.getInstance().getTown());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null, so responses that arrive late stop at the
        // null checks in the show methods.
        binder.unbind();
    }
}

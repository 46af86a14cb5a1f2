/*
 * Builds a storefront screen in which every content request asks for shop type 2. It shows the
 * current location, a grid of menu categories, an advert image pager, a rotating notice view, a
 * list of goods modules and a cart count badge. onCreateView inflates and binds the views, then
 * onActivityCreated fills in the location and fires four independent requests whose callbacks may
 * finish in any order. Each callback parses the JSON "list" field and passes the result to a show
 * method, and most of these return early once the views have been unbound. The cart badge is
 * refreshed in onResume and whenever the fragment is unhidden, but only while the "isLogin"
 * preference is true.
 */
package com.example.ksbk.mybaseproject.Fruit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.example.ksbk.mybaseproject.Main.MapSelectActivity;
import com.example.ksbk.mybaseproject.Main.OnItemClickListener;
import com.example.ksbk.mybaseproject.Main.ShopDetailActivity;
import com.example.ksbk.mybaseproject.SeaFood.GoodsModuleFactory;
import com.example.ksbk.mybaseproject.SeaFood.MenuCategoryActivity;
import com.example.ksbk.mybaseproject.SeaFood.adapter.MenuAdapter;
import com.example.ksbk.mybaseproject.UI.AdvertSwitchView;
import com.example.ksbk.mybaseproject.UI.ImageViewPager;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.Util.ImageUrlUtil;
import com.example.ksbk.mybaseproject.Util.LocationInfo;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.example.ksbk.mybaseproject.recycler.multitype.ItemModel;
import com.example.ksbk.mybaseproject.recycler.multitype.MultiTypeAdapter;
import com.example.ksbk.mybaseproject.market.CartActivity;
import com.example.ksbk.mybaseproject.market.Detail.Menu.MenuDetailListActivity;
import com.example.ksbk.mybaseproject.market.Favorite.FavoriteNewActivity;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FruitFragment extends Fragment implements OnItemClickListener {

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

    Unbinder binding;

    private View rootView;

    @Override

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The label joins city, district and town from the LocationInfo singleton with no
        // separator.
        location_tv.setText(LocationInfo.getInstance().getCity() + LocationInfo.getInstance().getDistrict() + LocationInfo.getInstance().getTown());
        // Runs after onCreateView has bound the views, so the RecyclerView passed here is non-null
        // at call time.
        loadMenuCategories(seaCategory);
        loadAdverts();
        loadGoodsModules();
        loadNotices();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // 8738 is the request code used when the location label starts the map selector, so only a
        // successful return from that screen is handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == 8738) {
            if (data != null) {
                // The "PoiInfo" extra carries the chosen suggestion: its key becomes the label,
                // and its city and coordinates are stored under location_city, location_latitude
                // and location_longitude.
                SuggestionResult.SuggestionInfo info = data.getParcelableExtra("PoiInfo");
                location_tv.setText(info.key);
                PrefsUtil.getInstance(getContext()).put("location_city", info.city);
                PrefsUtil.getInstance(getContext()).put("location_latitude", info.pt.latitude);
                PrefsUtil.getInstance(getContext()).put("location_longitude", info.pt.longitude);
            } else {
                // With no result data, the label falls back to the city, district and town text
                // used in onActivityCreated.
                location_tv.setText(LocationInfo.getInstance().getCity() + LocationInfo.getInstance().getDistrict() + LocationInfo.getInstance().getTown());
            }


        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view to the
        // container itself.
        rootView = View.inflate(getContext(), R.layout.fragment_fruit, null);
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field and removes the four click listeners, and a second
        // unbind throws IllegalStateException.
        binding.unbind();
    }

    /**
     * One handler serves four views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.layout_search, R.id.location_tv, R.id.favorites_tv, R.id.cart_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_search: {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.location_tv: {
                Intent intent = new Intent(getContext(), MapSelectActivity.class);
                // Started for a result so that onActivityResult receives the chosen place under
                // request code 8738.
                startActivityForResult(intent, 8738);
                break;
            }
            case R.id.favorites_tv: {
                // The favorites and cart screens open only when CommonUtil.checkLogin returns
                // true; when it returns false, nothing is started here.
                boolean isLogin = CommonUtil.checkLogin(getContext());
                if (isLogin) {
                    Intent intent = new Intent(getContext(), FavoriteNewActivity.class);
                    startActivity(intent);
                }

                break;
            }
            case R.id.cart_iv: {
                boolean isLogin = CommonUtil.checkLogin(getContext());
                if (isLogin) {
                    Intent intent = new Intent(getContext(), CartActivity.class);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(int itemType, int positionInSection) {

    }


    /**
     * Fetches the cart through an authenticated request and turns it into the badge count in msg.
     */
    private void loadCartCount() {
        ApiRequests.authenticatedRequest("cart/cart", getContext())
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // msg is null after onDestroyView unbinds.
                        if (msg == null) {
                            return;
                        }
                        try {
                            List<Store> list = null;
                            // A bare "[]" response means an empty cart, so list stays null and the
                            // badge is hidden; any other response must be an object whose "list"
                            // field parses into Store objects.
                            if (!response.equals("[]")) {
                                JSONObject jsonObject = new JSONObject(response);
                                String listStr = jsonObject.getString("list");
                                list = JsonParser.parseList(listStr, Store.class);
                            }
                            if (list != null) {
                                updateCartBadge(list);
                            } else {
                                msg.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // On a parse error the badge keeps whatever state it already had.
                            ToastUtil.handleException(e);
                        }
                    }
                });


    }

    /**
     * Sums getProductNum over every product of every store, and a store with a null product list
     * adds nothing. For example, stores holding quantities {2, 3} and {1} give a badge of "6"; a
     * total of 0 or less hides the badge.
     */
    private void updateCartBadge(List<Store> list) {
        int num = 0;
        for (Store store : list) {
            List<CarProduct> carProductList = store.getProductList();
            if (carProductList != null) {
                for (int j = 0; j < carProductList.size(); j++) {
                    CarProduct carProduct = carProductList.get(j);
                    int productNum = carProduct.getProductNum();
                    num += productNum;
                }
            }
        }
        if (num > 0) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(num + "");
        } else {
            msg.setVisibility(View.GONE);
        }
    }

    /**
     * Called when a fragment transaction shows or hides this fragment; on show it refreshes the
     * cart badge for a logged-in user and resets the location label.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            boolean isLogin = PrefsUtil.getInstance(getContext()).getBoolean("isLogin");
            if (isLogin) {
                loadCartCount();
            }
            // The null check covers a call that arrives after onDestroyView has unbound the views;
            // note that this path shows only the street, not the city, district and town.
            if (location_tv != null) {
                location_tv.setText(LocationInfo.getInstance().getStreet());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored "isLogin" flag directly instead of calling CommonUtil.checkLogin, as
        // the click handler does.
        boolean isLogin = PrefsUtil.getInstance(getContext()).getBoolean("isLogin");
        if (isLogin) {
            loadCartCount();
        }
    }

    /**
     * <p>加载功能菜单分类列表</p>
     */
    private void loadMenuCategories(final RecyclerView recyclerView) {
        // shop_type is sent as an int array {2}, as in loadGoodsModules and loadAdverts, while
        // loadNotices sends the string "2".
        ApiRequests.actionRequest("menu/activity_list", getContext()).addParam("shop_type", new int[]{2})
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The anonymous TypeToken subclass captures the generic
                            // List<MenuClassify> type so Gson can build typed elements.
                            Type listType = new TypeToken<List<MenuClassify>>() {
                            }.getType();
                            List<MenuClassify> list = (List<MenuClassify>) GsonUtils.createGson().fromJson(jsonObject.optString("list"), listType);
                            // A null or empty list leaves the grid without an adapter.
                            if (list != null && list.size() != 0){
                                MenuAdapter adapter = new MenuAdapter(getActivity(), list);
                                // The grid has four columns; tapping a category opens
                                // MenuCategoryActivity with that category and shop type 2.
                                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                                recyclerView.setAdapter(adapter);
                                adapter.setOnItemClickListener(new com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener<MenuClassify>() {
                                    @Override
                                    public void onItemClick(RecyclerView.Adapter adapter, View view, int postion, MenuClassify menuType) {
                                        MenuCategoryActivity.start(getActivity(), menuType, 2);
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //    加载最新公告
    private void loadNotices() {
        ApiRequests.actionRequest("notice/newest_notice", getContext()).addParam("shop_type", "2")
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Type listType = new TypeToken<List<AnnouncementBean>>() {
                            }.getType();
                            // Unlike optString in the other loaders, getString throws
                            // JSONException when "list" is missing, so that case is only logged
                            // and no notices are shown.
                            List<AnnouncementBean> list = (List<AnnouncementBean>) GsonUtils.createGson().fromJson(jsonObject.getString("list"), listType);
                            showNotices(list);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    private void showNotices(List<AnnouncementBean> list) {
        // Guards against a response that arrives after the views were unbound.
        if (null == advertSwitchView) {
            return;
        }
        advertSwitchView.setList(list);
    }


    private void loadGoodsModules() {

        ApiRequests.actionRequest("category/cate_list", getContext()).addParam("shop_type", new int[]{2})
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // addAll compiles only because GoodsModuleBean is an ItemModel, so the
                        // multi-type adapter receives the parsed beans directly.
                        List<ItemModel> modelList = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String listStr = jsonObject.optString("list");
                            List<GoodsModuleBean> itemModelList = JsonParser.parseList(listStr, GoodsModuleBean.class);
                            if (itemModelList != null) {
                                modelList.addAll(itemModelList);
                            }
                            // An empty or unparsable list leaves the recycler unchanged.
                            if (modelList.size() != 0) {
                                showCategories(modelList);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    private void showCategories(List<ItemModel> modelList) {
        if (null == recycler) {
            return;
        }
        // Each call builds a new adapter and layout manager, which replace any previous ones;
        // GoodsModuleFactory supplies the view type for each item model.
        GoodsModuleFactory factory = new GoodsModuleFactory();
        MultiTypeAdapter adapter = new MultiTypeAdapter(getContext(), factory);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        adapter.setData(modelList);
        adapter.notifyDataSetChanged();
    }

    private void loadAdverts() {
        // Unlike the other loaders, this request is built without a Context; it asks for advert
        // type 2 in shop type 2.
        ApiRequests.request("ad/ad_list").addParam("shop_type", new int[]{2}).addParam("type", new int[]{2})
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String listStr = jsonObject.optString("list");
                            List<AdvertsBean> adverts = JsonParser.parseList(listStr, AdvertsBean.class);
                            if (adverts != null && adverts.size() > 0) {
                                showAdverts(adverts);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void showAdverts(final List<AdvertsBean> adverts) {
        if (null == autoImgPager) {
            return;
        }
        List<String> images = new ArrayList<>();
        for (int i = 0; i < adverts.size(); i++) {
            // images is filled in the same order as adverts, so the index the pager reports on a
            // click also indexes adverts.
            images.add(ImageUrlUtil.getFullUrl(adverts.get(i).getImage()));
        }

        autoImgPager.setDotVisibility(View.VISIBLE);
        autoImgPager.setImages(images, true);

        autoImgPager.setItemClick(new IndexedValueCallback() {
            @Override
            public void deliver(int index, Object value) {

                AdvertsBean advert = adverts.get(index);
                String redirectType = advert.getRedirect_type();
                // redirect_type chooses the target: "1" opens the advert URL in WebActivity, "2"
                // and "3" open the shop detail at position 1 or 0, and "4" opens goods detail by
                // id with an empty name. Any other value does nothing.
                switch (redirectType) {
                    case "1": {
                        String url = advert.getUrl();
                        WebActivity.start(getContext(), url);
                        break;
                    }
                    case "2": {
                        ShopDetailActivity.startWithPosition(getContext(), "1", advert.getShop_id(), "", 1, advert.getImage());
                        break;
                    }
                    case "3": {
                        ShopDetailActivity.startWithPosition(getContext(), "1", advert.getShop_id(), "", 0, advert.getImage());
                        break;
                    }
                    case "4": {
                        Menu goods = new Menu();
                        goods.setId(advert.getGoods_id());
                        goods.setName("");
                        MenuDetailListActivity.start(getContext(), goods, 2);
                        break;
                    }
                }

            }
        });
    }


}

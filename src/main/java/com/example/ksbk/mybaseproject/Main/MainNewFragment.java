/*
 * Builds the home screen: a location label, a flipping advert banner, two fixed advert slots, a
 * scrolling promotion strip, a cart-count badge and three tabbed child pages (market, shop, map).
 * onCreateView binds the views and then starts the location, notice, advert and cart requests.
 * Each request callback parses the "list" field of its JSON response into beans and hands them to
 * a show or update method that fills the views. The adverts and secondAdverts fields are shared
 * between those callbacks and onClick, which maps a tapped advert's redirect type to a web, goods,
 * shop or menu screen. Address changes arrive either as a result from the map picker or as an
 * ADDRESS_UPDATE broadcast, and both lead to reloading or refreshing content.
 */
package com.example.ksbk.mybaseproject.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.BaseActivity.WebActivity;
import com.example.ksbk.mybaseproject.Bean.AdvertsBean;
import com.example.ksbk.mybaseproject.Bean.AnnouncementBean;
import com.example.ksbk.mybaseproject.Bean.market.CarProduct;
import com.example.ksbk.mybaseproject.Bean.market.Menu;
import com.example.ksbk.mybaseproject.Bean.market.Store;
import com.example.ksbk.mybaseproject.Common.Activity.SearchActivity;
import com.example.ksbk.mybaseproject.UI.HorizontalTextSrcollView;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.Util.LocationInfo;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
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

/**
 * Implements the same refresh(int, int) hook its child pages use, so a caller can reload this
 * screen's notices and adverts through that interface.
 */
public class MainNewFragment extends Fragment implements OnItemClickListener {


    /**
     * Request code passed to startActivityForResult for the map picker; onActivityResult reacts
     * only when the returned code matches it.
     */
    private int addressRequestCode = 8738;

    /**
     * Position of the last tab chosen in the TabLayout, read by onResume to refresh that page; it
     * stays 0 until a tab is selected.
     */
    private int currentTab = 0;
    @BindView(R.id.location_tv)
    TextView location_tv;

    @BindView(R.id.tab)
    TabLayout tabLayout;

    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Pages shown by the pager in tab order (market, shop, map), with tabTitles holding their
     * titles at the same indexes; read by the adapter, refreshPage and onResume.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;

    /**
     * Ignores both arguments and reloads the notices and both advert slots.
     */
    @Override
    public void refresh(int i, int index) {
        reloadAll();
    }


    /**
     * Direct references to the three pages, kept so the address receiver can refresh each one by
     * name.
     */
    private MarketFragment marketFragment;
    private ShopFragment shopFragment;
    private MapFragment mapFragment;
    @BindView(R.id.layout_youhui)
    LinearLayout layout_youhui;

    @BindView(R.id.youhui)
    HorizontalTextSrcollView youhui;

    @BindView(R.id.image_pager)
    ViewFlipper image_pager;
    @BindView(R.id.advertise1)
    ImageView advertise1;
    @BindView(R.id.advertise2)
    ImageView advertise2;
    @BindView(R.id.msg)
    TextView msg;

    /**
     * Banner adverts (type 1) and the two fixed-slot adverts (type 2); null until the first
     * successful response, replaced on each later one, and read by showAdverts and onClick.
     */
    private List<AdvertsBean> adverts;
    private List<AdvertsBean> secondAdverts;


    /**
     * Joins city, district and town with no separator, e.g. "A", "B", "C" gives "ABC". It then
     * loads the promotions and registers the address receiver, so it must run after the views are
     * bound.
     */
    private void updateLocation() {
        StringBuilder sb = new StringBuilder();
        sb.append(LocationInfo.getInstance().getCity())
                .append(LocationInfo.getInstance().getDistrict())
                .append(LocationInfo.getInstance().getTown());
        location_tv.setText(sb.toString());
        loadNotices();
        registerAddressReceiver();
    }

    /**
     * Requests the advert list for one slot type with shop_type "0". On success the "list" string
     * is parsed into AdvertsBean objects and stored by type: 1 goes to adverts, 2 goes to
     * secondAdverts. For any other type nothing is stored, and showAdverts then does nothing. A
     * JSONException, such as a missing "list" key, is only printed, and the previous list stays in
     * place.
     */
    private void loadAdverts(final int type) {
        ApiRequests.request("ad/ad_list").addParam("shop_type", "0")
                .addParam("type", "" + type)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // TypeToken keeps the generic element type, so Gson builds AdvertsBean
                            // objects instead of maps.
                            Type type1 = new TypeToken<List<AdvertsBean>>() {
                            }.getType();
                            if (type == 1)
                                adverts = GsonUtils.createGson().fromJson(jsonObject.getString("list"), type1);
                            if (type == 2)
                                secondAdverts = GsonUtils.createGson().fromJson(jsonObject.getString("list"), type1);
                            showAdverts(type);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    /**
     * 获取到优惠信息，显示优惠信息的滚动条块
     */
    private void showPromotions(List<AnnouncementBean> promotions) {
        // A null or empty list hides the whole strip. Otherwise only announcements whose type is
        // "1" contribute their titles. The strip can therefore be visible with an empty title list
        // when none match.
        if (promotions != null && promotions.size() > 0) {
            layout_youhui.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<String>();
            for (AnnouncementBean announcementBean : promotions) {
                if (announcementBean.getType().equals("1"))
                    list.add(announcementBean.getTitle());
            }
            youhui.setList(list);
        } else layout_youhui.setVisibility(View.GONE);
    }


    /**
     * Handles the ADDRESS_UPDATE broadcast. It rewrites the label from the current LocationInfo
     * and asks each of the three pages to refresh with (-1, -1). It relies on the page fields that
     * setupPager fills.
     */
    public class AddressRefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtil.log("onReceive  address");
            location_tv.setText(LocationInfo.getInstance().getCity()
                    + LocationInfo.getInstance().getDistrict()
                    + LocationInfo.getInstance().getTown());


            marketFragment.refresh(-1, -1);
            shopFragment.refresh(-1, -1);
            mapFragment.refresh(-1, -1);


        }
    }

    /**
     * Kept so onDestroyView can unregister the receiver; set back to null afterwards, so a later
     * onDestroyView skips the unregister step.
     */
    private BroadcastReceiver addressReceiver;

    /**
     * Creates a new receiver on each call and registers it for the ADDRESS_UPDATE action through
     * CommonUtil.
     */
    private void registerAddressReceiver() {
        addressReceiver = new AddressRefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ADDRESS_UPDATE");
        CommonUtil.registerOwnReceiver(getContext(), addressReceiver, filter);
    }

    /**
     * Unregisters the address receiver when the view is torn down, because the receiver writes to
     * the bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (addressReceiver != null) {
            getContext().unregisterReceiver(addressReceiver);
            addressReceiver = null;
        }
    }

    /**
     * Type 1 rebuilds the banner. It removes the old children first, so repeated loads do not
     * stack images. It then adds one full-size FIT_XY ImageView per advert, loading the image path
     * appended to a fixed host, and starts flipping. Child order matches list order, which onClick
     * relies on when it reads getDisplayedChild().
     */
    private void showAdverts(int type) {
        switch (type) {
            case 1:
                //清除已经轮播的
                image_pager.removeAllViews();
                if (adverts != null) {

                    for (int i = 0; i < adverts.size(); i++) {
                        final ImageView imageView = new ImageView(getContext());
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        imageView.setLayoutParams(params);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(getContext()).load("http://app.example/" + adverts.get(i).getImage()).into(imageView);
                        image_pager.addView(imageView);
                    }
                    image_pager.startFlipping();
                }
                break;
            // Fills the two fixed image views only when exactly two adverts came back; any other
            // count leaves them unchanged.
            case 2:
                //第二个广告位默认有两个广告图
                if (secondAdverts.size() == 2) {
                    Glide.with(MainNewFragment.this).load("http://app.example/" + secondAdverts.get(0).getImage()).into(advertise1);
                    Glide.with(MainNewFragment.this).load("http://app.example/" + secondAdverts.get(1).getImage()).into(advertise2);
                }
                break;

        }
    }

    private int spareCode = 0x1111;

    private int counter = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles only a successful result carrying the map picker's request code. With data, the
     * label shows the key of the chosen suggestion from the "PoiInfo" extra. Without data, it
     * falls back to city, district and town. In both cases the notices and adverts are reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 请求码相同才进行刷新
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == addressRequestCode) {

                SuggestionResult.SuggestionInfo poiInfo;
                if (data != null) {
                    poiInfo = data.getParcelableExtra("PoiInfo");
                    location_tv.setText(poiInfo.key);
                } else {
                    location_tv.setText(LocationInfo.getInstance().getCity()
                            + LocationInfo.getInstance().getDistrict()
                            + LocationInfo.getInstance().getTown());
                }
                reloadAll();

            }
        }
    }

    /**
     * Sums getProductNum over every product of every store and skips stores whose product list is
     * null. Example: store A holds products of 2 and 1 and store B has a null list, so the total
     * is 3 and the badge shows "3". A total of 0 hides the badge.
     */
    private void updateCartBadge(List<Store> cart) {

        int count = 0;
        for (Store store : cart) {
            List<CarProduct> carProducts = store.getProductList();
            if (carProducts != null) {
                for (int i = 0; i < carProducts.size(); i++) {
                    count += carProducts.get(i).getProductNum();
                }
            }

        }
        if (count > 0) {
            msg.setVisibility(View.VISIBLE);
            msg.setText("" + count);
        } else
            msg.setVisibility(View.GONE);

    }

    /**
     * 加载优惠信息
     */
    private void loadNotices() {

        // Fetches the newest notices with shop_type "1", parses the "list" field into
        // AnnouncementBean objects and passes them to showPromotions. A JSONException is only
        // printed, and the strip keeps its current state.
        ApiRequests.request("notice/newest_notice").addParam("shop_type", "1").execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Type type = new TypeToken<List<AnnouncementBean>>() {
                    }.getType();
                    List<AnnouncementBean> announcementBeans = GsonUtils.createGson().fromJson(jsonObject.getString("list"), type);
                    showPromotions(announcementBeans);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Handles every bound click. Cart and favourites open only when CommonUtil.checkLogin passes,
     * search opens directly, and the location label opens the map picker, whose result arrives in
     * onActivityResult.
     */
    @OnClick({R.id.location_tv, R.id.layout_search, R.id.image_pager, R.id.advertise1,
            R.id.advertise2, R.id.favorites_tv, R.id.cart_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cart_iv:
                if (CommonUtil.checkLogin(getContext())) {
                    startActivity(new Intent(getContext(), CartActivity.class));
                }

                break;
            case R.id.layout_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.favorites_tv:
                if (CommonUtil.checkLogin(getContext()))
                    startActivity(new Intent(getContext(), FavoriteNewActivity.class));
                break;
            case R.id.location_tv:
                startActivityForResult(new Intent(getContext(), MapSelectActivity.class), addressRequestCode);
                break;
            case R.id.image_pager:

                // The displayed child's position is used as the index into adverts. This works
                // because showAdverts adds one child per advert, in list order.
                int index = image_pager.getDisplayedChild();// ViewFlipper[currentView]

                ToastUtil.log("轮播图下标=" + index);

                // Guards against a tap before the list arrives or when the list holds fewer
                // entries than the flipper shows.
                if (adverts != null && adverts.size() > index) {
                    // A redirect_type of "1" to "4" maps to 0 to 3: web page, goods detail, shop
                    // detail or menu detail. Any other value leaves -1, and the second switch does
                    // nothing. Example: "3" becomes 2 and opens the shop detail with the advert's
                    // shop id and image.
                    int type = -1;

                    switch (adverts.get(index).getRedirect_type()) {
                        case "1":
                            type = 0;
                            break;
                        case "2":
                            type = 1;
                            break;
                        case "3":
                            type = 2;
                            break;
                        case "4":
                            type = 3;
                            break;
                    }
                    switch (type) {
                        case 0:// 网页
                            // Banner web links use the advert URL as given, while the fixed slots
                            // append their URL to a host path.
                            WebActivity.start(getContext(), adverts.get(index).getUrl());
                            break;
                        case 1:// 商品
                            GoodsDetailActivity.startById(getContext(), adverts.get(index).getGoods_id(),
                                    adverts.get(index).getShop_id());
                            break;
                        case 2:// 店铺
                            // The banner passes 0 as the fourth argument, while both fixed slots
                            // pass 1.
                            ShopDetailActivity.startWithPosition(getContext(), "1", adverts.get(index).getShop_id(),
                                    "", 0, adverts.get(index).getImage());
                            break;
                        case 3:// 菜品详情
                            // Builds a Menu from the advert's goods id with an empty name and
                            // opens the menu detail screen with it.
                            Menu menu = new Menu();
                            menu.setId(adverts.get(index).getGoods_id());
                            menu.setName("");
                            MenuDetailListActivity.start(getContext(), menu, 0);
                            break;
                    }
                }
                break;
            case R.id.advertise1:

                // An empty list does nothing.
                if (secondAdverts != null && secondAdverts.size() > 0) {
                    // Applies the same two-step mapping as the banner to the first fixed-slot
                    // advert.
                    int type = -1;

                    switch (secondAdverts.get(0).getRedirect_type()) {
                        case "1":
                            type = 0;
                            break;
                        case "2":
                            type = 1;
                            break;
                        case "3":
                            type = 2;
                            break;
                        case "4":
                            type = 3;
                            break;
                    }
                    switch (type) {
                        case 0:// 网址
                            // The advert's URL is treated as relative and appended to a fixed host
                            // path.
                            WebActivity.start(getContext(), "http://app.example/Home/" + secondAdverts.get(0).getUrl());
                            break;
                        case 1:
                            GoodsDetailActivity.startById(getContext(), secondAdverts.get(0).getGoods_id(),
                                    secondAdverts.get(0).getShop_id());
                            break;
                        case 2:
                            ShopDetailActivity.startWithPosition(getContext(), "1", secondAdverts.get(0).getShop_id(),
                                    "", 1, secondAdverts.get(0).getImage());

                            break;
                        case 3:
                            Menu menu = new Menu();
                            menu.setId(secondAdverts.get(0).getGoods_id());
                            menu.setName("");
                            MenuDetailListActivity.start(getContext(), menu, 0);
                            break;
                    }
                }
                break;
            case R.id.advertise2:
                if (secondAdverts != null && secondAdverts.size() > 1) {

                    // Same targets as advertise1, but switching directly on "1".."4". Unknown
                    // values do nothing. Fewer than two entries does nothing.
                    switch (secondAdverts.get(1).getRedirect_type()) {
                        case "1":  // 网址
                            WebActivity.start(getContext(), "http://app.example/Home/" + secondAdverts.get(1).getUrl());
                            break;
                        case "2":  // 菜品
                            GoodsDetailActivity.startById(getContext(), secondAdverts.get(1).getGoods_id(),
                                    secondAdverts.get(1).getShop_id());
                            break;
                        case "3": // 店铺
                            ShopDetailActivity.startWithPosition(getContext(), "1",
                                    secondAdverts.get(1).getShop_id(), "", 1, secondAdverts.get(1).getImage());
                            break;
                        case "4":  // 竭诚推荐
                            Menu menu = new Menu();
                            menu.setId(secondAdverts.get(1).getGoods_id());
                            menu.setName("");
                            MenuDetailListActivity.start(getContext(), menu, 0);
                            break;
                    }
                }
                break;
        }
    }


    /**
     * Inflates without a parent and binds the views, then starts the work in this order: location
     * text with notices and receiver, the pager and its pages, both advert slots, and the cart
     * badge when logged in. Binding must come first, because every later step writes to bound
     * views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = View.inflate(getContext(), R.layout.fragment_new_main, null);
        ButterKnife.bind(this, view);
        updateLocation();
        setupPager();
        loadAdverts(1);
        loadAdverts(2);

        refreshCartIfLoggedIn();
        return view;
    }

    /**
     * When the fragment is shown again, refreshes the cart badge and sets the label to the street
     * alone. The null check covers calls that come before the views are bound.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        if (!hidden) {
            refreshCartIfLoggedIn();
            if (location_tv != null)
                location_tv.setText(LocationInfo.getInstance().getStreet());

        }
    }

    /**
     * Refreshes the cart badge, then refreshes the page of the last selected tab by casting it to
     * OnItemClickListener and calling refresh(-1, -1).
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCartIfLoggedIn();
        ((OnItemClickListener) fragments.get(currentTab)).refresh(-1, -1);
        ToastUtil.log("刷新了数据");
    }

    /**
     * 如果用户已经登录，则刷新一下购物车
     */
    private void refreshCartIfLoggedIn() {
        // Login state comes from the "isLogin" preference. When it is false nothing is requested,
        // and the badge keeps its last state.
        if (PrefsUtil.getInstance(getContext()).getBoolean("isLogin"))
            loadCart();
    }

    /**
     * Uses an authenticated request. A body of exactly "[]" means an empty cart and hides the
     * badge. Otherwise the "list" field is parsed into Store objects for updateCartBadge. A
     * JSONException goes to ToastUtil.handleException and leaves the badge unchanged.
     */
    private void loadCart() {

        ApiRequests.authenticatedRequest("cart/cart", getContext())
                .execute(new ApiRequests.ApiCallback() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            List<Store> list = null;
                            if (!response.equals("[]")) {
                                JSONObject jsonObject = new JSONObject(response);
                                list = JsonParser.parseList(
                                        jsonObject.getString("list"), Store.class);
                            }
                            if (list != null) {
                                updateCartBadge(list);
                            } else
                                msg.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            ToastUtil.handleException(e);
                        }
                    }
                });
    }

    /**
     * Adds the three tab titles and, on the first call only, creates the three pages. It then
     * wires the pager: selecting a page refreshes it, and the adapter serves pages and titles by
     * index. The offscreen limit equals the page count, so all three pages stay alive. Finally the
     * tab layout is linked to the pager and records the selected position.
     */
    private void setupPager() {
        // 初始化tab的标题
        if (tabTitles == null)
            tabTitles = new ArrayList<>();
        tabTitles.add("市场");
        tabTitles.add("店铺");
        tabTitles.add("地图");

        if (fragments == null) {
            fragments = new ArrayList<>();
            marketFragment = new MarketFragment();
            shopFragment = new ShopFragment();
            mapFragment = new MapFragment();
            fragments.add(marketFragment);
            fragments.add(shopFragment);
            fragments.add(mapFragment);
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshPage(position);

            }
        });
        // The adapter gets this fragment's child fragment manager, so the pages are added as
        // children of this fragment.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(
                getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        };
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(pager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // currentTab feeds onResume.
                currentTab = tab.getPosition();
            }
        });

    }

    /**
     * Refreshes the page at the given position only if it implements OnItemClickListener; other
     * fragments are left untouched.
     */
    private void refreshPage(int position) {
        if (fragments.get(position) instanceof OnItemClickListener) {
            ((OnItemClickListener) fragments.get(position)).refresh(-1, -1);

        }
    }

    /**
     * 刷新所有内容
     */
    private void reloadAll() {
        // Reloads notices and both advert slots, but not the cart badge or the child pages.
        loadNotices();
        loadAdverts(1);
        loadAdverts(2);
    }


}

/*
 * Tests the home screen and the market, shop, map, search and favourites screens reached from it,
 * all against ShopTests.server. ConfiguredPlace's system property puts the device near the seeded
 * markets. launch takes the real start path from GuideActivity, through FirstActivity when it
 * comes up, to the intent for MainActivity; home then builds that activity and waits for its
 * nested fragments. page and find search fragment managers recursively, row makes and binds a
 * fresh row from a list's adapter, and names, text and next read what rows show and which activity
 * was started. Some tests change the LocationInfo singleton or the server's shops table, and they
 * put back the state that later steps rely on.
 */
package com.example.ksbk.mybaseproject.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.location.ConfiguredPlace;
import com.baidu.mapapi.map.MapView;
import com.example.ksbk.mybaseproject.AccountOperate.LoginActivity;
import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.BaseActivity.FirstActivity;
import com.example.ksbk.mybaseproject.BaseActivity.GuideActivity;
import com.example.ksbk.mybaseproject.BaseActivity.WebActivity;
import com.example.ksbk.mybaseproject.Common.Activity.SearchActivity;
import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.Util.LocationInfo;
import com.example.ksbk.mybaseproject.market.Detail.Menu.MenuDetailListActivity;
import com.example.ksbk.mybaseproject.market.Favorite.FavoriteNewActivity;
import com.example.ksbk.mybaseproject.permission.PermissionConstants;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home tab, from the main screen the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. The place string lists latitude, longitude, country, city, district
     * and street, and the server is started after it.
     */
    @Before
    public void place() {
        // The device stands near the seeded markets.
        System.setProperty(ConfiguredPlace.PROPERTY, "22.9515,113.3817,中国,广州市,番禺区,东湖路");
        ShopTests.server();
    }

    @After
    public void leave() {
        System.clearProperty(ConfiguredPlace.PROPERTY);
    }

    /** Starts the app from the launcher's screen; returns the intent it opens the main screen with. */
    private Intent launch() {
        // Granting every required permission first lets the guide go on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.REQUIRED_PERMISSIONS);
        Robolectric.setupActivity(GuideActivity.class);
        // One second of looper time lets the guide's hand-over run before the started intent is
        // read from the application's shadow.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // When FirstActivity comes in between, setting it up lets it start the main screen in
        // turn.
        if (next.getComponent().getClassName().equals(FirstActivity.class.getName())) {
            Robolectric.buildActivity(FirstActivity.class, next).setup();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static MainActivity home(Intent intent) {
        // setup takes the activity to resumed, but the fragments can arrive later, so home waits
        // until a MarketFragment is found in the nested managers.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShopTests.waitFor(() -> page(main, MarketFragment.class) != null);
        return main;
    }

    /** Lets the requests in flight come back. */
    private static void settle() {
        // A wall-clock deadline passed to waitFor rather than a sleep, so for 500 ms the test
        // keeps waiting through waitFor while replies come back.
        long end = System.currentTimeMillis() + 500;
        ShopTests.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void click(View view) {
        // Idling after the click runs whatever the click posted before the test reads the result.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T page(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(FragmentManager fm, Class<T> type) {
        // A manager with no fragment list gives null rather than an empty search.
        if (fm.getFragments() == null) return null;
        // Depth first: each fragment is tested before its children, and the first match in list
        // order wins; null entries are not searched into.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T inner = f == null ? null : find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** A row as the list's own adapter makes and binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creates and binds a detached holder instead of reading laid-out children, so any
        // position can be read whether or not the list has laid it out.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The shop names the list shows, footer rows left out. */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows with no shop_name view, such as a footer, give null and are left out; ten shops
            // plus a footer give ten names.
            TextView name = row(list, i).findViewById(R.id.shop_name);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Falls back to the application's queue for activities started from the application
        // context rather than from the activity.
        return intent == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() : intent;
    }

    @Test
    public void homePageShowsPlaceTickerAndCartBadge() throws Exception {
        // launch comes before signing in, so the sign-out on start does not undo the login.
        Intent start = launch();
        // Signed in (the login screen then opens the main screen again), with goods of two shops in the cart.
        ShopTests.signIn();
        // Three adds of goods 101 and two of 104 are separate calls, so the badge must read 5, the
        // total quantity.
        for (String goods : new String[]{"101", "101", "101", "104", "104"}) {
            ShopTests.userAct("cart/addCart", new JSONObject().put("goods_id", goods));
        }
        MainActivity main = home(start);
        View view = page(main, MainNewFragment.class).getView();
        TextView badge = view.findViewById(R.id.msg);
        TextView label = view.findViewById(R.id.location_tv);
        ShopTests.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("5", badge.getText().toString());
        assertEquals("广州市番禺区东湖路", label.getText().toString());
        // The ticker is read through the switcher's current child, and the test waits until that
        // holds text.
        TextSwitcherText ticker = new TextSwitcherText(view.findViewById(R.id.youhui));
        ShopTests.waitFor(() -> ticker.get().length() > 0);
        assertEquals("新用户首单立减10元", ticker.get());
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_youhui).getVisibility());
    }

    /** A place picked on the map-select screen becomes the label, and the adverts reload. */
    @Test
    public void aPlacePickedOnTheMapBecomesTheLabelAndTheAdvertsReload() {
        MainActivity main = home(launch());
        View view = page(main, MainNewFragment.class).getView();
        TextView label = view.findViewById(R.id.location_tv);
        // The property is changed before the picker opens, so the picker's search and current
        // place work from the new place.
        System.setProperty(ConfiguredPlace.PROPERTY, "22.97,113.36,中国,广州市,番禺区,南村大道");
        click(label);
        // The label starts MapSelectActivity for a result, and the request is kept so the result
        // can be handed back later.
        Intent select = shadowOf(main).getNextStartedActivityForResult().intent;
        MapSelectActivity picker = Robolectric.buildActivity(MapSelectActivity.class, select).setup().get();
        EditTextPlus keyword = picker.findViewById(R.id.edt);
        keyword.setText("南村");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView places = picker.findViewById(R.id.recycler);
        ShopTests.waitFor(() -> places.getAdapter().getItemCount() == 1);
        click(row(places, 0));
        // The current first advert is kept so a reload shows up as a different view at index 0.
        ViewFlipper flipper = view.findViewById(R.id.image_pager);
        ShopTests.waitFor(() -> flipper.getChildCount() == 2);
        View advert = flipper.getChildAt(0);
        // The picker's result code and intent are handed to the main activity by hand, as the
        // test's step that returns the result.
        shadowOf(main).receiveResult(select, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("广州市番禺区南村大道", label.getText().toString());
        ShopTests.waitFor(() -> flipper.getChildCount() == 2 && flipper.getChildAt(0) != advert); // adverts reloaded
    }

    /** The location broadcast rewrites the label from LocationInfo, and the pages reload for the new place. */
    @Test
    public void theLocationBroadcastRelabelsTheHomeAndReloadsItsPages() {
        MainActivity main = home(launch());
        TextView label = page(main, MainNewFragment.class).getView().findViewById(R.id.location_tv);
        // Only the singleton changes here; it is the broadcast that makes the home page read it
        // again.
        LocationInfo.getInstance().setLatitude(22.97);
        LocationInfo.getInstance().setLongitude(113.36);
        LocationInfo.getInstance().setTown("南村大道");
        app.sendBroadcast(new Intent("ADDRESS_UPDATE"));
        ShopTests.waitFor(() -> "广州市番禺区南村大道".equals(label.getText().toString()));
        // the market there comes first
        RecyclerView markets = page(main, MarketFragment.class).getView().findViewById(R.id.recycler);
        ShopTests.waitFor(() -> "南村果蔬市场".equals(text(row(markets, 0), R.id.tv_title)));
    }

    /** The text a HorizontalTextSrcollView shows now. */
    private static final class TextSwitcherText {
        private final TextSwitcher switcher;

        TextSwitcherText(TextSwitcher switcher) {
            this.switcher = switcher;
        }

        String get() {
            // Reads the switcher's displayed child, which changes as the switcher moves to the
            // next text.
            return String.valueOf(((TextView) switcher.getCurrentView()).getText());
        }
    }

    @Test
    public void advertsOpenTheirTargetByRedirectType() {
        MainActivity main = home(launch());
        View view = page(main, MainNewFragment.class).getView();
        ViewFlipper flipper = view.findViewById(R.id.image_pager);
        ShopTests.waitFor(() -> flipper.getChildCount() == 2);
        // Stopping the flipper keeps the chosen child on screen, so it cannot move on between the
        // selection and the click.
        flipper.stopFlipping();
        flipper.setDisplayedChild(0);
        click(flipper);
        Intent web = next(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Checks the extras' string form, so only the presence of the URL is asserted, not the key
        // it is stored under.
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("http://app.example/Home/Article/index/id/1"));
        flipper.setDisplayedChild(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(flipper);
        Intent shop = next(main);
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // Idling between clicks clears what the last navigation posted before the next advert is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(view.findViewById(R.id.advertise1));
        Intent goods = next(main);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertTrue(goods.getExtras().toString().contains("101"));
        shadowOf(Looper.getMainLooper()).idle();
        click(view.findViewById(R.id.advertise2));
        assertEquals(MenuDetailListActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void nearbyMarketsAreSortedWithDistanceInMetresOrKilometres() {
        MainActivity main = home(launch());
        RecyclerView list = page(main, MarketFragment.class).getView().findViewById(R.id.recycler);
        // With two markets, the near one shows whole metres such as "350 m" and the far one
        // kilometres with one decimal such as "2.4 km".
        ShopTests.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View near = row(list, 0);
        assertEquals("东湖海鲜市场", text(near, R.id.tv_title));
        assertTrue(text(near, R.id.tv_distance), text(near, R.id.tv_distance).matches("\\d+ m"));
        assertTrue(text(row(list, 1), R.id.tv_distance), text(row(list, 1), R.id.tv_distance).matches("\\d+\\.\\d km"));
        click(near);
        Intent detail = next(main);
        assertEquals(MarketDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("market_id"));
    }

    @Test
    public void marketShowsNoticeCategoriesAndSortedShopsAndACategoryPickReloads() {
        // Built directly from the market's extras, without the main screen.
        MarketDetialActivity market = Robolectric.buildActivity(MarketDetialActivity.class,
                new Intent(app, MarketDetialActivity.class).putExtra("market_id", "1").putExtra("name", "东湖海鲜市场")
                        .putExtra("shop_type", "0").putExtra("position", 0)).setup().get();
        RecyclerView shops = market.findViewById(R.id.recycler);
        RecyclerView cates = market.findViewById(R.id.type_recycler);
        // Waits for both lists: two categories and at least two shops.
        ShopTests.waitFor(() -> cates.getAdapter().getItemCount() == 2 && shops.getAdapter().getItemCount() >= 2);
        assertEquals("东湖海鲜市场", ((TextView) market.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("市场每日6:00-20:00营业", new TextSwitcherText(market.findViewById(R.id.text_scro)).get());
        settle(); // the short first page asks for the next one at once; a refresh waits for that
        // 人气 (order 1), then 好评 (order 2): best rated first.
        TabLayout tabs = market.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        // The wait is on the first row's name, because the count may already be two from the
        // previous order.
        ShopTests.waitFor(() -> shops.getAdapter().getItemCount() >= 2 && "阿强海鲜档".equals(text(row(shops, 0), R.id.shop_name)));
        assertEquals("渔港鲜货", text(row(shops, 1), R.id.shop_name));
        // settle again so any follow-up page of the reload has arrived before the rows are
        // clicked.
        settle();
        // The row's phone icon opens the dialer on the shop's number.
        click(row(shops, 0).findViewById(R.id.phone));
        Intent dial = next(market);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02088880001", dial.getDataString());
        // The category 水果 holds only the fruit shop.
        click(row(cates, 1));
        // Waits on the first row's name, because the list may still hold the previous shops for a
        // moment.
        ShopTests.waitFor(() -> "甜心果园".equals(text(row(shops, 0), R.id.shop_name)));
    }

    @Test
    public void marketShopsPageForwardToTheLastAndACategoryPickStartsAtTheFirstPage() throws Exception {
        // Twelve more shops in the market's first category: 14, two pages of 10.
        List<JSONObject> added = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Ids from 9700 upward stay clear of the seeded shops; every added shop has score 4,
            // sale 1 and no notice.
            added.add(new JSONObject("{market_id:1,market_cate:1,score:4,sale:1,notice:[]}").put("id", 9700 + i).put("name", "分页店" + i));
        }
        List<JSONObject> table = ShopTests.server().data().table("shops");
        // Both the addition and the later removal hold the lock on the data object.
        synchronized (ShopTests.server().data()) {
            table.addAll(added);
        }
        try {
            MarketDetialActivity market = Robolectric.buildActivity(MarketDetialActivity.class,
                    new Intent(app, MarketDetialActivity.class).putExtra("market_id", "1")).setup().get();
            RecyclerView shops = market.findViewById(R.id.recycler);
            // A page holds 10, so the first load stops at 10 of the 14 shops.
            ShopTests.waitFor(() -> names(shops).size() == 10);
            ShopTests.rows(shops); // laid out to its end, the list asks for the next page
            ShopTests.waitFor(() -> names(shops).size() == 14);
            ShopTests.rows(shops);
            settle();
            List<String> all = names(shops);
            // Fourteen distinct names and fourteen rows together rule out a page loaded twice or a
            // page skipped.
            assertEquals(14, all.stream().distinct().count());
            assertEquals(14, all.size());
            // Picking the category starts again at page one: exactly the first 10 names in the
            // same order.
            click(row(market.findViewById(R.id.type_recycler), 0));
            ShopTests.waitFor(() -> names(shops).size() == 10);
            assertEquals(all.subList(0, 10), names(shops));
        } finally {
            // Removes the added shops even when an assertion failed, so the other tests see the
            // seeded table.
            synchronized (ShopTests.server().data()) {
                table.removeAll(added);
            }
        }
    }

    @Test
    public void marketWithoutIdToastsAndLoadsNothing() {
        MarketDetialActivity market = Robolectric.buildActivity(MarketDetialActivity.class,
                new Intent(app, MarketDetialActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Without market_id the page toasts an error and loads no categories.
        assertEquals("数据发生异常了~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) market.findViewById(R.id.type_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void shopsByTypeAndOrderShowRatioStartPriceAndFee() {
        MainActivity main = home(launch());
        View view = page(main, ShopFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.recycler);
        ShopTests.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("阿强海鲜档", text(first, R.id.shop_name));
        // The ratio has one decimal and a percent sign; the start price and fee use fixed
        // phrasing.
        assertEquals("95.0%", text(first, R.id.closing));
        assertEquals("20元起送", text(first, R.id.start_price));
        assertEquals("配送费￥5", text(first, R.id.deliver_fee));
        // Moved on: swiping 市场 → 店铺 reloads the shops around the new place.
        String distance = text(first, R.id.tv_distance);
        // Moving LocationInfo and swiping the pager is enough; a changed distance on the first row
        // shows the reload used the new place. The seeded coordinates are restored right after, so
        // later steps measure from them again.
        LocationInfo.getInstance().setLatitude(22.97);
        LocationInfo.getInstance().setLongitude(113.36);
        ((ViewPager) page(main, MainNewFragment.class).getView().findViewById(R.id.pager)).setCurrentItem(1);
        ShopTests.waitFor(() -> !distance.equals(text(row(list, 0), R.id.tv_distance)));
        LocationInfo.getInstance().setLatitude(22.9515);
        LocationInfo.getInstance().setLongitude(113.3817);
        // 鲜果 lists the two fruit shops, nearest first.
        ((TabLayout) view.findViewById(R.id.tab)).getTabAt(1).select();
        ShopTests.waitFor(() -> list.getAdapter().getItemCount() == 2 && "甜心果园".equals(text(row(list, 0), R.id.shop_name)));
        assertEquals("南村鲜果铺", text(row(list, 1), R.id.shop_name));
        ((RadioButton) view.findViewById(R.id.rb3)).setChecked(true);
        // After rb3 is checked, the wait ends once 甜心果园 is the first row again.
        ShopTests.waitFor(() -> "甜心果园".equals(text(row(list, 0), R.id.shop_name)));
        click(row(list, 0));
        Intent shop = next(main);
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
    }

    @Test
    public void mapShowsMarkersWhosePopupOpensTheMarketAndRecentres() {
        MainActivity main = home(launch());
        View view = page(main, MapFragment.class).getView();
        MapView map = view.findViewById(R.id.map_view);
        // The own-position marker and the six places of shop/map.
        ShopTests.waitFor(() -> map.getChildCount() == 7);
        click(map.getChildAt(0)); // the own-position marker opens no popup
        assertEquals(7, map.getChildCount());
        // Clicking a market marker appends its popup as the eighth child, at index 7.
        click(map.getChildAt(6));
        TextView popup = (TextView) map.getChildAt(7);
        assertEquals("南村果蔬市场", popup.getText().toString());
        click(popup);
        Intent market = next(main);
        assertEquals(MarketDetialActivity.class.getName(), market.getComponent().getClassName());
        assertEquals("2", market.getStringExtra("market_id"));
        // Standing at the market now, btn_location centres the map on it.
        View marketMarker = map.getChildAt(6);
        LocationInfo.getInstance().setLatitude(22.97);
        LocationInfo.getInstance().setLongitude(113.36);
        click(view.findViewById(R.id.btn_location));
        map.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 400, 400);
        assertEquals(200, (marketMarker.getLeft() + marketMarker.getRight()) / 2);
        // A shop's popup opens the shop.
        click(map.getChildAt(1));
        click(map.getChildAt(map.getChildCount() - 1));
        assertEquals(ShopDetailActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void mapSelectToastsOnNoKeywordOrNoPlaceAndReturnsTheCurrentPlace() {
        MapSelectActivity select = Robolectric.buildActivity(MapSelectActivity.class).setup().get();
        // Built without extras; idling lets its start-up work finish.
        shadowOf(Looper.getMainLooper()).idle();
        EditTextPlus edit = select.findViewById(R.id.edt);
        // A search with an empty field only toasts; a keyword with no match toasts the no-data
        // message.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字~", ShadowToast.getTextOfLatestToast());
        edit.setText("北京");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有检索到数据，请确认是否输入错误~", ShadowToast.getTextOfLatestToast());
        // The current-place row copies the location fix and returns it.
        LocationInfo.getInstance().setTown("");
        click(select.findViewById(R.id.location));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("东湖路", LocationInfo.getInstance().getTown());
        assertEquals("广州市番禺区东湖路", LocationInfo.getInstance().getStreet());
    }

    @Test
    public void searchListsShopsByNameAndOpensOne() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.search_edit)).setText("果");
        RecyclerView list = search.findViewById(R.id.recycler);
        ShopTests.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("甜心果园", text(row(list, 0), R.id.shop_name));
        click(row(list, 0));
        assertEquals(ShopDetailActivity.class.getName(), next(search).getComponent().getClassName());
    }

    @Test
    public void favouritesSitBehindTheLoginGateAndListFollowedShops() throws Exception {
        MainActivity main = home(launch()); // every start signs the user out
        View view = page(main, MainNewFragment.class).getView();
        // While signed out, the favourites entry opens LoginActivity.
        click(view.findViewById(R.id.favorites_tv));
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

        ShopTests.signIn();
        PrefsUtil prefs = PrefsUtil.getInstance(app);
        // Shop 3 is followed through the server API with the id and token in preferences.
        ShopTests.act("follow/follow_add", new JSONObject().put("user_id", prefs.getString("id"))
                .put("token", prefs.getString("token")).put("shop_id", "3"));
        shadowOf(Looper.getMainLooper()).idle();
        click(view.findViewById(R.id.favorites_tv));
        Intent open = next(main);
        assertEquals(FavoriteNewActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<FavoriteNewActivity> controller =
                Robolectric.buildActivity(FavoriteNewActivity.class, open).setup();
        FavoriteNewActivity favourites = controller.get();
        RecyclerView list = favourites.findViewById(R.id.recycler);
        ShopTests.waitFor(() -> list.getAdapter().getItemCount() >= 1 && "甜心果园".equals(text(row(list, 0), R.id.shop_name)));
        // Back from another screen where one more shop was followed: the list is loaded again.
        ShopTests.act("follow/follow_add", new JSONObject().put("user_id", prefs.getString("id"))
                .put("token", prefs.getString("token")).put("shop_id", "1"));
        // pause then resume reloads the list; the newly followed shop appears after the one
        // followed first.
        controller.pause().resume();
        ShopTests.waitFor(() -> names(list).contains("阿强海鲜档"));
        assertEquals(Arrays.asList("甜心果园", "阿强海鲜档"), names(list));
        // The first row's distance has two decimals followed by "m".
        assertEquals("399.00m", text(row(list, 0), R.id.tv_distance));
    }
}

/*
 * Robolectric tests that drive the main screen's second and third tabs and the menu, dish and tag
 * screens against the in-process server reached through ShopTests. A test either walks the app
 * from its guide screen with launch() and picks a tab, or calls a screen's static start from a
 * bare host() activity and builds the screen from the intent that call recorded. Helpers search
 * view trees, force lists to lay out, read row texts and take started intents off the application
 * shadow one by one. The main looper is paused, so helpers idle it after taps. seed and placeAt
 * change shared server tables and the LocationInfo singleton and return undo steps, which every
 * test runs in finally so later tests see the data unchanged.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.BaseActivity.GuideActivity;
import com.example.ksbk.mybaseproject.BaseActivity.WebActivity;
import com.example.ksbk.mybaseproject.Bean.MenuClassify;
import com.example.ksbk.mybaseproject.Bean.TagBean;
import com.example.ksbk.mybaseproject.Bean.market.Menu;
import com.example.ksbk.mybaseproject.Common.Activity.SearchActivity;
import com.example.ksbk.mybaseproject.Fruit.FruitFragment;
import com.example.ksbk.mybaseproject.Main.GoodsDetailActivity;
import com.example.ksbk.mybaseproject.Main.MapSelectActivity;
import com.example.ksbk.mybaseproject.Main.ShopDetailActivity;
import com.example.ksbk.mybaseproject.My.myorder.KindActivity;
import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.UI.AdvertSwitchView;
import com.example.ksbk.mybaseproject.Util.LocationInfo;
import com.example.ksbk.mybaseproject.market.CartActivity;
import com.example.ksbk.mybaseproject.market.Detail.Menu.MenuDetailListActivity;
import com.example.ksbk.mybaseproject.market.Favorite.FavoriteNewActivity;
import com.example.ksbk.mybaseproject.permission.PermissionConstants;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/** The 生鲜谱 and 鲜果谱 tabs, menus, dishes and tags. */
@RunWith(RobolectricTestRunner.class)
public class SeaFoodJobsTest {

    /**
     * Runs before every test, so ShopTests.server() and clicksOn() have both been called before
     * any test launches a screen or seeds a table.
     */
    @Before
    public void setUp() throws Exception {
        ShopTests.server();
        ShopTests.clicksOn();
    }

    /**
     * Application context, used for the prefs that signIn fills and for building intents directly.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app from its launcher, following the screens it opens, up to the main screen. */
    private static ActivityController<MainActivity> launch() throws Exception {
        // Granted before any screen starts, so the permission checks made along the launch path
        // find every required permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.REQUIRED_PERMISSIONS);
        Robolectric.buildActivity(GuideActivity.class).setup();
        // One second of virtual time lets the guide's posted work run; next() must then return the
        // intent of the screen it started, because a null intent fails with NullPointerException
        // in the loop below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = next();
        // Each screen on the way that isn't MainActivity is built from its own intent and idled so
        // it can start the next one. asSubclass throws ClassCastException if a started class isn't
        // an Activity, and the loop never ends if the chain never reaches MainActivity.
        while (!MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            intent = next();
        }
        // The controller, not the activity, is returned so a test can take the main screen through
        // pause and resume.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The main screen's tab page, after a tap on its tab. */
    private static View tab(MainActivity main, int index, Class<? extends Fragment> page) {
        // Tab indexes follow the tests: 1 brings up SeaFoodFragment and 2 brings up FruitFragment.
        // The idle lets the fragment transactions that the selection posts run before the
        // fragments are read.
        find(main.findViewById(R.id.container), TabLayout.class).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment of the activity's manager is taken as the pager host, and its child
        // fragments are searched for the requested page. If none matches, an AssertionError naming
        // the class ends the test.
        Fragment pages = main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : pages.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(page);
    }

    /**
     * Depth-first search in child order that checks a view before its children, so the outermost
     * and earliest match wins. A leaf fails the instanceof test and gets no loop passes; when
     * nothing matches, the result is null.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lays the list out and returns its rows. */
    private static List<View> rows(ViewGroup list) {
        // An exact 1080 by 20000 size makes the list lay out every row that fits that height, not
        // just a phone screen's worth. For a RecyclerView only laid-out rows are children, so
        // waitForRows(shops, 11) depends on all eleven fitting. Layout runs again on every call,
        // so adapter changes since the last call show up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /**
     * Rows with no view of the given id are skipped, so the result can be shorter than rows(list).
     * Texts keep row order, which is what the order assertions compare.
     */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            TextView text = row.findViewById(id);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    /**
     * Each check lays the list out again through rows(), and the wait passes once at least count
     * rows exist. Extra rows don't fail it, so the exact contents are asserted separately.
     */
    private static void waitForRows(ViewGroup list, int count) {
        ShopTests.waitFor(() -> rows(list).size() >= count);
    }

    /** Taps a view and lets the main looper run what the tap posts. */
    private static void click(View view) {
        // performClick runs the click listener at once, and the idle then runs anything the
        // listener posted, such as a started activity or a reload.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue, so every call yields
     * the next start, or null when none is left. An intent a test never reads stays queued for the
     * following next().
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Throws NullPointerException when nothing was started, so a tap that opens no screen fails
     * the test here.
     */
    private static String opened() {
        return next().getComponent().getClassName();
    }

    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = next();
        // The class check comes before setup, so a wrong screen fails with both class names rather
        // than with a build error. The recorded intent is passed on, so the screen sees the extras
        // its start call wrote.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen a start call comes from. */
    private static Activity host() {
        // Gives the static start methods a real Activity to start from; the tests then read what
        // those starts record through next().
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A pull-to-refresh as the layout reports it to the screen (its scroll animation never ends
     * under the paused looper, so the pull itself isn't played); waits for the answer.
     */
    private static void pull(PtrFrameLayout layout) throws Exception {
        // Reflection reads the layout's private mPtrHandler field and calls onRefreshBegin
        // directly. A library without that field makes getDeclaredField throw
        // NoSuchFieldException.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(layout)).onRefreshBegin(layout);
        // Real sleeps, unlike idleFor, give work running off the main looper about half a second
        // to finish. Each idle then runs whatever that work posted back.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Adds rows to a server table for one test; the returned task takes them out again. */
    private static Runnable seed(String table, String... rows) throws Exception {
        // Every row is parsed before the table changes, so a malformed row throws JSONException
        // and leaves the table untouched.
        List<JSONObject> added = new ArrayList<>();
        for (String json : rows) {
            added.add(new JSONObject(json));
        }
        List<JSONObject> target = ShopTests.server().data().table(table);
        // Adding and removing both hold the monitor of the server's data object, so these changes
        // can't interleave with other code that synchronizes on that object.
        synchronized (ShopTests.server().data()) {
            target.addAll(added);
        }
        // The undo removes exactly the objects that were added. Tests run it in finally, so a
        // failed assertion still leaves the table as it was.
        return () -> {
            synchronized (ShopTests.server().data()) {
                target.removeAll(added);
            }
        };
    }

    /** Puts the user at a place; the returned step puts them back where they were. */
    private static Runnable placeAt(double latitude, double longitude) {
        // The singleton's current coordinates are read before being overwritten, so the returned
        // step restores whatever the previous test left, not a fixed place.
        LocationInfo here = LocationInfo.getInstance();
        double lat = here.getLatitude();
        double lon = here.getLongitude();
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        return () -> {
            here.setLatitude(lat);
            here.setLongitude(lon);
        };
    }

    @Test
    public void bothTabsShowMenusGoodsModulesAndTheCartBadge() throws Exception {
        ActivityController<MainActivity> main = launch();
        // signIn must run before the cart calls, because they send the user id and token read from
        // prefs and fall back to empty strings when those are unset.
        ShopTests.signIn();
        PrefsUtil prefs = PrefsUtil.getInstance(app());
        // Goods 101 is added twice and 201 once, so the cart holds three items, and both tabs'
        // badges wait for "3".
        for (String goods : new String[]{"101", "101", "201"}) {
            ShopTests.act("cart/addCart", new JSONObject().put("user_id", prefs.getString("id", ""))
                    .put("token", prefs.getString("token", "")).put("goods_id", goods));
        }
        // Pausing and resuming the main screen after the cart changed gives it onPause and
        // onResume to pick up the new cart before the badge is checked.
        main.pause().resume();

        View sea = tab(main.get(), 1, SeaFoodFragment.class);
        RecyclerView grid = sea.findViewById(R.id.sea_category);
        RecyclerView modules = sea.findViewById(R.id.recycler);
        TextView badge = sea.findViewById(R.id.msg);
        // Both lists and the badge fill in from server answers, so all three are waited on before
        // any assertion reads them.
        waitForRows(grid, 2);
        waitForRows(modules, 2);
        ShopTests.waitFor(() -> "3".equals(badge.getText().toString()));
        assertEquals("[家常海鲜, 日式料理]", texts(grid, R.id.name).toString());
        assertEquals("[鱼类, 虾蟹]", texts(modules, R.id.title_tv).toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The second grid entry carries MenuClassify id "2" and shop_type 1. The fruit tab's entry
        // later sends shop_type 2, which keeps the two tabs apart on the same screen.
        rows(grid).get(1).performClick();
        Intent menu = next();
        assertEquals(MenuCategoryActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("2", ((MenuClassify) menu.getSerializableExtra("menu")).getId());
        assertEquals(1, menu.getIntExtra("shop_type", 0));
        // Each module row holds its own nested list with the same id recycler as the outer list.
        // findViewById on the row finds the nested one, whose goods rows lead to
        // DishDetailActivity.
        RecyclerView goods = rows(modules).get(0).findViewById(R.id.recycler);
        assertEquals("[三文鱼, 鲈鱼]", texts(goods, R.id.goods_name).toString());
        rows(goods).get(1).performClick();
        Intent dish = next();
        assertEquals(DishDetailActivity.class.getName(), dish.getComponent().getClassName());
        assertEquals("12", dish.getStringExtra("goodId"));
        // These taps use click() rather than performClick, so posted work runs before opened()
        // reads the intent.
        click(sea.findViewById(R.id.layout_search));
        assertEquals(SearchActivity.class.getName(), opened());
        click(sea.findViewById(R.id.location_tv));
        assertEquals(MapSelectActivity.class.getName(), opened());
        click(sea.findViewById(R.id.favorites_tv));
        assertEquals(FavoriteNewActivity.class.getName(), opened());
        click(sea.findViewById(R.id.cart_iv));
        assertEquals(CartActivity.class.getName(), opened());

        // The fruit tab uses the same view ids as the sea tab. Its badge reaches "3" from the same
        // cart, because the cart was filled before either tab was shown.
        View fruit = tab(main.get(), 2, FruitFragment.class);
        RecyclerView fruitGrid = fruit.findViewById(R.id.sea_category);
        RecyclerView fruitModules = fruit.findViewById(R.id.recycler);
        waitForRows(fruitGrid, 1);
        waitForRows(fruitModules, 2);
        assertEquals("[果饮甜品]", texts(fruitGrid, R.id.name).toString());
        assertEquals("[柑橘, 浆果]", texts(fruitModules, R.id.title_tv).toString());
        ShopTests.waitFor(() -> "3".equals(((TextView) fruit.findViewById(R.id.msg)).getText().toString()));
        rows(fruitGrid).get(0).performClick();
        Intent fruitMenu = next();
        assertEquals(MenuCategoryActivity.class.getName(), fruitMenu.getComponent().getClassName());
        assertEquals(2, fruitMenu.getIntExtra("shop_type", 0));
        click(fruit.findViewById(R.id.favorites_tv));
        assertEquals(FavoriteNewActivity.class.getName(), opened());
    }

    /** The labels and titles the ticker turns through in a few turns. */
    private static Set<String> ticker(View tab) {
        // Eight rounds of three virtual seconds give the ticker time to turn through its items.
        // Only children whose scroll_text isn't empty count, each stored as title:text.
        AdvertSwitchView view = tab.findViewById(R.id.advert_switch);
        // A TreeSet drops repeated items and sorts them, so the expected strings in the tests are
        // in sorted order, not display order. Each call advances the clock by a further 24
        // seconds.
        Set<String> shown = new TreeSet<>();
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            for (int c = 0; c < view.getChildCount(); c++) {
                TextView text = view.getChildAt(c).findViewById(R.id.scroll_text);
                if (text.length() > 0) {
                    shown.add(((TextView) view.getChildAt(c).findViewById(R.id.title_tv)).getText() + ":" + text.getText());
                }
            }
        }
        return shown;
    }

    @Test
    public void seaFoodKeepsNoticesOfTypeOneAndTwoWhileFruitKeepsAll() throws Exception {
        // One notice of type "3" is seeded for each shop type. The sea ticker must still show
        // exactly two items, without its seeded notice, while the fruit ticker includes its seeded
        // one.
        Runnable undo = seed("notices", "{\"id\":9001,\"shop_type\":1,\"type\":\"3\",\"title\":\"生鲜其他\"}",
                "{\"id\":9002,\"shop_type\":2,\"type\":\"3\",\"title\":\"鲜果其他\"}");
        try {
            MainActivity main = launch().get();
            View sea = tab(main, 1, SeaFoodFragment.class);
            // The wait polls for exactly two items, and the second ticker call collects again for
            // the assertion.
            ShopTests.waitFor(() -> ticker(sea).size() == 2);
            assertEquals("[优惠:新用户首单立减10元, 活动:海鲜节本周末开幕]", ticker(sea).toString());
            View fruit = tab(main, 2, FruitFragment.class);
            ShopTests.waitFor(() -> !ticker(fruit).isEmpty());
            assertEquals("[优惠:水果满50包邮, 活动:草莓采摘活动报名中, 活动:鲜果其他]", ticker(fruit).toString());
        } finally {
            undo.run();
        }
    }

    /** Taps each advert page in turn and returns the screens they open. */
    private static List<Intent> advertTaps(View tab, int count) {
        // The pager sits somewhere inside auto_img_pager, so find searches that view's tree for
        // it. The wait requires the adapter count to equal count exactly.
        ViewPager pager = find(tab.findViewById(R.id.auto_img_pager), ViewPager.class);
        ShopTests.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == count);
        List<Intent> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ((View) pager.getAdapter().instantiateItem(pager, i)).performClick();
            out.add(next());
        }
        return out;
    }

    @Test
    public void eachTabMapsAdvertRedirectsToItsOwnScreens() throws Exception {
        // Two adverts are seeded per shop type, with redirect types 1 (url), 3 (shop_id) and 4
        // (goods_id). They are expected after the adverts already on the server, which gives four
        // pages in each tab.
        Runnable undo = seed("adverts",
                "{\"shop_type\":1,\"type\":2,\"redirect_type\":\"1\",\"url\":\"http://app.example/a\",\"image\":\"a.png\"}",
                "{\"shop_type\":1,\"type\":2,\"redirect_type\":\"3\",\"shop_id\":\"1\",\"image\":\"b.png\"}",
                "{\"shop_type\":2,\"type\":2,\"redirect_type\":\"3\",\"shop_id\":\"4\",\"image\":\"c.png\"}",
                "{\"shop_type\":2,\"type\":2,\"redirect_type\":\"4\",\"goods_id\":\"4\",\"image\":\"d.png\"}");
        try {
            MainActivity main = launch().get();
            // SeaFood, ads 5 (goods), 6 (menu), then web and shop.
            List<Intent> sea = advertTaps(tab(main, 1, SeaFoodFragment.class), 4);
            assertEquals(GoodsDetailActivity.class.getName(), sea.get(0).getComponent().getClassName());
            assertEquals("104", sea.get(0).getStringExtra("good_id"));
            assertEquals(MenuDetailListActivity.class.getName(), sea.get(1).getComponent().getClassName());
            assertEquals("2", ((Menu) sea.get(1).getSerializableExtra("menu")).getId());
            assertEquals(1, sea.get(1).getIntExtra("shop_type", 0));
            assertEquals(WebActivity.class.getName(), sea.get(2).getComponent().getClassName());
            assertEquals(ShopDetailActivity.class.getName(), sea.get(3).getComponent().getClassName());
            assertEquals(1, sea.get(3).getIntExtra("position", -1));
            // Fruit, ads 7 (shop), 8 (web), then shop on its video and menu.
            List<Intent> fruit = advertTaps(tab(main, 2, FruitFragment.class), 4);
            assertEquals(ShopDetailActivity.class.getName(), fruit.get(0).getComponent().getClassName());
            assertEquals("3", fruit.get(0).getStringExtra("shopId"));
            assertEquals(1, fruit.get(0).getIntExtra("position", -1));
            assertEquals(WebActivity.class.getName(), fruit.get(1).getComponent().getClassName());
            assertEquals(0, fruit.get(2).getIntExtra("position", -1));
            assertEquals("4", fruit.get(2).getStringExtra("shopId"));
            assertEquals(MenuDetailListActivity.class.getName(), fruit.get(3).getComponent().getClassName());
            assertEquals(2, fruit.get(3).getIntExtra("shop_type", 0));
        } finally {
            undo.run();
        }
    }

    @Test
    public void aMenuCategoryListsItsSubCategoriesAndTheirMenus() throws Exception {
        // MenuClassify is built from JSON through Gson with id "1", and the screen is started for
        // shop_type 1. The title must show the classify name.
        MenuCategoryActivity.start(host(), new Gson().fromJson("{\"id\":\"1\",\"name\":\"家常海鲜\"}", MenuClassify.class), 1);
        MenuCategoryActivity screen = open(MenuCategoryActivity.class);
        RecyclerView cates = screen.findViewById(R.id.cate);
        RecyclerView menus = screen.findViewById(R.id.recycler);
        assertEquals("家常海鲜", screen.getTitleView().getText().toString());
        waitForRows(cates, 2);
        waitForRows(menus, 1);
        assertEquals("[蒸菜, 白灼]", texts(cates, R.id.tv_cate).toString());
        // The first sub-category starts out selected and drawn in #00c258. After the second one is
        // tapped, the first turns black and the menu list reloads with the second category's
        // menus.
        assertEquals(Color.parseColor("#00c258"), ((TextView) rows(cates).get(0).findViewById(R.id.tv_cate)).getCurrentTextColor());
        assertEquals("[清蒸鲈鱼]", texts(menus, R.id.goods_name).toString());

        rows(cates).get(1).performClick();
        ShopTests.waitFor(() -> texts(menus, R.id.goods_name).toString().equals("[白灼虾]"));
        assertEquals(Color.BLACK, ((TextView) rows(cates).get(0).findViewById(R.id.tv_cate)).getCurrentTextColor());
        rows(menus).get(0).performClick();
        Intent detail = next();
        assertEquals(MenuDetailListActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", ((Menu) detail.getSerializableExtra("menu")).getId());
        assertEquals(1, detail.getIntExtra("shop_type", 0));
    }

    @Test
    public void noMenusAreAskedForWhileNoSubCategoryIsKnown() throws Exception {
        // The seeded classify has no sub-categories on the server, which sets up the case where no
        // menu request may be made.
        Runnable undo = seed("menu_classes", "{\"id\":9101,\"shop_type\":1,\"name\":\"空分类\"}");
        try {
            MenuCategoryActivity.start(host(), new Gson().fromJson("{\"id\":\"9101\",\"name\":\"空分类\"}", MenuClassify.class), 1);
            MenuCategoryActivity screen = open(MenuCategoryActivity.class);
            // The log is cleared after the screen has opened, so only messages logged during the
            // pull are checked.
            ShadowLog.clear();
            pull(screen.findViewById(R.id.ptrlayout));
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                // the sub-category answer may still be logged; a request for menus carries cate_id alone
                assertFalse(item.msg, String.valueOf(item.msg).contains("cate_id") && !String.valueOf(item.msg).contains("errCode"));
            }
            // With no sub-category known, the menu list has no rows after the refresh.
            assertEquals(0, rows((RecyclerView) screen.findViewById(R.id.recycler)).size());
        } finally {
            undo.run();
        }
    }

    @Test
    public void aMenuShowsItsRecipeFoldedAndTheShopsSellingItInFourOrders() throws Exception {
        StringBuilder steps = new StringBuilder();
        // Ten numbered step lines make the recipe longer than the seven folded lines, so the more
        // toggle has to appear.
        for (int i = 1; i <= 10; i++) {
            steps.append(i).append(". 步骤").append(i).append('\n');
        }
        Runnable undoMenu = seed("menus", new JSONObject().put("id", 9201).put("cate_id", 9201).put("name", "长菜谱")
                .put("info", "很长的菜谱").put("food", "鱼").put("step", steps.toString()).toString());
        Runnable undoGoods = seed("goods", "{\"id\":9201,\"shop_id\":1,\"menu_id\":9201}", "{\"id\":9202,\"shop_id\":4,\"menu_id\":9201}");
        List<Runnable> undoFar = new ArrayList<>();
        // Nine far shops, each selling one goods of the menu, join shops 1 and 4, which gives the
        // eleven rows waited for. Each seed returns its own undo, and all of them are collected.
        for (int i = 0; i < 9; i++) {
            undoFar.add(seed("shops", "{\"id\":" + (9210 + i) + ",\"name\":\"远店" + i + "\",\"ratio\":1,\"score\":4,\"latitude\":23.5,\"longitude\":114}"));
            undoFar.add(seed("goods", "{\"id\":" + (9210 + i) + ",\"shop_id\":" + (9210 + i) + ",\"menu_id\":9201}"));
        }
        Runnable undoPlace = placeAt(22.9702, 113.3603);
        try {
            Menu menu = new Menu();
            menu.setId("9201");
            menu.setName("长菜谱");
            MenuDetailListActivity.start(host(), menu, 1);
            MenuDetailListActivity screen = open(MenuDetailListActivity.class);
            TextView info = screen.findViewById(R.id.info);
            TextView more = screen.findViewById(R.id.more);
            RecyclerView shops = screen.findViewById(R.id.recycler);
            ShopTests.waitFor(() -> info.getText().toString().contains("10. 步骤10") && more.getVisibility() == View.VISIBLE);
            assertEquals("长菜谱", ((TextView) screen.findViewById(R.id.name)).getText().toString());
            assertEquals("长菜谱", screen.getTitleView().getText().toString());
            // Folded, the info shows seven lines. Each tap on more switches between
            // Integer.MAX_VALUE with the text 隐藏 and seven lines with 更多.
            assertEquals(7, info.getMaxLines());
            click(more);
            assertEquals("隐藏", more.getText().toString());
            assertEquals(Integer.MAX_VALUE, info.getMaxLines());
            click(more);
            assertEquals("更多", more.getText().toString());
            assertEquals(7, info.getMaxLines());

            waitForRows(shops, 11);
            assertEquals("[阿强海鲜档, 南村鲜果铺, 远店0]", texts(shops, R.id.name).subList(0, 3).toString());
            ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(3).select();
            ShopTests.waitFor(() -> texts(shops, R.id.name).get(0).equals("南村鲜果铺"));
            assertEquals("[南村鲜果铺, 阿强海鲜档, 远店0]", texts(shops, R.id.name).subList(0, 3).toString());
            assertEquals("[约0m, 约3172m]", texts(shops, R.id.distance).subList(0, 2).toString());
            // All eleven shops are still listed after the reorder. The first row's tap must open
            // shop "4" with isFromMenu set.
            assertEquals(11, rows(shops).size());
            rows(shops).get(0).performClick();
            Intent shop = next();
            assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals("4", shop.getStringExtra("shopId"));
            assertTrue(shop.getBooleanExtra("isFromMenu", false));
        } finally {
            // Location and all seeded rows are restored even when an assertion above failed.
            undoPlace.run();
            undoMenu.run();
            undoGoods.run();
            undoFar.forEach(Runnable::run);
        }
    }

    @Test
    public void aDishListsTheShopsSellingItAndItsTags() throws Exception {
        // The shop type comes from prefs through the one-argument getString, and the dish is
        // started with goods id "11".
        DishDetailActivity.start(host(), "11", "三文鱼", PrefsUtil.getInstance(app()).getString("shop_type"));
        DishDetailActivity screen = open(DishDetailActivity.class);
        RecyclerView shops = screen.findViewById(R.id.recycler);
        GridView tags = screen.findViewById(R.id.grid_view);
        waitForRows(shops, 1);
        // The tag grid is filled through its adapter, so the test waits for an adapter with two
        // tags before reading tag views.
        ShopTests.waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 2);
        assertEquals("[阿强海鲜档]", texts(shops, R.id.dish_name).toString());
        assertEquals("[20.00元起送 | 配送费:￥ 5.00]", texts(shops, R.id.start_tv).toString());
        assertEquals("[已交纳保证金]", texts(shops, R.id.deposit_tv).toString());
        assertEquals("# 刺身级", ((TextView) tags.getAdapter().getView(0, null, tags).findViewById(R.id.tag_view)).getText().toString());

        rows(shops).get(0).performClick();
        assertEquals("1", next().getStringExtra("shopId"));
        // performItemClick at position 1 must open TagResultActivity carrying the second tag, 进口.
        tags.performItemClick(null, 1, 1);
        Intent result = next();
        assertEquals(TagResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("进口", ((TagBean) result.getSerializableExtra("tag")).getTag_name());
    }

    @Test
    public void eachDishSortReloadsTheShopsInItsOrder() throws Exception {
        // Two goods under cate_id 9500 at shops 4 and 1 give exactly two shops, so each order can
        // be told apart by which one comes first.
        Runnable undo = seed("goods", "{\"id\":9501,\"shop_id\":4,\"cate_id\":9500}", "{\"id\":9502,\"shop_id\":1,\"cate_id\":9500}");
        Runnable undoPlace = placeAt(22.9531, 113.3851);
        try {
            DishDetailActivity.start(host(), "9500", "排序", null);
            DishDetailActivity screen = open(DishDetailActivity.class);
            RecyclerView shops = screen.findViewById(R.id.recycler);
            ShopTests.waitFor(() -> texts(shops, R.id.dish_name).toString().equals("[阿强海鲜档, 南村鲜果铺]"));
            // listed: 南村鲜果铺 first; nearest, most sold and best rated: 阿强海鲜档 first
            for (int sort : new int[]{R.id.rb2, R.id.rb3, R.id.rb4}) {
                // Clicking rb1 before each sort means every pass starts from the opposite order,
                // so the following wait can only pass if that sort actually reloaded the list.
                click(screen.findViewById(R.id.rb1));
                ShopTests.waitFor(() -> texts(shops, R.id.dish_name).toString().equals("[南村鲜果铺, 阿强海鲜档]"));
                click(screen.findViewById(sort));
                ShopTests.waitFor(() -> texts(shops, R.id.dish_name).toString().equals("[阿强海鲜档, 南村鲜果铺]"));
            }
        } finally {
            undoPlace.run();
            undo.run();
        }
    }

    @Test
    public void dishTagsFoldToEightAndAnEmptyDishIsRefused() throws Exception {
        // Ten tags exceed the eight shown when folded, so the more toggle has something to expand.
        String[] many = new String[10];
        for (int i = 0; i < many.length; i++) {
            many[i] = "{\"id\":" + (9300 + i) + ",\"cate_id\":9300,\"tag_name\":\"标签" + i + "\"}";
        }
        Runnable undo = seed("tags", many);
        try {
            DishDetailActivity.start(host(), "9300", "多标签", null);
            DishDetailActivity screen = open(DishDetailActivity.class);
            GridView tags = screen.findViewById(R.id.grid_view);
            TextView more = screen.findViewById(R.id.more_tv);
            ShopTests.waitFor(() -> tags.getAdapter() != null);
            assertEquals(8, tags.getAdapter().getCount());
            assertEquals("更多", more.getText().toString());
            click(more);
            assertEquals(10, tags.getAdapter().getCount());
            assertEquals("隐藏", more.getText().toString());
            click(more);
            assertEquals(8, tags.getAdapter().getCount());
            assertEquals("更多", more.getText().toString());
        } finally {
            undo.run();
        }

        // A dish started with an empty id and name must show the toast. The list adapter must
        // still be empty after a second of idling.
        DishDetailActivity.start(host(), "", "", null);
        DishDetailActivity empty = open(DishDetailActivity.class);
        assertEquals("数据异常了~", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void aTagListsTheShopsSellingGoodsWithItPageByPage() throws Exception {
        String[] shopRows = new String[12];
        String[] goodsRows = new String[12];
        List<String> names = new ArrayList<>();
        // Twelve shops, each selling one goods tagged 9400, are seeded in id order, and names
        // holds the order the list must show.
        for (int i = 0; i < 12; i++) {
            names.add("标签店" + i);
            shopRows[i] = "{\"id\":" + (9400 + i) + ",\"name\":\"标签店" + i + "\",\"start_price\":\"10\",\"deliver_fee\":\"2\","
                    + "\"is_deposit\":\"1\",\"score\":4,\"ratio\":0.9,\"sale\":1,\"latitude\":22.95,\"longitude\":113.38}";
            goodsRows[i] = "{\"id\":" + (9400 + i) + ",\"shop_id\":" + (9400 + i) + ",\"tags\":[9400]}";
        }
        Runnable undoShops = seed("shops", shopRows);
        Runnable undoGoods = seed("goods", goodsRows);
        try {
            TagResultActivity.start(host(), new Gson().fromJson("{\"id\":\"9400\",\"tag_name\":\"多店\"}", TagBean.class));
            TagResultActivity screen = open(TagResultActivity.class);
            RecyclerView shops = screen.findViewById(R.id.recycler);
            ShopTests.waitFor(() -> texts(shops, R.id.dish_name).size() == 12);
            assertEquals(names, texts(shops, R.id.dish_name));
            pull(screen.findViewById(R.id.mptr));
            // After the refresh the list must hold exactly the same twelve names in the same
            // order, not twelve more appended to the first page.
            ShopTests.waitFor(() -> texts(shops, R.id.dish_name).size() >= 12);
            assertEquals(names, texts(shops, R.id.dish_name));
            rows(shops).get(1).performClick();
            assertEquals("9401", next().getStringExtra("shopId"));

            // KindActivity is built directly with the tag's id and name as extras. It lists only
            // the first ten shops, and its first row opens shop 9400.
            KindActivity kind = Robolectric.buildActivity(KindActivity.class, new Intent(app(), KindActivity.class)
                    .putExtra("id", "9400").putExtra("tag_name", "多店")).setup().get();
            RecyclerView kindShops = kind.findViewById(R.id.recycler);
            ShopTests.waitFor(() -> texts(kindShops, R.id.dish_name).size() == 10);
            assertEquals(names.subList(0, 10), texts(kindShops, R.id.dish_name));
            rows(kindShops).get(0).performClick();
            assertEquals("9400", next().getStringExtra("shopId"));
        } finally {
            undoShops.run();
            undoGoods.run();
        }
    }
}

/*
 * Robolectric tests of the shop page, its spec dialog, the goods page and following a shop,
 * against the shared test server. Carts are seeded through asUser, which calls a server act with
 * the signed-in user's stored id and token. Results are checked both on screen and in the server's
 * tables. openShop starts the shop page the way a shop list would, and every test uses waitFor
 * until the page's asynchronous loads have filled its views.
 */
package com.example.ksbk.mybaseproject.Main;

import static com.example.ksbk.mybaseproject.ShopTests.act;
import static com.example.ksbk.mybaseproject.ShopTests.server;
import static com.example.ksbk.mybaseproject.ShopTests.signIn;
import static com.example.ksbk.mybaseproject.ShopTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.ShopTests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop page, its goods and the goods page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShopJobsTest {

    @Before
    public void clicksOn() throws Exception {
        // Shared setup from ShopTests, run before every test in this class.
        ShopTests.clicksOn();
    }

    /** Sends an act as the signed-in user. */
    private static JSONObject asUser(String act, JSONObject params) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // The id and token come from the app's stored prefs, so this helper is only meaningful
        // after signIn has run.
        return act(act, params.put("user_id", PrefsUtil.getInstance(c).getString("id"))
                .put("token", PrefsUtil.getInstance(c).getString("token")));
    }

    /** The shop page as a shop list opens it. */
    private static ActivityController<ShopDetailActivity> openShop(String id) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The shop id is the second argument; the other arguments are the same in every test here.
        ShopDetailActivity.startWithPosition(list, "1", id, "", 1, "");
        // Builds the shop page from the intent that startWithPosition sent to the host activity.
        return Robolectric.buildActivity(ShopDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    @Test
    public void shopPageShowsHeaderProductsAndCartTotalAtSpecPrices() throws Exception {
        signIn();
        // Goods 101 with spec 2 is added twice, and the total below counts it as 2 x 168.
        asUser("cart/addCart", new JSONObject().put("goods_id", "101").put("property", "2"));
        asUser("cart/addCart", new JSONObject().put("goods_id", "101").put("property", "2"));
        asUser("cart/addCart", new JSONObject().put("goods_id", "104").put("property", "6"));
        // Goods 102 is added without a property, giving the cart line that has no spec.
        asUser("cart/addCart", new JSONObject().put("goods_id", "102"));
        ShopDetailActivity shop = openShop("1").get();
        RecyclerView products = shop.findViewById(R.id.item_recycler);
        TextView money = shop.findViewById(R.id.money_tv);
        // The product list and the cart total fill in asynchronously, so both are awaited before
        // anything is checked.
        waitFor(() -> products.getAdapter().getItemCount() > 0 && money.getText().length() > 0);
        assertEquals("阿强海鲜档", ((TextView) shop.findViewById(R.id.shop_name)).getText().toString());
        assertEquals("20元起送", ((TextView) shop.findViewById(R.id.start_price)).getText().toString());
        assertEquals(1, products.getAdapter().getItemCount()); // the retail goods of the first category's first child
        // fees 5 + 6, 2 x 168 and 1 x 68 at the specs' prices; the line without a spec adds no price
        assertEquals("   415.00", money.getText().toString());
        // The badge sums the quantities of the lines: 2 + 1 + 1 = 4.
        assertEquals("4", ((TextView) shop.findViewById(R.id.shop_number)).getText().toString());
    }

    @Test
    public void followAndUnfollowTheShopAndOrderWithAnEmptyCart() throws Exception {
        // The server id is needed to count this user's rows in the follows table.
        String user = server().data().user(signIn()).optString("id");
        ShopDetailActivity shop = openShop("2").get();
        // The follow button uses the id phone.
        TextView follow = shop.findViewById(R.id.phone);
        waitFor(() -> ((TextView) shop.findViewById(R.id.shop_name)).getText().length() > 0);
        shop.findViewById(R.id.to_order).performClick();
        // An empty cart is refused with a toast straight away, with no request sent.
        assertEquals("请添加商品~", ShadowToast.getTextOfLatestToast());
        // Idles the looper between clicks so the next click is accepted.
        shadowOf(Looper.getMainLooper()).idle();

        follow.performClick();
        waitFor(() -> "收藏店铺成功~".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one follow row after following, and none after unfollowing, so each toggle adds
        // or removes a single row.
        assertEquals(1, follows(user, "2"));
        shadowOf(Looper.getMainLooper()).idle();
        follow.performClick();
        waitFor(() -> "取消收藏成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, follows(user, "2"));

    }

    /** A cart emptied elsewhere is empty when the shop page returns, so nothing is ordered. */
    @Test
    public void aCartEmptiedElsewhereOrdersNothingOnReturn() throws Exception {
        String user = server().data().user(signIn()).optString("id");
        asUser("cart/addCart", new JSONObject().put("goods_id", "101").put("property", "2"));
        ActivityController<ShopDetailActivity> page = openShop("1");
        TextView number = page.get().findViewById(R.id.shop_number);
        waitFor(() -> "1".equals(number.getText().toString()));
        // Removes the cart lines straight on the server, locked on the same data object the server
        // thread uses.
        synchronized (server().data()) {
            server().data().table("carts").removeIf(c -> c.optString("user_id").equals(user));
        }
        // Pausing and resuming makes the page load the cart again; with no lines left, the badge
        // is hidden.
        page.pause().resume();
        waitFor(() -> number.getVisibility() == View.GONE);
        page.get().findViewById(R.id.to_order).performClick();
        assertEquals("请添加商品~", ShadowToast.getTextOfLatestToast());
        ShopTests.settle(); // the page's other answers come in this test, not in the next one's start
    }

    private static int follows(String user, String shopId) {
        // Counts every matching row, so a duplicate follow would give 2 rather than 1.
        int n = 0;
        for (JSONObject f : server().data().table("follows")) {
            if (f.optString("user_id").equals(user) && f.optString("shop_id").equals(shopId)) n++;
        }
        return n;
    }

    @Test
    public void specsDialogAddsTheChosenSpecToTheCart() throws Exception {
        String user = server().data().user(signIn()).optString("id");
        ShopDetailActivity shop = openShop("1").get();
        RecyclerView products = shop.findViewById(R.id.item_recycler);
        waitFor(() -> products.findViewHolderForAdapterPosition(0) != null);
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_specification).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.grid_view);
        TextView price = dialog.findViewById(R.id.price);
        // Lets the dialog lay out its grid, so getChildAt below finds the spec cells.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog opens showing the first spec's price and weight.
        assertEquals("￥88(500g)", price.getText().toString());
        // The second cell is spec 2, which is stored as spec_id 2 below.
        grid.getChildAt(1).performClick();
        assertEquals("￥168(1000g)", price.getText().toString());

        dialog.findViewById(R.id.add).performClick();
        TextView money = shop.findViewById(R.id.money_tv);
        // 173.00 is the 168 spec price plus 5.
        waitFor(() -> "   173.00".equals(money.getText().toString()));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        JSONObject line = server().data().table("carts").stream()
                .filter(c -> c.optString("user_id").equals(user)).findFirst().get();
        assertEquals("101/2", line.optString("goods_id") + "/" + line.optString("spec_id"));
    }

    @Test
    public void goodsPageFromTheShopAddsTheChosenSpecAndBumpsTheBadge() throws Exception {
        String user = server().data().user(signIn()).optString("id");
        // Seeds one line so the badge starts at 1. Adding a line for other goods then raises it to
        // 2.
        asUser("cart/addCart", new JSONObject().put("goods_id", "104").put("property", "6"));
        ShopDetailActivity shop = openShop("1").get();
        RecyclerView products = shop.findViewById(R.id.item_recycler);
        waitFor(() -> products.findViewHolderForAdapterPosition(0) != null);
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        TextView badge = goods.findViewById(R.id.number);
        RecyclerView specs = goods.findViewById(R.id.specification_recycler);
        // Waits for both the badge and the second spec row, because the goods and the cart load
        // separately.
        waitFor(() -> "1".equals(badge.getText().toString()) && specs.findViewHolderForAdapterPosition(1) != null);
        assertEquals("挪威三文鱼", ((TextView) goods.findViewById(R.id.good_name)).getText().toString());
        assertEquals("￥88/500g", ((TextView) goods.findViewById(R.id.good_price)).getText().toString());

        // Position 1 of the spec list is spec 2; choosing it before pressing the button decides
        // the spec_id stored.
        specs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_button).performClick();
        goods.findViewById(R.id.btn).performClick();
        waitFor(() -> "2".equals(badge.getText().toString()));
        // Exactly one line for 101 with spec 2, so the add created one line and nothing more.
        assertEquals(1, server().data().table("carts").stream().filter(c -> c.optString("user_id").equals(user)
                && c.optString("goods_id").equals("101") && c.optString("spec_id").equals("2")).count());
    }

    @Test
    public void goodsPageLoadsByIdAndNeedsABeanOrAnId() {
        // No sign-in is needed here; starting the server is enough for the page to load the goods.
        server();
        Activity advert = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the goods page from an id alone, as an advert would, with no goods bean.
        GoodsDetailActivity.startById(advert, "102", "1");
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(advert).getNextStartedActivity()).setup().get();
        TextView name = goods.findViewById(R.id.good_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("鲜活鲈鱼", name.getText().toString());
        assertEquals("￥32/约1斤", ((TextView) goods.findViewById(R.id.good_price)).getText().toString());
        assertEquals("总销量:50", ((TextView) goods.findViewById(R.id.sale)).getText().toString());
        // The video icon is visible for these goods.
        assertEquals(View.VISIBLE, goods.findViewById(R.id.vedio_iv).getVisibility());

        // An intent with neither a bean nor an id is answered with the error toast.
        Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(advert, GoodsDetailActivity.class)).setup();
        assertEquals("数据发生异常了~", ShadowToast.getTextOfLatestToast());
    }
}

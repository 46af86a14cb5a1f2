/*
 * Each test builds DetailActivity from an intent carrying a goods id, waits for the load, opens
 * the style dialog through add_cart or immediately_order, and checks the outcome in the server's
 * carts, follows and orders tables through mine. The controller field holds the live screen so
 * @After can drain the main looper, then pause, stop and destroy it; withText finds dialog options
 * by their shown text.
 */
package com.example.ksbk.mybaseproject.market.Detail;

import static com.example.ksbk.mybaseproject.ShopTests.server;
import static com.example.ksbk.mybaseproject.ShopTests.signIn;
import static com.example.ksbk.mybaseproject.ShopTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.My.myorder.OrderPayActivity;
import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.market.ProductListFragment;
import com.gartarex.caipu.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product page with its style picker, follow and add to cart. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    private ActivityController<DetailActivity> controller;

    @Before
    public void clicks() throws Exception {
        // Starts the server before any screen loads, so the first requests reach it.
        ShopTests.server();
        ShopTests.clicksOn();
    }

    @After
    public void close() {
        // Idling before and after teardown runs queued clicks and callbacks, including the
        // debounce reset, so nothing leaks into the next test.
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root showing this text. */
    private static View withText(View root, String text) {
        // Depth first, the view itself before its children; returns the first match or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // instanceof sits in the loop condition, so a view that isn't a group skips the loop.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A null goods matches any goods, giving the user's first row in the table; user ids compare
     * as strings.
     */
    private static JSONObject mine(String table, String user, String goods) {
        for (JSONObject row : server().data().table(table)) {
            if (row.optString("user_id").equals(user) && (goods == null || row.optString("goods_id").equals(goods))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void chooseAStyleAndCountThenAddToCartAndFollowTheGoods() throws Exception {
        String user = server().data().user(signIn()).optString("id");
        controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", "101")).setup();
        DetailActivity a = controller.get();
        // The title fills only once the product has loaded.
        waitFor(() -> "挪威三文鱼".equals(((TextView) a.findViewById(R.id.title)).getText().toString()));
        assertEquals("挪威三文鱼", a.getTitleView().getText().toString());

        a.findViewById(R.id.add_cart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Drains the debounce reset left by the add_cart click so the submit click registers.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.submit).performClick();
        // Without a style, submit only toasts and the dialog stays open.
        assertEquals(a.getString(R.string.please_choose_style), ShadowToast.getTextOfLatestToast());

        ((CheckBox) withText(dialog.findViewById(R.id.style_content), "1000g")).performClick();
        // + raises the count from 1 to 2, the goods_number checked below.
        withText(dialog.findViewById(R.id.style_content), "+").performClick();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("cut in slices");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.submit).performClick();
        // The dialog closes and this toast appears once the cart request succeeds.
        waitFor(() -> "已添加至购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        JSONObject line = mine("carts", user, "101");
        // The line keeps the picked spec, the count and the dialog's note as its remark.
        assertEquals("2", line.optString("spec_id"));
        assertEquals(2, line.optInt("goods_number"));
        assertEquals("cut in slices", line.optString("remark"));
        assertTrue(((TextView) a.findViewById(R.id.style_content)).getText().toString().contains("1000g"));

        CheckBox collect = a.findViewById(R.id.collect);
        collect.performClick();
        // Both the follow id from the reply and the tick must arrive.
        waitFor(() -> a.product.getFollowId() != null && collect.isChecked());
        assertEquals(a.product.getFollowId(), mine("follows", user, "101").optString("id"));
        // Opened again, the followed goods shows ticked, and a tap unfollows it.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", "101")).setup();
        DetailActivity again = controller.get();
        CheckBox ticked = again.findViewById(R.id.collect);
        // Waits for the product to reload with the box already ticked.
        waitFor(() -> again.product != null && ticked.isChecked());
        // Drains the debounce reset before the unfollow click.
        shadowOf(Looper.getMainLooper()).idle();
        ticked.performClick();
        waitFor(() -> again.product.getFollowId() == null && !ticked.isChecked());
        // Unfollowing deletes the server's row, not just the tick.
        assertNull(mine("follows", user, "101"));
    }

    @Test
    public void aPickDisablesTheOptionsNoVariantInStockHasWithIt() {
        // No sign-in: the page and its style picker load without a user.
        controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", "105")).setup();
        DetailActivity a = controller.get();
        // Waits until the page has its styleManager before opening the picker.
        waitFor(() -> a.styleManager != null);
        a.findViewById(R.id.add_cart).performClick();
        View styles = ShadowDialog.getLatestDialog().findViewById(R.id.style_content);
        withText(styles, "母蟹").performClick();
        // With 母蟹 picked, 4两 goes off and 3两 stays on, as goods 105's in-stock variants decide.
        assertFalse(withText(styles, "4两").isEnabled());
        assertTrue(withText(styles, "3两").isEnabled());
        assertTrue(withText(styles, "公蟹").isEnabled());
    }

    /**
     * 立即下单 takes the chosen style and count to the confirm-order screen, where the order is
     * placed; the same line already in the cart stays there.
     */
    @Test
    public void buyNowOpensTheOrderWithTheChosenLine() throws Exception {
        String user = server().data().user(signIn()).optString("id");
        // Gives the user a delivery address before the order screen loads.
        ShopTests.userAct("address/add_address", new JSONObject().put("receiver", "张三")
                .put("telephone", "13912345678").put("province", "广东省").put("address", "南村大道1号"));
        // A line for 105 already in the cart at count 1, which buying now must leave alone.
        ShopTests.userAct("cart/addCart", new JSONObject().put("goods_id", "105").put("property", "8"));
        controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", "105")).setup();
        DetailActivity a = controller.get();
        waitFor(() -> a.styleManager != null);
        a.findViewById(R.id.immediately_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View styles = dialog.findViewById(R.id.style_content);
        withText(styles, "母蟹").performClick();
        withText(styles, "3两").performClick();
        // + takes the count to 2.
        withText(styles, "+").performClick();
        // Drains the debounce reset before submit.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.submit).performClick();
        OrderPayActivity pay = ShopTests.follow(a, OrderPayActivity.class);
        TextView goods = pay.findViewById(R.id.order_cost);
        TextView method = pay.findViewById(R.id.tv_pay);
        // Waits until both the goods total and a pay method are shown before placing the order.
        waitFor(() -> "￥ 220.00".equals(goods.getText().toString()) && method.length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.btn_ensure).performClick();
        waitFor(() -> mine("orders", user, null) != null);
        // The stored order's goods_amount matches the 220.00 shown.
        assertEquals("220.00", mine("orders", user, null).optString("goods_amount"));
        assertEquals(1, mine("carts", user, "105").getInt("goods_number"));
    }

    /** The product grid lists the goods and opens one's page. */
    @Test
    public void theProductGridListsTheGoodsAndOpensOne() {
        // A bare FragmentActivity hosts the fragment, so the grid runs without the app's own
        // screens.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProductListFragment()).commitNow();
        RecyclerView grid = host.findViewById(R.id.recycler);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        assertTrue(ShopTests.rows(grid).get(0).startsWith("挪威三文鱼"));
        // One grid item per row of the server's goods table.
        assertEquals(ShopTests.server().data().table("goods").size(), grid.getAdapter().getItemCount());
        // rows() has laid the grid out, so child 0 is the first item, 挪威三文鱼.
        grid.getChildAt(0).performClick();
        DetailActivity detail = ShopTests.follow(host, DetailActivity.class);
        waitFor(() -> "挪威三文鱼".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));
    }
}

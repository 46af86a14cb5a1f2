/*
 * Adds three cart lines through the API, opens the cart from MainActivity's cart entry and edits
 * it by clicks, checking each change both in the shown total and, through cartLine, in the
 * server's carts table. The list field is set once the cart screen is built; row() lays it out and
 * searches it.
 */
package com.example.ksbk.mybaseproject.market;

import static com.example.ksbk.mybaseproject.ShopTests.server;
import static com.example.ksbk.mybaseproject.ShopTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.Bean.market.CarProduct;
import com.example.ksbk.mybaseproject.My.myorder.OrderPayActivity;
import com.example.ksbk.mybaseproject.ShopTests;
import com.gartarex.caipu.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    private ExpandableListView list;

    /** From 我的's cart entry, the cart by shop; quantities, selection, delete, checkout. */
    @Test
    public void theCartIsEditedSelectedDeletedAndCheckedOut() throws Exception {
        JSONObject user = server().data().user(ShopTests.signIn());
        for (String[] line : new String[][]{{"101", "2"}, {"102", "3"}, {"104", "6"}}) {
            ShopTests.userAct("cart/addCart", new JSONObject().put("goods_id", line[0]).put("property", line[1]));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("page", 3)).setup().get();
        // The cart entry exists only once this page has loaded, hence the wait before the click.
        waitFor(() -> main.findViewById(R.id.cart_tv) != null);
        main.findViewById(R.id.cart_tv).performClick();
        // Robolectric only records the started intent, so it is built into a real CartActivity
        // here.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        list = cart.findViewById(R.id.car_list);
        TextView amount = cart.findViewById(R.id.car_amount);
        TextView submit = cart.findViewById(R.id.car_submit);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        // 168 (the 1000g spec) + 32 + shop fee 5, and 68 + shop fee 6: a reload selects every line
        assertEquals("   合计：¥279.00", amount.getText().toString());
        assertEquals("结算(3)", submit.getText().toString());

        // + on 挪威三文鱼 takes it from 1 to 2 and adds 168: 279 + 168 = 447.
        row("挪威三文鱼").findViewById(R.id.tv_add).performClick();
        waitFor(() -> cartLine(user, "101").optInt("goods_number") == 2);
        assertEquals("   合计：¥447.00", amount.getText().toString());
        // − on 鲜活鲈鱼 takes it from 1 to 0, removing 32.
        row("鲜活鲈鱼").findViewById(R.id.tv_subtraction).performClick();
        waitFor(() -> cartLine(user, "102") == null); // the server drops a line at 0
        // a line at 0 still counts its shop's fee: 2 × 168 + 5 + 68 + 6
        assertEquals("   合计：¥415.00", amount.getText().toString());
        // Typing 3 into the count sends the new quantity, as the wait on the server shows.
        row("挪威三文鱼").findViewById(R.id.product_num).performClick();
        ((TextView) row("挪威三文鱼").findViewById(R.id.product_num)).setText("3");
        waitFor(() -> cartLine(user, "101").optInt("goods_number") == 3);
        ((TextView) row("挪威三文鱼").findViewById(R.id.product_num)).setText("99999999999"); // past an int: ignored
        assertEquals(3, cartLine(user, "101").optInt("goods_number"));

        // A reload had selected every line, so all-select now clears them all and no shop fee
        // counts either.
        cart.findViewById(R.id.car_allSelect).performClick();
        assertEquals("   合计：¥0.00", amount.getText().toString());
        submit.performClick();
        assertEquals("请选择要购买的商品~", ShadowToast.getTextOfLatestToast());
        // Runs the debounce reset queued by the submit click, without which the delete click would
        // be swallowed; with nothing selected both only toast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        cart.findViewById(R.id.toolbar_menu).performClick();
        assertEquals("请选择要删除的商品~", ShadowToast.getTextOfLatestToast());

        // Ticking the shop 渔港鲜货 selects its line: 68 + 6 fee = 74.
        row("渔港鲜货").findViewById(R.id.checkbox).performClick();
        assertEquals("   合计：¥74.00", amount.getText().toString());
        cart.findViewById(R.id.toolbar_menu).performClick();
        // Deleting the selected line empties that shop, leaving one group.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(null, cartLine(user, "104"));
        // After the reload every line is selected again: 3 × 168 + 5 = 509.
        assertEquals("   合计：¥509.00", amount.getText().toString());

        submit.performClick();
        Intent pay = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // Only the selected lines travel, as parcelables under cart_ids: here 挪威三文鱼 at 3.
        List<CarProduct> lines = pay.getParcelableArrayListExtra("cart_ids");
        assertEquals(1, lines.size());
        assertEquals(3, lines.get(0).getProductNum());
        OrderPayActivity confirm = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        // The confirm screen totals on its own and shows a full-width yen sign and a space before
        // 509.00.
        waitFor(() -> "￥ 509.00".equals(((TextView) confirm.findViewById(R.id.pay_money)).getText().toString()));
    }

    /** Runs what the last click left queued (ButterKnife re-enables clicks there). */
    @After
    public void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private View row(String name) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // measure(0, 0) is an unspecified measure; the 480 by 2000 layout then creates the rows
        // that fit.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row matches by product_name or store_name, so the lookup finds both product lines
            // and shop rows.
            for (int id : new int[]{R.id.product_name, R.id.store_name}) {
                View text = row.findViewById(id);
                if (text instanceof TextView && name.equals(((TextView) text).getText().toString())) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Compares user ids as ints and goods ids as strings; null means the server holds no such
     * line, as after a drop to 0 or a delete.
     */
    private static JSONObject cartLine(JSONObject user, String goods) {
        for (JSONObject line : server().data().table("carts")) {
            if (line.optInt("user_id") == user.optInt("id") && line.optString("goods_id").equals(goods)) {
                return line;
            }
        }
        return null;
    }
}

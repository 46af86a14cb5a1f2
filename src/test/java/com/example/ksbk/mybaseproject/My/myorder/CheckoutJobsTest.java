/*
 * Drives checkout end to end in Robolectric. A fake shop server, reached through ShopTests, holds
 * the users, carts, payment methods and orders. The cart screen opens the order-pay screen. Each
 * test then picks a method or a delivery slot, confirms, and reads the server's orders table back
 * through orders(). The static helpers are shared with OrderJobsTest. Most of them poll with
 * waitFor because answers arrive asynchronously, and idle() runs the paused main looper so that
 * posted clicks, layouts and dialog updates happen before the next step. The user JSONObject
 * returned by shopper() is the server's own row, so its balance changes in place.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import static com.example.ksbk.mybaseproject.ShopTests.server;
import static com.example.ksbk.mybaseproject.ShopTests.userAct;
import static com.example.ksbk.mybaseproject.ShopTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.Pay.PayPwdDialog;
import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.market.CartActivity;
import com.gartarex.caipu.R;
import com.gartarex.caipu.wxapi.WXPayEntryActivity;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    /** Checkout from the cart, paid from the balance behind a pay password set first. */
    @Test
    public void anOrderIsPlacedAndPaidFromTheBalance() throws Exception {
        JSONObject user = shopper();
        // Enough for the 167.00 total, so the balance payment can go through.
        user.put("balance", "500.00");
        OrderPayActivity pay = checkout("支付宝");
        // Only the goods: 88 + 68 = 156. The fees of 5 and 6 appear only in the amount to pay.
        assertEquals("￥ 156.00", text(pay, R.id.order_cost));
        assertEquals("张三", text(pay, R.id.recipient_name));
        payWith(pay, 2, "余额支付");
        Intent setPassword = started(pay); // none set yet: the password screen (tested in WalletJobsTest) sets one
        assertEquals(ChangePayPwdActivity.class.getName(), setPassword.getComponent().getClassName());
        // Saves the password the password screen would have set, while holding the data object's
        // monitor, before the result below brings the activity back.
        synchronized (server().data()) {
            user.put("pay_password", AesUtil.encrypt("123456"));
        }
        // RESULT_OK from the password screen lets the activity go on and ask for the pay password.
        shadowOf(pay).receiveResult(setPassword, Activity.RESULT_OK, null);
        ((TextView) shown(PayPwdDialog.class).findViewById(R.id.edt)).setText("123456");
        // Typing the sixth digit submits the password, and the activity finishes once the orders
        // are placed and paid.
        waitFor(pay::isFinishing);
        assertEquals("下单成功~", ShadowToast.getTextOfLatestToast());
        Intent orders = started(pay);
        assertEquals(MainOrderActivity.class.getName(), orders.getComponent().getClassName());
        // Page 0 is the order list's first tab.
        assertEquals(0, orders.getIntExtra("page", -1));
        // 500.00 - 167.00 = 333.00: the fees are charged along with the goods.
        assertEquals("333.00", user.getString("balance"));
        // One order per shop, and both are marked paid (status 1).
        assertEquals(2, orders(user).size());
        for (JSONObject order : orders(user)) {
            assertEquals(1, order.getInt("status"));
        }
    }

    /** The pay password is six digits; a wrong one places no order. */
    @Test
    public void aWrongPayPasswordPlacesNoOrder() throws Exception {
        JSONObject user = shopper();
        synchronized (server().data()) {
            // A password already exists, so confirming goes straight to the password dialog rather
            // than to the password screen.
            user.put("balance", "500.00").put("pay_password", AesUtil.encrypt("123456"));
        }
        OrderPayActivity pay = checkout("支付宝");
        payWith(pay, 2, "余额支付");
        Dialog passwordDialog = shown(PayPwdDialog.class);
        TextView password = passwordDialog.findViewById(R.id.edt);
        // Five digits are not submitted, so the dialog stays open.
        password.setText("65432");
        assertTrue(passwordDialog.isShowing());
        // The sixth digit submits and closes the dialog even though the password is wrong. The
        // verdict only arrives later, as a toast.
        password.setText("654321");
        assertFalse(passwordDialog.isShowing());
        waitFor(() -> "支付密码输入错误~".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected password leaves no order of this user in the orders table.
        assertTrue(orders(user).isEmpty());
    }

    /** Picks 余额支付 in the method dialog and confirms the order. */
    /** Picks the server's method at this row (微信支付, 支付宝, 余额支付) and pays. */
    private static void payWith(OrderPayActivity pay, int row, String method) {
        // Runs work that earlier clicks left queued; the clicks below only take effect once that
        // work has re-enabled them.
        idle();
        pay.findViewById(R.id.pay_way_layout).performClick();
        Dialog methods = ShadowDialog.getLatestDialog();
        // The method list loads from the server, and a row can be clicked only after all three
        // methods have arrived.
        waitFor(() -> ((RecyclerView) methods.findViewById(R.id.recycler)).getAdapter().getItemCount() == 3);
        // Lets the dialog's list lay out, so the view holder that row() reads exists.
        idle();
        row(methods, R.id.recycler, row).performClick();
        // The chosen row's name replaces the method the screen preselected.
        assertEquals(method, text(pay, R.id.tv_pay));
        idle();
        pay.findViewById(R.id.btn_ensure).performClick();
    }

    /** The slot booked (tomorrow 7:00) and a shop's remark go with the order. */
    @Test
    public void theBookedSlotAndAShopsRemarkGoWithTheOrder() throws Exception {
        JSONObject user = shopper();
        OrderPayActivity pay = checkout("支付宝");
        // Opens the delivery-slot dialog, which has separate recyclers for dates and times.
        pay.findViewById(R.id.layout_shipping_way).performClick();
        Dialog slots = ShadowDialog.getLatestDialog();
        idle();
        // Date row 1 is the day after today, as the (明天) suffix checked below confirms.
        row(slots, R.id.recycler_date, 1).performClick();
        idle();
        // The first time slot of that day, 7:00.
        row(slots, R.id.recycler_time, 0).performClick();
        assertEquals("7:00", text(pay, R.id.time_tv));
        assertTrue(text(pay, R.id.shipping_time).endsWith("(明天)"));

        // Position 2 of the order list holds the first shop's remark field. So the remark goes to
        // the first order, and the second order keeps an empty one.
        OrderJobsTest.item(pay.findViewById(R.id.recycler), 2).findViewById(R.id.edt).performClick();
        Dialog remark = shown(com.example.ksbk.mybaseproject.UI.EditDialog.class);
        ((TextView) remark.findViewById(R.id.edt)).setText("少放冰");
        remark.findViewById(R.id.ensure).performClick();
        idle();
        pay.findViewById(R.id.btn_ensure).performClick();
        started(pay); // Alipay has answered
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // set() keeps the current milliseconds, and the division by 1000 below drops them. The
        // expected value is therefore tomorrow at 7:00:00 in whole seconds.
        tomorrow.set(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE), 7, 0, 0);
        assertEquals(2, orders(user).size());
        // Checks both remarks in one assertion: the first order's text, then an empty one for the
        // second.
        assertEquals("少放冰|", orders(user).get(0).getString("remark") + "|" + orders(user).get(1).getString("remark"));
        for (JSONObject order : orders(user)) {
            // marking_time is stored in seconds, and both orders carry the same booked slot.
            assertEquals(tomorrow.getTimeInMillis() / 1000, order.getLong("marking_time"));
        }
    }

    /**
     * Alipay (its SDK answers unpaid) broadcasts a failure. Alipay is the method the screen
     * offers first, once the method list has come (checkout waits for it).
     */
    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        JSONObject user = shopper();
        OrderPayActivity alipay = checkout("支付宝");
        // No payWith here: the preselected method is used directly.
        alipay.findViewById(R.id.btn_ensure).performClick();
        failedAndUnpaid(alipay, user);
    }

    /** WeChat answers through the app's pay entry activity, unpaid, as Alipay does. */
    @Test
    public void weChatPayLeavesTheOrderUnpaid() throws Exception {
        JSONObject user = shopper();
        OrderPayActivity pay = checkout("支付宝");
        payWith(pay, 0, "微信支付");
        // After the step through WXPayEntryActivity, the outcome is checked exactly as it is for
        // Alipay.
        ShopTests.follow(pay, WXPayEntryActivity.class);
        failedAndUnpaid(pay, user);
    }

    /** A failed payment: 支付失败, the order list opens on its first page and both orders stay unpaid. */
    private static void failedAndUnpaid(OrderPayActivity pay, JSONObject user) throws Exception {
        // A failed payment still opens the order list, so the orders were created before the
        // payment failed.
        Intent orders = started(pay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(MainOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("page", -1));
        assertEquals(2, orders(user).size());
        for (JSONObject order : orders(user)) {
            assertEquals(0, order.getInt("status"));
        }
    }

    /** The checkout's checks: no address; the time limit's end; no method (the server offers no Alipay). */
    @Test
    public void theOrderWaitsForAnAddressAndAMethodWithinFifteenMinutes() throws Exception {
        // Signs in without adding an address, so the first confirm is refused for the missing
        // address.
        JSONObject user = server().data().user(ShopTests.signIn());
        userAct("cart/addCart", new JSONObject().put("goods_id", "101").put("property", "1"));
        userAct("cart/addCart", new JSONObject().put("goods_id", "104").put("property", "6"));
        OrderPayActivity pay = checkout("支付宝");
        pay.findViewById(R.id.btn_ensure).performClick();
        assertEquals("请选择地址~", ShadowToast.getTextOfLatestToast());

        // Reaches the activity's private countdown and cuts its remaining count to 2, so the
        // payment limit runs out within the wait rather than after the full period.
        Object countdown = field(pay, OrderPayActivity.class, "timerTask");
        java.lang.reflect.Field left = countdown.getClass().getDeclaredField("time");
        left.setAccessible(true);
        left.setInt(countdown, 2);
        // When the count reaches zero the clock reads 00:00 and the activity finishes.
        waitFor(pay::isFinishing);
        assertEquals("00:00", text(pay, R.id.time));
        idle();
        // The button still answers after the limit, but only with the time-limit toast, not a
        // payment.
        pay.findViewById(R.id.btn_ensure).performClick();
        assertEquals("已超过付款时限，请重新下单~", ShadowToast.getTextOfLatestToast());

        // With an address now on file, only the method check can refuse the next checkout.
        userAct("address/add_address", new JSONObject().put("receiver", "李四").put("telephone", "13912345679")
                .put("province", "广东省").put("city", "广州市").put("district", "天河区").put("address", "体育西路2号"));
        JSONObject alipay;
        synchronized (server().data()) {
            // Removes the method row at index 1, so no method is preselected and checkout waits
            // for an empty method label.
            alipay = server().data().table("payments").remove(1);
        }
        // The finally block puts the row back at the same index, so later tests see all three
        // methods even if an assertion fails.
        try {
            OrderPayActivity noMethod = checkout(""); // the list (without Alipay) may come later: no method either way
            noMethod.findViewById(R.id.btn_ensure).performClick();
            assertEquals("请选择支付方式~", ShadowToast.getTextOfLatestToast());
        } finally {
            synchronized (server().data()) {
                server().data().table("payments").add(1, alipay);
            }
        }
        // None of the refused confirms created an order.
        assertTrue(orders(user).isEmpty());
    }

    /**
     * Reads the server's orders table directly and keeps the rows whose user_id matches this
     * user's id. Rows stay in table order, so index 0 is the order created first. optInt gives 0
     * for a missing key.
     */
    static java.util.List<JSONObject> orders(JSONObject user) {
        java.util.List<JSONObject> mine = new java.util.ArrayList<>();
        for (JSONObject order : server().data().table("orders")) {
            if (order.optInt("user_id") == user.optInt("id")) {
                mine.add(order);
            }
        }
        return mine;
    }

    /**
     * Reads a private field by reflection. type must be the class that declares the field, which
     * can differ from the owner's runtime class.
     */
    static Object field(Object owner, Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A signed-in user with an address and two lines from two shops (88 + fee 5, 68 + fee 6). */
    static JSONObject shopper() throws Exception {
        // The mobile number returned by signIn is the key for the server row returned at the end.
        String mobile = ShopTests.signIn();
        userAct("address/add_address", new JSONObject().put("receiver", "张三").put("telephone", "13912345678")
                .put("province", "广东省").put("city", "广州市").put("district", "番禺区").put("address", "南村大道1号"));
        // Goods 101 and 104 come from different shops, so checkout splits them into two orders.
        userAct("cart/addCart", new JSONObject().put("goods_id", "101").put("property", "1"));
        userAct("cart/addCart", new JSONObject().put("goods_id", "104").put("property", "6"));
        return server().data().user(mobile);
    }

    /**
     * The cart's checkout with every line selected; waits for the order's amount and for the
     * method the screen picks from the server's list (a click before that finds no method).
     */
    static OrderPayActivity checkout(String method) {
        // setup() runs create, start and resume, so the cart starts loading its lines.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The submit label counts the selected lines, so 结算(2) means both lines have loaded and
        // are selected.
        waitFor(() -> text(cart, R.id.car_submit).equals("结算(2)"));
        cart.findViewById(R.id.car_submit).performClick();
        // The intent the cart started carries the selection to the order-pay screen built here.
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        // 167.00 = 88 + 5 + 68 + 6, the goods plus each shop's fee. method is the label to wait
        // for, and "" when no method is offered.
        waitFor(() -> text(pay, R.id.pay_money).equals("￥ 167.00") && text(pay, R.id.tv_pay).equals(method));
        return pay;
    }

    /** Waits for the activity to start another. */
    static Intent started(Activity activity) {
        // Peeks first so the wait does not consume the intent. getNext then takes it, so a second
        // call waits for the following start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for a dialog of this type to show. */
    static Dialog shown(Class<? extends Dialog> type) {
        // A one-slot array lets the lambda hand the dialog out. The loop keeps the last showing
        // match in getShownDialogs' order.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static android.view.View row(Dialog dialog, int list, int position) {
        // The view holder exists only after the dialog's list has laid out, which is why the tests
        // call idle() before row().
        return ((RecyclerView) dialog.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        // Reads the view's current text without waiting; callers wrap it in waitFor where the text
        // arrives later.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs what a last click left queued (ButterKnife re-enables clicks there). */
    @After
    public void idleAfter() {
        idle();
    }

    static void idle() {
        // Runs every task due on the paused main looper at the current clock time. It does not
        // advance the clock, which is why delays elsewhere use idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

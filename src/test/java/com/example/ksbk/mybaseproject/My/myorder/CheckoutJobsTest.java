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

import com.example.ksbk.mybaseproject.Pay.NewPayDialog;
import com.example.ksbk.mybaseproject.Pay.PayPwdDialog;
import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.market.CartActivity;
import com.gartarex.caipu.R;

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

    /** F2 and F3: checkout from the cart, a booked slot, balance pay behind a new pay password. */
    @Test
    public void anOrderIsPlacedAndPaidFromTheBalance() throws Exception {
        JSONObject user = shopper();
        user.put("balance", "500.00");
        OrderPayActivity pay = checkout();
        assertEquals("￥ 156.00", text(pay, R.id.order_cost));
        assertEquals("张三", text(pay, R.id.recipient_name));
        assertEquals("支付宝", text(pay, R.id.tv_pay));

        pay.findViewById(R.id.layout_shipping_way).performClick();
        Dialog slots = ShadowDialog.getLatestDialog();
        idle();
        row(slots, R.id.recycler_date, 1).performClick();
        idle();
        row(slots, R.id.recycler_time, 0).performClick();
        assertEquals("7:00", text(pay, R.id.time_tv));
        assertTrue(text(pay, R.id.shipping_time).endsWith("(明天)"));

        RecyclerView shops = pay.findViewById(R.id.recycler);
        OrderJobsTest.item(shops, 2).findViewById(R.id.edt).performClick();
        Dialog remark = shown(com.example.ksbk.mybaseproject.UI.EditDialog.class);
        ((TextView) remark.findViewById(R.id.edt)).setText("少放冰");
        remark.findViewById(R.id.ensure).performClick();

        idle();
        pay.findViewById(R.id.pay_way_layout).performClick();
        Dialog methods = ShadowDialog.getLatestDialog();
        waitFor(() -> ((RecyclerView) methods.findViewById(R.id.recycler)).getAdapter().getItemCount() == 3);
        idle();
        row(methods, R.id.recycler, 2).performClick();
        assertEquals("余额支付", text(pay, R.id.tv_pay));

        idle();
        pay.findViewById(R.id.btn_ensure).performClick();
        Intent setPassword = started(pay);
        assertEquals(ChangePayPwdActivity.class.getName(), setPassword.getComponent().getClassName());
        ChangePayPwdActivity change = Robolectric.buildActivity(ChangePayPwdActivity.class, setPassword).setup().get();
        String registrationCode = server().data().smsCode(user.optString("mobile"));
        change.findViewById(R.id.send_security).performClick();
        waitFor(() -> !registrationCode.equals(server().data().smsCode(user.optString("mobile"))));
        ((TextView) change.findViewById(R.id.pwd_edt)).setText("123456");
        ((TextView) change.findViewById(R.id.login_security)).setText(server().data().smsCode(user.optString("mobile")));
        idle();
        change.findViewById(R.id.btn_ensure).performClick();
        waitFor(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        shadowOf(pay).receiveResult(setPassword, Activity.RESULT_OK, null);

        Dialog passwordDialog = shown(PayPwdDialog.class);
        TextView password = passwordDialog.findViewById(R.id.edt);
        password.setText("65432");
        assertTrue(passwordDialog.isShowing()); // six digits make a password
        password.setText("654321");
        assertFalse(passwordDialog.isShowing());
        waitFor(() -> "支付密码输入错误~".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.btn_ensure).performClick();
        waitFor(passwordDialog::isShowing);
        password.setText("123456");
        waitFor(pay::isFinishing);
        assertEquals("下单成功~", ShadowToast.getTextOfLatestToast());
        Intent orders = started(pay);
        assertEquals(MainOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("page", -1));

        assertEquals("333.00", user.getString("balance"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE), 7, 0, 0);
        assertEquals(2, orders(user).size());
        assertEquals("少放冰|", orders(user).get(0).getString("remark") + "|" + orders(user).get(1).getString("remark"));
        for (JSONObject order : orders(user)) {
            assertEquals(1, order.getInt("status"));
            assertEquals(tomorrow.getTimeInMillis() / 1000, order.getLong("marking_time"));
        }
    }

    /** F3: Alipay (its SDK answers unpaid) broadcasts a failure; WeChat's stand-in never pays. */
    @Test
    public void theGatewaysLeaveTheOrderUnpaid() throws Exception {
        JSONObject user = shopper();
        OrderPayActivity alipay = checkout();
        alipay.findViewById(R.id.btn_ensure).performClick();
        Intent orders = started(alipay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(MainOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("page", -1));

        userAct("cart/addCart", new JSONObject().put("goods_id", "101").put("property", "1"));
        userAct("cart/addCart", new JSONObject().put("goods_id", "104").put("property", "6"));
        OrderPayActivity wechat = checkout();
        wechat.findViewById(R.id.pay_way_layout).performClick();
        Dialog methods = shown(NewPayDialog.class);
        waitFor(() -> ((RecyclerView) methods.findViewById(R.id.recycler)).getAdapter().getItemCount() == 3);
        idle();
        row(methods, R.id.recycler, 0).performClick();
        idle();
        wechat.findViewById(R.id.btn_ensure).performClick();
        waitFor(() -> orders(user).size() == 4);
        idle();
        assertEquals(null, shadowOf(wechat).peekNextStartedActivity());
        assertEquals("0.00", user.getString("balance"));
        for (JSONObject order : orders(user)) {
            assertEquals(0, order.getInt("status"));
        }
    }

    /** F2's checks: no address, then one picked in AddressActivity; no method; the time limit's end. */
    @Test
    public void theOrderWaitsForAnAddressAndAMethodWithinFifteenMinutes() throws Exception {
        JSONObject user = server().data().user(ShopTests.signIn());
        userAct("cart/addCart", new JSONObject().put("goods_id", "101").put("property", "1"));
        userAct("cart/addCart", new JSONObject().put("goods_id", "104").put("property", "6"));
        JSONObject alipay = server().data().table("payments").remove(1);
        OrderPayActivity pay;
        try {
            pay = checkout();
        } finally {
            server().data().table("payments").add(1, alipay);
        }
        pay.findViewById(R.id.btn_ensure).performClick();
        assertEquals("请选择地址~", ShadowToast.getTextOfLatestToast());

        userAct("address/add_address", new JSONObject().put("receiver", "李四").put("telephone", "13912345679")
                .put("province", "广东省").put("city", "广州市").put("district", "天河区").put("address", "体育西路2号"));
        idle();
        pay.findViewById(R.id.layout_recipient).performClick();
        Intent pick = started(pay);
        Activity addresses = Robolectric.buildActivity(com.example.ksbk.mybaseproject.Address.AddressActivity.class, pick)
                .setup().get();
        RecyclerView list = addresses.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(pay).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李四", text(pay, R.id.recipient_name));
        assertEquals("广东省广州市天河区体育西路2号", text(pay, R.id.location_tv));
        idle();
        pay.findViewById(R.id.btn_ensure).performClick();
        assertEquals("请选择支付方式~", ShadowToast.getTextOfLatestToast());

        Object countdown = field(pay, OrderPayActivity.class, "timerTask");
        java.lang.reflect.Field left = countdown.getClass().getDeclaredField("time");
        left.setAccessible(true);
        left.setInt(countdown, 2);
        waitFor(pay::isFinishing);
        assertEquals("00:00", text(pay, R.id.time));
        idle();
        pay.findViewById(R.id.btn_ensure).performClick();
        assertEquals("已超过付款时限，请重新下单~", ShadowToast.getTextOfLatestToast());
        assertTrue(orders(user).isEmpty());
    }

    static java.util.List<JSONObject> orders(JSONObject user) {
        java.util.List<JSONObject> mine = new java.util.ArrayList<>();
        for (JSONObject order : server().data().table("orders")) {
            if (order.optInt("user_id") == user.optInt("id")) {
                mine.add(order);
            }
        }
        return mine;
    }

    static Object field(Object owner, Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A signed-in user with an address and two lines from two shops (88 + fee 5, 68 + fee 6). */
    static JSONObject shopper() throws Exception {
        String mobile = ShopTests.signIn();
        userAct("address/add_address", new JSONObject().put("receiver", "张三").put("telephone", "13912345678")
                .put("province", "广东省").put("city", "广州市").put("district", "番禺区").put("address", "南村大道1号"));
        userAct("cart/addCart", new JSONObject().put("goods_id", "101").put("property", "1"));
        userAct("cart/addCart", new JSONObject().put("goods_id", "104").put("property", "6"));
        return server().data().user(mobile);
    }

    /** The cart's checkout with every line selected; waits for the order's amount. */
    static OrderPayActivity checkout() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitFor(() -> text(cart, R.id.car_submit).equals("结算(2)"));
        cart.findViewById(R.id.car_submit).performClick();
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        waitFor(() -> text(pay, R.id.pay_money).equals("￥ 167.00"));
        return pay;
    }

    /** Waits for the activity to start another. */
    static Intent started(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for a dialog of this type to show. */
    static Dialog shown(Class<? extends Dialog> type) {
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
        return ((RecyclerView) dialog.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs what a last click left queued (ButterKnife re-enables clicks there). */
    @After
    public void idleAfter() {
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

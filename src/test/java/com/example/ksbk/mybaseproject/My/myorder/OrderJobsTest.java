/*
 * Exercises the order screens against the fake server. buyer(), order(), pay() and deliver() move
 * orders into the wanted state through the server's API. The tests then drive the list tabs
 * (PayFragment inside MainOrderActivity or MyOrderActivity) and OrderDetailActivity, and read the
 * server's rows back. tab() and item() poll until a fragment's view and a laid-out row exist,
 * because loading is asynchronous. In a list, each order shows as a header row, one row per goods
 * line, and a footer whose tv_price button carries the action for its status, so the row positions
 * below follow from the line counts.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import static com.example.ksbk.mybaseproject.My.myorder.CheckoutJobsTest.idle;
import static com.example.ksbk.mybaseproject.My.myorder.CheckoutJobsTest.row;
import static com.example.ksbk.mybaseproject.My.myorder.CheckoutJobsTest.shown;
import static com.example.ksbk.mybaseproject.My.myorder.CheckoutJobsTest.started;
import static com.example.ksbk.mybaseproject.ShopTests.server;
import static com.example.ksbk.mybaseproject.ShopTests.userAct;
import static com.example.ksbk.mybaseproject.ShopTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.My.CommentariesActivity;
import com.example.ksbk.mybaseproject.Pay.NewPayDialog;
import com.example.ksbk.mybaseproject.ShopTests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /** From 我的's order entry, the 待付款 tab lists the orders to pay, newest first; an item opens its detail. */
    @Test
    public void myOrdersAreListedByStatus() throws Exception {
        JSONObject user = buyer();
        JSONObject cancelled = order("101", "1");
        // Moves the creation 16 minutes back, past the 15-minute payment limit, so the list shows
        // the order as cancelled.
        cancelled.put("create_time", cancelled.getLong("create_time") - 16 * 60);
        JSONObject unpaid = order("102", "3", "103", "5");
        // Page 3 opens the main screen on the tab that holds order_tv.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup().get();
        waitFor(() -> main.findViewById(R.id.order_tv) != null);
        main.findViewById(R.id.order_tv).performClick();
        MainOrderActivity orders = Robolectric.buildActivity(MainOrderActivity.class, started(main)).setup().get();
        PayFragment toPay = tab(orders, 0);
        // newest first, each order a section: header, one row a goods line, footer
        waitFor(() -> toPay.recycler.getAdapter().getItemCount() == 7);
        assertEquals("订单号：" + unpaid.get("order_sn"), text(toPay, 0, R.id.fr_order_sn));
        // Position 3 is the unpaid order's footer, after its header and its two goods rows.
        assertEquals("合计：¥82.00", text(toPay, 3, R.id.tv_total_price));
        assertEquals("付款", text(toPay, 3, R.id.tv_price));
        // Position 4 starts the older, cancelled order. Its footer at position 6 shows the status
        // instead of a pay button.
        assertEquals("订单号：" + cancelled.get("order_sn"), text(toPay, 4, R.id.fr_order_sn));
        assertEquals("已取消", text(toPay, 6, R.id.tv_price));
        // Row 1, a goods row, opens the unpaid order's detail with status "0".
        item(toPay.recycler, 1).performClick();
        Intent detail = started(orders);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(unpaid.getString("order_id"), detail.getStringExtra("order_id"));
        assertEquals("0", detail.getStringExtra("status"));
    }

    /** Each tab's button acts on its order: pay from the balance behind the pay password, press, confirm, review. */
    @Test
    public void eachTabsButtonActsOnItsOrder() throws Exception {
        JSONObject user = buyer();
        JSONObject unpaid = order("102", "3");
        // Each helper returns the server's own row, so later changes to status and press show up
        // in these objects.
        JSONObject paid = pay(order("104", "6"));
        JSONObject delivered = deliver(pay(order("105", "7")));
        JSONObject received = pay(order("201", "11"));
        // Marked received right after payment, without any delivery step.
        userAct("order/received_order", new JSONObject().put("order_id", received.get("order_id")));
        MainOrderActivity orders = Robolectric.buildActivity(MainOrderActivity.class).setup().get();

        PayFragment toPay = tab(orders, 0);
        // One order with one goods line (header, row, footer), so position 2 is the footer's pay
        // button.
        waitFor(() -> toPay.recycler.getAdapter().getItemCount() == 3);
        item(toPay.recycler, 2).findViewById(R.id.tv_price).performClick();
        Dialog methods = shown(NewPayDialog.class);
        waitFor(() -> ((RecyclerView) methods.findViewById(R.id.recycler)).getAdapter().getItemCount() == 3);
        idle();
        // Row 2 is the balance method, which asks for the pay password.
        row(methods, R.id.recycler, 2).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the refresh's least time
        ((TextView) shown(com.example.ksbk.mybaseproject.Pay.PayPwdDialog.class).findViewById(R.id.edt)).setText("123456");
        waitFor(() -> unpaid.optInt("status") == 1);
        // 500.00 - 285.00: the order's whole amount comes out of the balance.
        assertEquals("215.00", user.getString("balance"));

        // Switching the pager brings up the next tab, and tab() then waits for its fragment's
        // view.
        orders.<android.support.v4.view.ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        PayFragment toDeliver = tab(orders, 1);
        // The to-deliver tab now holds the order just paid and the one paid through pay(), with 3
        // rows each.
        waitFor(() -> toDeliver.recycler.getAdapter().getItemCount() == 6);
        // Position 2 is the footer of the newest of the two, the order paid through pay(). Its
        // button presses the shop (催单).
        item(toDeliver.recycler, 2).findViewById(R.id.tv_price).performClick();
        waitFor(() -> "催单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, paid.optInt("press"));

        orders.<android.support.v4.view.ViewPager>findViewById(R.id.viewpager).setCurrentItem(2);
        PayFragment toConfirm = tab(orders, 2);
        // Only the delivered order is waiting for confirmation.
        waitFor(() -> toConfirm.recycler.getAdapter().getItemCount() == 3);
        assertEquals("确认收货", text(toConfirm, 2, R.id.tv_price));
        item(toConfirm.recycler, 2).findViewById(R.id.tv_price).performClick();
        waitFor(() -> "收货成功~".equals(ShadowToast.getTextOfLatestToast()));
        // Status 4 is received.
        assertEquals(4, delivered.optInt("status"));

        orders.<android.support.v4.view.ViewPager>findViewById(R.id.viewpager).setCurrentItem(3);
        PayFragment toReview = tab(orders, 3);
        waitFor(() -> toReview.recycler.getAdapter().getItemCount() == 3); // loaded before the receipt above
        assertEquals("去评价", text(toReview, 2, R.id.tv_price));
        item(toReview.recycler, 2).findViewById(R.id.tv_price).performClick();
        // 去评价 starts the review screen with that order's id.
        Intent review = started(orders);
        assertEquals(CommentariesActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(received.getString("order_id"), review.getStringExtra("order_id"));
    }

    /** Scrolling to a tab's end brings the next page after the first ten orders; the last row opens its order. */
    @Test
    public void aTabPagesToItsLastOrder() throws Exception {
        buyer();
        JSONObject oldest = order("101", "1");
        // Twelve single-line unpaid orders, with oldest created first.
        for (int i = 0; i < 11; i++) {
            order("101", "1");
        }
        MainOrderActivity orders = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        PayFragment toPay = tab(orders, 0);
        // The first page holds ten orders of 3 rows each.
        waitFor(() -> toPay.recycler.getAdapter().getItemCount() == 30);
        // Scrolling to the last row and laying it out is what asks for the next page.
        toPay.recycler.scrollToPosition(29);
        item(toPay.recycler, 29);
        // The two remaining orders arrive: 12 × 3 = 36 rows.
        waitFor(() -> toPay.recycler.getAdapter().getItemCount() == 36);
        // Position 34 is the goods row of the twelfth order, the oldest, because lists run newest
        // first.
        item(toPay.recycler, 34).performClick();
        Intent detail = started(orders);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(oldest.getString("order_id"), detail.getStringExtra("order_id"));
    }

    /** MyOrderActivity, the copy of the screen, by its explicit intent: a new user's tab is empty. */
    @Test
    public void theCopyOfMyOrdersSaysATabIsEmpty() throws Exception {
        ShopTests.signIn();
        // A freshly signed-in user has no orders, so the first tab falls back to its empty layout.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        PayFragment toPay = tab(orders, 0);
        waitFor(() -> toPay.layEmpty.getVisibility() == View.VISIBLE);
        assertEquals("您目前还没有此类订单哦~", toPay.tvEmpty.getText().toString());
    }

    /** The detail's action follows the status it was opened with; an unpaid order pays from the balance only. */
    @Test
    public void theDetailActsOnItsOrderByStatus() throws Exception {
        JSONObject user = buyer();
        JSONObject order = order("101", "1");
        // Without an order_id, the detail screen shows an error toast and finishes.
        OrderDetailActivity broken = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("status", "0")).setup().get();
        assertEquals("数据发生异常了~", ShadowToast.getTextOfLatestToast());
        assertTrue(broken.isFinishing());
        // Button labels for statuses -1 to 7, indexed by status + 1.
        String[] labels = {"已取消", "付款", "催单", "催单", "确认收货", "去评价", "已评价", "申请退款中", "已退款"};
        for (int status = -1; status <= 7; status++) {
            // Every detail here is opened on the same order with a different status extra, and
            // that extra alone decides the label.
            assertEquals(labels[status + 1], CheckoutJobsTest.text(detail(order, status), R.id.btn_ensure));
        }

        // The list stays open so that the payment's success broadcast can reload its tab, which is
        // checked after the payment.
        MainOrderActivity orders = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        PayFragment toPay = tab(orders, 0);
        waitFor(() -> toPay.recycler.getAdapter().getItemCount() == 3);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the refresh's least time
        OrderDetailActivity unpaid = detail(order, 0);
        // 88.00 of goods plus the 5.00 fee.
        assertEquals("93.00", CheckoutJobsTest.text(unpaid, R.id.pay_money));
        // The detail screen preselects no method, so the first confirm only shows a toast.
        unpaid.findViewById(R.id.btn_ensure).performClick();
        assertEquals("请选择支付方式，暂仅支持余额支付~`", ShadowToast.getTextOfLatestToast());
        unpaid.findViewById(R.id.pay_way_layout).performClick();
        Dialog methods = shown(NewPayDialog.class);
        waitFor(() -> ((RecyclerView) methods.findViewById(R.id.recycler)).getAdapter().getItemCount() == 3);
        idle();
        // Row 2 is the balance method.
        row(methods, R.id.recycler, 2).performClick();
        unpaid.findViewById(R.id.btn_ensure).performClick();
        // Called again for its side effect: it resets the tabs' pull-to-refresh timings to 0
        // before the broadcast reloads them.
        tab(orders, 0);
        ((TextView) shown(com.example.ksbk.mybaseproject.Pay.PayPwdDialog.class).findViewById(R.id.edt)).setText("123456");
        waitFor(() -> order.optInt("status") == 1);
        // 500.00 - 93.00 = 407.00.
        assertEquals("407.00", user.getString("balance"));
        waitFor(() -> toPay.layEmpty.getVisibility() == View.VISIBLE); // the success broadcast reloads the tab

        // Opened as status 1, so the button presses the shop and the server row's press flag
        // becomes 1.
        OrderDetailActivity paid = detail(order, 1);
        paid.findViewById(R.id.btn_ensure).performClick();
        waitFor(() -> "催单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, order.optInt("press"));
        // Opened as status 3 although the server row is only paid. Confirming receipt still sets
        // the row to status 4.
        OrderDetailActivity delivered = detail(order, 3);
        delivered.findViewById(R.id.btn_ensure).performClick();
        waitFor(() -> "收货成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, order.optInt("status"));
    }

    /** From the detail's 去评价, each item rated and reviewed, one of them anonymously. */
    @Test
    public void anOrdersItemsAreReviewed() throws Exception {
        buyer();
        // Two goods lines of one shop, paid and then marked received, so the detail opened with
        // status 4 offers 去评价.
        JSONObject order = pay(order("101", "1", "102", "4"));
        userAct("order/received_order", new JSONObject().put("order_id", order.get("order_id")));
        OrderDetailActivity detail = detail(order, 4);
        detail.findViewById(R.id.btn_ensure).performClick();
        // The intent that 去评价 started carries the order to the review screen.
        CommentariesActivity review = Robolectric.buildActivity(CommentariesActivity.class, started(detail)).setup().get();
        assertEquals(order.getString("order_sn"), CheckoutJobsTest.text(review, R.id.order_id));
        RecyclerView items = review.findViewById(R.id.recycler);
        View first = item(items, 0);
        View second = item(items, 1);
        ((TextView) first.findViewById(R.id.comment_et)).setText("很新鲜");
        // The second item still has no comment, so the commit is refused.
        review.findViewById(R.id.commit).performClick();
        assertEquals("请输入评论~", ShadowToast.getTextOfLatestToast());

        ((android.widget.RatingBar) first.findViewById(R.id.appraise)).setRating(4);
        ((TextView) second.findViewById(R.id.comment_et)).setText("个头大");
        // Marks only the second item as anonymous.
        second.findViewById(R.id.rb_anonymity).performClick();
        // Lets the click's queued work run before the commit.
        idle();
        review.findViewById(R.id.commit).performClick();
        waitFor(review::isFinishing);
        assertEquals("评论成功~", ShadowToast.getTextOfLatestToast());
        // The review moves the order from 4 to 5.
        assertEquals(5, order.getInt("status"));
        List<JSONObject> reviews = server().data().table("reviews");
        // The commit appended one review per item in row order, so the last row belongs to the
        // second item and the one before it to the first.
        JSONObject carp = reviews.get(reviews.size() - 1);
        JSONObject salmon = reviews.get(reviews.size() - 2);
        // The first item was rated 4 and is not anonymous. The second was never rated, so its
        // score is 0.0.
        assertEquals("101|很新鲜|4.0|0|1", salmon.get("goods_id") + "|" + salmon.get("content") + "|"
                + salmon.get("score") + "|" + salmon.get("is_anonymous") + "|" + salmon.get("goods_type"));
        assertEquals("102|个头大|0.0|1|1", carp.get("goods_id") + "|" + carp.get("content") + "|"
                + carp.get("score") + "|" + carp.get("is_anonymous") + "|" + carp.get("goods_type"));
    }

    /** The detail screen opened as an order list's item opens it, once its order has loaded. */
    static OrderDetailActivity detail(JSONObject order, int status) throws Exception {
        // status is sent as a string extra, as the list items send it.
        Intent intent = new Intent().putExtra("order_id", order.getString("order_id")).putExtra("status", String.valueOf(status));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // shop_name stays empty until the order's data has arrived.
        waitFor(() -> !CheckoutJobsTest.text(detail, R.id.shop_name).isEmpty());
        // Runs work queued by the load, such as re-enabled clicks, before the caller clicks
        // anything.
        idle();
        return detail;
    }

    @After
    public void idleAfter() {
        idle();
    }

    /** A signed-in user with an address, a balance of 500 and the pay password 123456. */
    static JSONObject buyer() throws Exception {
        // The balance is set directly on the server's row.
        JSONObject user = server().data().user(ShopTests.signIn());
        user.put("balance", "500.00");
        userAct("address/add_address", new JSONObject().put("receiver", "王五").put("telephone", "13912345670")
                .put("province", "广东省").put("city", "广州市").put("district", "番禺区").put("address", "市桥街3号"));
        // Asks the server for an SMS code, then reads that code back from the server's data to set
        // the pay password.
        userAct("mobile/verifyCode", new JSONObject().put("is_reg", "0"));
        userAct("user/set_paypwd", new JSONObject().put("password", AesUtil.encrypt("123456"))
                .put("verify", server().data().smsCode(user.getString("mobile"))));
        return user;
    }

    /** An order of cart lines (goods, spec, goods, spec, ...) of one shop, placed as checkout places it. */
    static JSONObject order(String... lines) throws Exception {
        JSONArray ids = new JSONArray();
        // Reads lines in pairs of goods id and spec, so an odd count runs past the end of the
        // array.
        for (int i = 0; i < lines.length; i += 2) {
            userAct("cart/addCart", new JSONObject().put("goods_id", lines[i]).put("property", lines[i + 1]));
        }
        // Takes every line of the cart's first shop group, so all the lines should come from one
        // shop.
        JSONArray cart = userAct("cart/cart", new JSONObject()).getJSONArray("list").getJSONObject(0).getJSONArray("cart_goods");
        for (int i = 0; i < cart.length(); i++) {
            ids.put(cart.getJSONObject(i).get("id"));
        }
        // Uses the first address on file.
        String address = userAct("address/address_list", new JSONObject()).getJSONArray("list").getJSONObject(0).getString("id");
        // A remark of "{}" sends no per-shop remarks, and marking_time is the current time in
        // seconds.
        JSONObject paylog = userAct("order/generateOrder", new JSONObject().put("cart_id", ids)
                .put("address_id", address).put("remark", "{}").put("marking_time", System.currentTimeMillis() / 1000));
        List<JSONObject> all = server().data().table("orders");
        // The order just generated is the table's last row, and the paylog_id check ties it to
        // this call.
        JSONObject order = all.get(all.size() - 1);
        assertEquals(paylog.getString("paylog_id"), order.getString("paylog_id"));
        return order;
    }

    static JSONObject pay(JSONObject order) throws Exception {
        // Pays with pay_id 3 using the pay password that buyer() set, so buyer() must run first.
        userAct("payment/gopay", new JSONObject().put("paylog_id", order.get("paylog_id")).put("pay_id", "3")
                .put("pay_password", AesUtil.encrypt("123456")));
        return order;
    }

    /** A delivery person takes the order and brings it. */
    static JSONObject deliver(JSONObject order) throws Exception {
        // A second user becomes the delivery person: the server row is flagged is_deliveryman
        // before the login.
        String mobile = ShopTests.newUser("secret1");
        server().data().user(mobile).put("is_deliveryman", 1);
        JSONObject login = ShopTests.act("login/login", new JSONObject().put("username", mobile)
                .put("password", AesUtil.encrypt("secret1")).put("client_type", 1));
        // The order is grabbed and then delivered, in that order, using the delivery person's
        // token.
        for (String act : new String[]{"order/grab_order", "order/delivery_order"}) {
            ShopTests.act(act, new JSONObject().put("user_id", login.get("user_id")).put("token", login.get("token"))
                    .put("order_id", order.get("order_id")));
        }
        return order;
    }

    /**
     * Fragments are matched by their position argument, not by their order in the manager. The
     * wait lasts until that tab's view exists.
     */
    static PayFragment tab(FragmentActivity activity, int position) {
        PayFragment[] found = new PayFragment[1];
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PayFragment && fragment.getView() != null) {
                    // every tab's pull-to-refresh header moves and ends at once (a broadcast refreshes
                    // them all): the paused clock would never end its scroll
                    PayFragment tab = (PayFragment) fragment;
                    tab.ptr.setLoadingMinTime(0);
                    tab.ptr.setDurationToClose(0);
                    tab.ptr.setDurationToCloseHeader(0);
                    if (fragment.getArguments().getInt("position") == position) {
                        found[0] = tab;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The list's row at this adapter position, laid out. */
    static View item(RecyclerView list, int position) {
        waitFor(() -> {
            // Measures and lays out at a fixed 480 × 4000 on every poll, because rows that arrive
            // later only get holders after a layout. A row beyond that height needs a scroll
            // first.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(PayFragment tab, int position, int id) {
        // Goes through item(), so the row at that position is laid out before its text is read.
        return ((TextView) item(tab.recycler, position).findViewById(id)).getText().toString();
    }
}

/*
 * Robolectric tests that drive a market's shop list, the shop page's inline camera and the
 * full-screen HiCameraActivity against the shared test server from ShopTests. The camera's
 * password comes from the system property velrevia.password. Each test sets that property before a
 * camera page starts, and tearDown clears it. The state helper reads a page's private camera field
 * by reflection, so tests can wait for the session's connect state: 4 when connected, 3 after a
 * wrong password and 0 once the page has stopped. Work from the session and the server arrives on
 * other threads, so the tests poll with waitFor and idle the main looper before they check any
 * view.
 */
package com.example.ksbk.mybaseproject.Main;

import static com.example.ksbk.mybaseproject.ShopTests.act;
import static com.example.ksbk.mybaseproject.ShopTests.server;
import static com.example.ksbk.mybaseproject.ShopTests.signIn;
import static com.example.ksbk.mybaseproject.ShopTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.Address.AddressActivity;
import com.example.ksbk.mybaseproject.Bean.MarketDetailBean;
import com.example.ksbk.mybaseproject.Bean.market.ProductBean;
import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.UI.SelectGoodDialog;
import com.example.ksbk.mybaseproject.UI.VedioPayDialog;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.google.gson.Gson;
import com.velrevia.control.CameraSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** A shop's camera, inline and full screen, and buying its video goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CameraJobsTest {

    /**
     * Shared setup from ShopTests, run before every test in this class.
     */
    @Before
    public void clicksOn() throws Exception {
        ShopTests.clicksOn();
    }

    @After
    public void tearDown() {
        // Without this, a password set by one test would still be read by the camera of the next
        // test in the same JVM.
        System.clearProperty("velrevia.password");
    }

    private static boolean logged(String text) {
        // Compares the whole message for equality, so a log line that only contains the text does
        // not count.
        return ShadowLog.getLogsForTag("baseprojectlib").stream().anyMatch(l -> text.equals(l.msg));
    }

    /** The connection state of the page's own camera session. */
    private static int state(Activity page) {
        try {
            // getDeclaredField searches only the page's own class, not its superclasses; if the
            // field is renamed or moved up, every state check fails with an AssertionError.
            Field camera = page.getClass().getDeclaredField("camera");
            camera.setAccessible(true);
            return ((CameraSession) camera.get(page)).getConnectState();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void touch(View view, int action) {
        // The down time and the event time are both now, at (0,0) with no meta state. The view
        // gets a real dispatch, so its touch listener runs as it would for a finger.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    @Test
    public void marketShopWatchesItsCameraInlineAndFullScreenAndTalks() throws Exception {
        // No signIn here. The goods request at the end of this test is therefore made signed out,
        // which is why it leads to the login screen.
        server();
        // A plain host activity whose only job is to record the intent that
        // MarketDetialActivity.start builds.
        Activity markets = Robolectric.buildActivity(Activity.class).setup().get();
        MarketDetialActivity.start(markets, "1", "东湖海鲜市场", "0", 0);
        MarketDetialActivity market = Robolectric.buildActivity(MarketDetialActivity.class,
                shadowOf(markets).getNextStartedActivity()).setup().get();
        RecyclerView shops = market.findViewById(R.id.recycler);
        // The shop rows load asynchronously, and position 0 must be bound before its item can be
        // clicked.
        waitFor(() -> shops.findViewHolderForAdapterPosition(0) != null);
        shops.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(market).getNextStartedActivity();
        // the shop's camera accepts the password its row carries
        System.setProperty("velrevia.password", ((MarketDetailBean) open.getSerializableExtra("marketDetailBean")).getPassword());

        // setup runs create, start and resume, so the shop page's camera session starts here.
        ActivityController<ShopDetailActivity> shopPage = Robolectric.buildActivity(ShopDetailActivity.class, open).setup();
        ShopDetailActivity shop = shopPage.get();
        // the session's thread has handed state 4 to the screen
        waitFor(() -> ShadowLog.getLogsForTag("CameraSession").stream().anyMatch(l -> l.msg.endsWith("mConnectState4")));
        // Runs the state change the session posted to the main thread, so the visibility checks
        // below see it.
        shadowOf(Looper.getMainLooper()).idle();
        // Connected means the live view is shown and the still image is hidden.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.himonitor).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.himonitor_img).getVisibility());

        shop.findViewById(R.id.layout_vedio).performClick();
        Intent full = shadowOf(shop).getNextStartedActivity();
        // Pausing and stopping the shop page makes its still image visible again. That change
        // arrives later, so it is polled for instead of asserted at once.
        shopPage.pause().stop();
        waitFor(() -> shop.findViewById(R.id.himonitor_img).getVisibility() == View.VISIBLE);

        ActivityController<HiCameraActivity> cameraPage = Robolectric.buildActivity(HiCameraActivity.class, full).setup();
        HiCameraActivity camera = cameraPage.get();
        View mic = camera.findViewById(R.id.mic_phone);
        // The full-screen page owns a separate session and has to reach state 4 by itself.
        waitFor(() -> state(camera) == 4);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the session's thread hands the state to the screen
        assertEquals(View.VISIBLE, camera.findViewById(R.id.himonitor).getVisibility());
        touch(mic, MotionEvent.ACTION_DOWN);
        // Asserted right after each touch event, so the start and stop messages must be logged
        // during touch dispatch itself.
        assertTrue(logged("开始说话"));
        touch(mic, MotionEvent.ACTION_UP);
        assertTrue(logged("停止说话"));
        camera.findViewById(R.id.pay_layout).performClick(); // 购买: the shop's video goods to pick from
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectGoodDialog);
        // its goods answer to a signed-out user opens the login screen, before the next test signs in
        waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);
        // This action names the login screen, which the signed-out goods request starts.
        assertEquals("com.gartarex.caipu.kkk_activity_login", shadowOf(camera).getNextStartedActivity().getAction());

        cameraPage.pause().stop();
        // Stopping the full-screen page takes its session back to state 0.
        assertEquals(0, state(camera));
    }

    /**
     * HiCameraActivity as its explicit intent starts it, for shop 1 whose camera's password is cam001,
     * with its goods 三文鱼 for the video-goods mode (type 0).
     */
    private static ActivityController<HiCameraActivity> cameraPage(int type, String password) {
        // The camera always accepts cam001 here, whatever password the bean carries. Any other
        // password argument therefore fails to connect.
        System.setProperty("velrevia.password", "cam001");
        // Gson's lenient parsing accepts the unquoted names and single quotes. The password field
        // is the only part that changes between tests.
        MarketDetailBean bean = new Gson().fromJson("{shop_id:'1',shop_name:'阿强海鲜档',image:'Uploads/shop/1.png',"
                + "uid:'FFFF-000001-AAAAA',username:'admin',password:'" + password + "'}", MarketDetailBean.class);
        ProductBean goods = new Gson().fromJson("{id:'101',goods_name:'三文鱼',price:'88.00'}", ProductBean.class);
        // With type 0 the pay button opens the amount dialog for the goods extra directly. With
        // type 1 it first shows a list of the shop's goods.
        return Robolectric.buildActivity(HiCameraActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HiCameraActivity.class).putExtra("type", type).putExtra("shopBean", bean).putExtra("bean", goods)).setup();
    }

    @Test
    public void videoGoodsModeAsksTheAmountForItsOwnGoods() {
        ActivityController<HiCameraActivity> page = cameraPage(0, "cam001");
        page.get().findViewById(R.id.pay_layout).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof VedioPayDialog && pay.isShowing());
        // The amount dialog is titled with the name from the goods bean passed as the "bean"
        // extra.
        assertEquals("三文鱼", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        page.pause().stop();
    }

    @Test
    public void aWrongCameraPasswordShowsTheShopImage() {
        HiCameraActivity camera = cameraPage(0, "guess").get();
        // "guess" is not cam001, so the session stops at state 3 instead of 4.
        waitFor(() -> state(camera) == 3);
        shadowOf(Looper.getMainLooper()).idle();
        // On failure the shop image replaces the live view and the loading dialog is dismissed.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.himonitor).getVisibility());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void videoGoodsAreBoughtByAmountToTheDefaultAddress() throws Exception {
        // Signs in and keeps the server's id for this user, which is later used to find the order
        // it placed.
        String user = server().data().user(signIn()).optString("id");
        ActivityController<HiCameraActivity> page = cameraPage(1, "cam001");
        HiCameraActivity camera = page.get();
        camera.findViewById(R.id.pay_layout).performClick();
        Dialog select = ShadowDialog.getLatestDialog();
        RecyclerView goods = select.findViewById(R.id.recycler);
        waitFor(() -> goods.findViewHolderForAdapterPosition(0) != null);
        // Picking the first listed goods replaces the list with the amount dialog, which becomes
        // the latest dialog.
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.button).performClick();
        // An empty amount is refused with a toast straight away, before any request is sent.
        assertEquals("请输入购买金额~", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) pay.findViewById(R.id.edt)).setText("20");
        pay.findViewById(R.id.button).performClick();
        // With an amount of 20 but no default address, the order is refused and the address screen
        // is started.
        waitFor(() -> "您还没有设置默认收货地址~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(AddressActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());

        Context c = RuntimeEnvironment.getApplication();
        // Creates the default address straight on the server, using the id and token the app
        // stored at sign-in, without going through the address screen.
        act("address/add_address", new JSONObject().put("user_id", PrefsUtil.getInstance(c).getString("id"))
                .put("token", PrefsUtil.getInstance(c).getString("token")).put("receiver", "李四")
                .put("telephone", "13900000000").put("address", "东湖路1号").put("is_default", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is shown again before the second attempt.
        pay.show();
        pay.findViewById(R.id.button).performClick();
        waitFor(() -> "下单成功~".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = server().data().table("orders").stream().filter(o -> o.optString("user_id").equals(user)).findFirst().get();
        // The amount 20 entered by the user is stored with two decimals, and the order uses the
        // default address added above.
        assertEquals("20.00", order.optString("goods_amount"));
        assertEquals("东湖路1号", order.optString("address"));
        page.pause().stop();
    }
}

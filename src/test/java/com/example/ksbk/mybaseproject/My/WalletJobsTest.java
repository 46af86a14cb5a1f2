/*
 * Drives the wallet screens end to end under Robolectric against the stub server behind ShopTests.
 * Each test signs in, seeds or reads server rows through data(), opens an activity, types and
 * clicks, then checks the toast, the text on screen and the rows the server stored. frames moves
 * the shadow clock one frame at a time and drains the main looper, so clock-driven animation and
 * posted work can run; the @After hook uses it to let a second of frames pass after each test.
 * where, type, text, myTab, myInfo and pointsList are lookup helpers, and withdraw drives the
 * pay-password dialog. Writes to user rows are made inside synchronized(data()).
 */
package com.example.ksbk.mybaseproject.My;

import static com.example.ksbk.mybaseproject.ShopTests.click;
import static com.example.ksbk.mybaseproject.ShopTests.follow;
import static com.example.ksbk.mybaseproject.ShopTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.My.integral.IntegralActivity;
import com.example.ksbk.mybaseproject.My.integral.WalletPayActivity;
import com.example.ksbk.mybaseproject.My.myorder.ChangePayPwdActivity;
import com.example.ksbk.mybaseproject.My.wallet.WalletMainActivity;
import com.example.ksbk.mybaseproject.ShopTests;
import com.gartarex.caipu.R;
import com.gartarex.caipu.wxapi.WXPayEntryActivity;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Data;

/** The wallet jobs: balance and records, recharge, withdrawal, points, real name and Alipay, pay password. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Before
    public void clicksOn() throws Exception {
        ShopTests.clicksOn();
    }

    /** Lets a second of frames pass, so ButterKnife's click flag and any header animation settle. */
    @After
    public void settle() throws Exception {
        // The mark is on the shadow clock, which only frames moves, so this runs 63 frames of 16
        // ms (1000 / 16 rounded up past the mark), not a wall-clock second.
        long end = SystemClock.uptimeMillis() + 1000;
        frames(() -> SystemClock.uptimeMillis() > end);
    }

    private static Data data() {
        return ShopTests.server().data();
    }

    /**
     * Scans the whole table and compares optString values as text, so a numeric field such as an
     * id must be passed in its string form, as the tests do with optString("id").
     */
    private static List<JSONObject> where(String table, String field, String value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : data().table(table)) {
            if (row.optString(field).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Casts to TextView, so the id must name a TextView or one of its subclasses such as EditText;
     * anything else throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The "my" tab, as the main screen shows it. */
    private static MainActivity myTab() {
        // setup runs the activity through create, start and resume, so the tab's views exist when
        // this returns.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup().get();
    }

    /**
     * Waits while the screen runs frames: the pull-to-refresh header animates by the clock, which
     * under Robolectric stands still unless a test moves it, so it is moved a frame at a time.
     */
    private static void frames(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps 10 ms of real time so work on other threads can post back, moves the
        // shadow clock one 16 ms frame, then runs what is due; done is checked only after a pass,
        // so at least one frame always passes.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        do {
            // The 10-second limit is real time, so a condition that never holds fails the test
            // instead of hanging it.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // The cap of 1000 tasks per frame stops a task that keeps reposting itself from
            // trapping the loop inside one frame.
            for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        } while (!done.getAsBoolean());
    }

    /** Today's date, as a wallet row shows it. */
    private static String today() {
        // %tF gives the ISO year-month-day form of the device's current date in the default time
        // zone.
        return String.format("%tF", new java.util.Date());
    }

    /** The balance and its records, a second page when the list is scrolled, reloaded on return. */
    @Test
    public void walletShowsBalanceAndRecordsAndReloadsOnReturn() throws Exception {
        String mobile = ShopTests.signIn();
        // The balance is credited before the wallet opens, so its first load must show 250.00 and
        // one record.
        data().topUp(mobile, 250);
        MainActivity main = myTab();
        main.findViewById(R.id.layout_purse).performClick();
        // Built from the intent the click started, so whatever extras the my tab put on it reach
        // the wallet.
        ActivityController<WalletMainActivity> controller = Robolectric.buildActivity(WalletMainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        WalletMainActivity wallet = controller.get();
        RecyclerView list = wallet.findViewById(R.id.recycler);
        frames(() -> "250.00".equals(text(wallet, R.id.tv_money)));
        // One record plus the footer row that ends the list.
        assertEquals(Arrays.asList("充值 " + today() + " ＋250.00", "没有更多了"), rows(list));

        // Eleven more credits give 261.00 and twelve records; with the footer that is the 13 rows
        // waited for below.
        for (int i = 0; i < 11; i++) {
            data().topUp(mobile, 1);
        }
        // Moves the shadow clock two seconds before the pause and resume that make the wallet
        // reload on return.
        long back = SystemClock.uptimeMillis() + 2000;
        frames(() -> SystemClock.uptimeMillis() > back);
        controller.pause().resume();
        frames(() -> "261.00".equals(text(wallet, R.id.tv_money)));
        frames(() -> rows(list).size() == 13 && rows(list).get(12).equals("没有更多了"));
        // Records are listed newest first, so a 1.00 credit leads and the 250.00 one is the
        // twelfth, just above the footer.
        assertEquals("充值 " + today() + " ＋1.00", rows(list).get(0));
        assertEquals("充值 " + today() + " ＋250.00", rows(list).get(11));
        // back + 4000 lies six seconds of shadow clock past where back was taken, letting any
        // header animation finish before the @After hook.
        frames(() -> SystemClock.uptimeMillis() > back + 4000);
    }

    /** A recharge makes a pay log for the amount typed and goes to Alipay or WeChat, which leave it unpaid. */
    @Test
    public void rechargesThroughAlipayAndWeChat() throws Exception {
        String mobile = ShopTests.signIn();
        WalletMainActivity wallet = Robolectric.buildActivity(WalletMainActivity.class).setup().get();
        wallet.findViewById(R.id.rl_pay).performClick();
        WalletPayActivity pay = follow(wallet, WalletPayActivity.class);
        // A comma decimal is refused on the client, and no pay log reaches the server.
        type(pay, R.id.edt, "12,5");
        assertEquals("输入不合法，请重新输入~", click(pay, R.id.zhifubao));
        assertTrue(where("paylogs", "user_id", data().user(mobile).optString("id")).isEmpty());

        type(pay, R.id.edt, "12.5");
        pay.findViewById(R.id.zhifubao).performClick();
        // Waits for both the screen to close and the result broadcast, since either may come
        // first.
        ShopTests.waitFor(() -> pay.isFinishing() && !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        // The default of true means this passes only if the extra is present and false: the
        // payment was not completed.
        assertFalse(result.getBooleanExtra("com.gartarex.caipukey_result", true));
        JSONObject paylog = where("paylogs", "user_id", data().user(mobile).optString("id")).get(0);
        assertEquals("12.50", paylog.getString("amount"));
        assertFalse(paylog.getBoolean("paid"));
        // optDouble falls back to 0 when the field is absent, so an unpaid recharge must leave the
        // balance at zero or unset.
        assertEquals(0, data().user(mobile).optDouble("balance", 0), 0);

        wallet.findViewById(R.id.rl_pay).performClick();
        WalletPayActivity weChat = follow(wallet, WalletPayActivity.class);
        type(weChat, R.id.edt, "20");
        weChat.findViewById(R.id.weixin).performClick();
        // The WeChat path passes through WXPayEntryActivity, and its result is the second
        // broadcast, index 1.
        follow(weChat, WXPayEntryActivity.class);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(1)
                .getBooleanExtra("com.gartarex.caipukey_result", true));
        assertFalse(where("paylogs", "user_id", data().user(mobile).optString("id")).get(1).getBoolean("paid"));
    }

    /** The first withdrawal asks for a pay password, the next one is paid out behind it. */
    @Test
    public void withdrawsBehindThePayPassword() throws Exception {
        String mobile = ShopTests.signIn();
        data().topUp(mobile, 80);
        synchronized (data()) {
            data().user(mobile).put("zfb", "me@alipay.example");
        }
        WalletMainActivity wallet = Robolectric.buildActivity(WalletMainActivity.class).setup().get();
        // Waits until the balance has loaded, because the withdrawal screen is handed the amount
        // shown here.
        frames(() -> "80.00".equals(text(wallet, R.id.tv_money)));
        wallet.findViewById(R.id.rl_withdraw).performClick();
        GetDepositActivity deposit = follow(wallet, GetDepositActivity.class);
        assertEquals("80.00", text(deposit, R.id.tv_money));
        type(deposit, R.id.et_money, "30");
        deposit.findViewById(R.id.btn_confirm).performClick();
        // No pay password exists yet, so confirming goes to the screen that sets one instead of
        // opening the dialog.
        ChangePayPwdActivity set = follow(deposit, ChangePayPwdActivity.class);
        // The checks come in a fixed order: six digits first, then a code, and the code is sent
        // only on request.
        assertEquals("请输入六位完整密码", click(set, R.id.btn_ensure));
        type(set, R.id.pwd_edt, "123456");
        assertEquals("请输入验证码~", click(set, R.id.btn_ensure));
        assertEquals("验证码已发送", click(set, R.id.send_security));
        type(set, R.id.login_security, data().smsCode(mobile));
        assertEquals("设置支付密码成功", click(set, R.id.btn_ensure));
        assertTrue(set.isFinishing());
        // Compared by encrypting the expected value again, so the assertion relies on
        // AesUtil.encrypt giving the same output for the same input.
        assertEquals(AesUtil.encrypt("123456"), data().user(mobile).optString("pay_password"));

        // A wrong password leaves the balance as it was.
        assertEquals("支付密码输入错误~", withdraw(deposit, "654321"));
        assertEquals("80.00", data().user(mobile).optString("balance"));
        withdraw(deposit, "123456");
        ShopTests.waitFor(deposit::isFinishing);
        // 80 minus the 30 typed leaves 50.00, and the withdrawal row carries the bound account and
        // the 30.00.
        assertEquals("50.00", data().user(mobile).optString("balance"));
        assertEquals("30.00", where("withdrawals", "zfb", "me@alipay.example").get(0).optString("money"));
    }

    /** Confirms the amount typed, enters the pay password in the dialog and returns the toast, if any. */
    private static String withdraw(GetDepositActivity deposit, String password) {
        // Clears the last dialog so the wait below sees only the one this confirm opens, and idles
        // the looper so earlier posted work cannot show up afterwards.
        ShadowDialog.reset();
        shadowOf(Looper.getMainLooper()).idle();
        deposit.findViewById(R.id.btn_confirm).performClick();
        ShopTests.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Reset only once the dialog is up, so the toast returned can only come from entering the
        // password.
        ShadowToast.reset();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt)).setText(password);
        // Nothing is pressed after the text is set, so the dialog acts on the text itself; a null
        // result means the screen closed without a toast.
        ShopTests.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || deposit.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** The withdrawal's own checks, then one the server makes (no Alipay account bound). */
    @Test
    public void withdrawalChecks() throws Exception {
        String mobile = ShopTests.signIn();
        // Without a money extra the screen shows 0.00, so any amount is refused as more than the
        // balance.
        GetDepositActivity none = Robolectric.buildActivity(GetDepositActivity.class).setup().get();
        assertEquals("0.00", text(none, R.id.tv_money));
        type(none, R.id.et_money, "1");
        assertEquals("余额不足", click(none, R.id.btn_confirm));

        GetDepositActivity rich = Robolectric.buildActivity(GetDepositActivity.class,
                new Intent().putExtra("money", "1000.50")).setup().get();
        // Filling in the whole 1000.50 is refused as out of range, and the field stays empty.
        assertEquals("超过提现范围", click(rich, R.id.all_money));
        assertEquals("", text(rich, R.id.et_money));

        data().topUp(mobile, 600);
        synchronized (data()) {
            data().user(mobile).put("pay_password", AesUtil.encrypt("111111"));
        }
        GetDepositActivity deposit = Robolectric.buildActivity(GetDepositActivity.class,
                new Intent().putExtra("money", "600.00")).setup().get();
        // An empty amount is refused before any password is asked for.
        assertEquals("金额输入不合法，请重新输入金额", click(deposit, R.id.btn_confirm));
        deposit.findViewById(R.id.all_money).performClick();
        assertEquals("600.00", text(deposit, R.id.et_money));
        // Every client check passes here, and the refusal comes from the server because no Alipay
        // account is bound; the balance stays at 600.00.
        assertEquals("请先绑定支付宝", withdraw(deposit, "111111"));
        assertFalse(deposit.isFinishing());
        assertEquals("600.00", data().user(mobile).optString("balance"));
    }

    /** The points records of each tab, coloured by type. */
    @Test
    public void pointsByPeriodColouredByType() throws Exception {
        String mobile = ShopTests.signIn();
        synchronized (data()) {
            JSONObject user = data().user(mobile);
            long now = System.currentTimeMillis() / 1000;
            // Each triple is type, points and days ago, giving records 60, 20 and 0 days old.
            for (int[] p : new int[][]{{1, 5, 60}, {2, 7, 20}, {3, 9, 0}}) {
                data().table("points").add(new JSONObject().put("user_id", user.getInt("id")).put("type", String.valueOf(p[0]))
                        .put("integration", p[1]).put("time", now - p[2] * 86400L));
            }
            // 21 is 5 + 7 + 9, the sum of the seeded records, which the my tab and the points
            // screen must both show.
            user.put("integral", "21");
        }
        MainActivity main = myTab();
        ShopTests.waitFor(() -> text(main, R.id.member_integral).contains("21"));
        main.findViewById(R.id.layout_member_integral).performClick();
        IntegralActivity points = follow(main, IntegralActivity.class);
        assertEquals("21", text(points, R.id.tv_sum));
        ViewPager pager = points.findViewById(R.id.viewpager);
        // Each tab covers a longer span: tab 1 has only today's record, tab 2 adds the one 20 days
        // old, tab 3 adds the one 60 days old, and tab 0 has all three; rows are newest first.
        String[] expected = {"消费 9 积分抽奖 7 充值 5", "消费 9", "消费 9 积分抽奖 7", "消费 9 积分抽奖 7 充值 5"};
        for (int tab = 0; tab < 4; tab++) {
            pager.setCurrentItem(tab);
            RecyclerView list = pointsList(points, tab);
            ShopTests.waitFor(() -> rows(list).size() > 1);
            StringBuilder shown = new StringBuilder();
            // The last row is the footer, so it is dropped, and each record is reduced to its
            // first cell, the type label, and its third, the points.
            for (String row : rows(list).subList(0, rows(list).size() - 1)) {
                String[] cells = row.split(" ");
                shown.append(' ').append(cells[0]).append(' ').append(cells[2]);
            }
            assertEquals(expected[tab], shown.toString().trim());
        }
        // Tab 3 lists types 3, 2 and 1 in that order, so type 3 must be red, type 2 blue and type
        // 1 green; getChildAt assumes all three rows are laid out.
        int[] colours = {Color.RED, Color.BLUE, Color.GREEN};
        RecyclerView quarter = pointsList(points, 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(colours[i], ((TextView) quarter.getChildAt(i).findViewById(R.id.tv_type)).getCurrentTextColor());
        }
    }
    /**
     * Opens the info screen the way a user does, from the my tab.
     */
    private static MyInfoActivity myInfo() {
        MainActivity main = myTab();
        main.findViewById(R.id.layout_info).performClick();
        return follow(main, MyInfoActivity.class);
    }

    /** Verifies the real name, then binds an Alipay account with an SMS code. */
    @Test
    public void verifiesRealNameAndBindsAlipay() throws Exception {
        String mobile = ShopTests.signIn();
        MyInfoActivity info = myInfo();
        info.findViewById(R.id.layout_validation).performClick();
        NameValidationActivity names = follow(info, NameValidationActivity.class);
        // The verified state is loaded after the screen opens, so the test waits for it.
        ShopTests.waitFor(() -> "未验证".equals(text(names, R.id.tv_validation)));
        names.findViewById(R.id.layout_validation).performClick();
        // The screen starts validation for a result; it is rebuilt from the same intent so the
        // result can be delivered back below.
        Intent asked = shadowOf(names).getNextStartedActivityForResult().intent;
        ValidationActivity validation = Robolectric.buildActivity(ValidationActivity.class, asked).setup().get();
        type(validation, R.id.edt_name, "张三");
        type(validation, R.id.edt_code, "11010519491231002X");
        assertEquals("实名验证成功~", click(validation, R.id.ensure));
        assertTrue(validation.isFinishing());
        assertEquals("11010519491231002X", data().user(mobile).optString("card_no"));
        // The result code is handed back by hand, because activities built separately are not
        // linked by Robolectric.
        shadowOf(names).receiveResult(asked, shadowOf(validation).getResultCode(), null);
        assertEquals("已验证", text(names, R.id.tv_validation));

        type(names, R.id.edt_zhi, "me@alipay.example");
        type(names, R.id.edt_zhi1, "me@alipay.exampel");
        // Two different account entries are refused before any code is asked for.
        assertEquals("两次支付宝账号不一致~", click(names, R.id.sure));
        assertEquals("验证码已发送", click(names, R.id.get_code));
        type(names, R.id.edt_zhi1, "me@alipay.example");
        type(names, R.id.code, data().smsCode(mobile));
        names.findViewById(R.id.sure).performClick();
        // The screen marks a finished binding by disabling the account field.
        ShopTests.waitFor(() -> !names.findViewById(R.id.edt_zhi).isEnabled());
        assertEquals("me@alipay.example", data().user(mobile).optString("zfb"));

        // A fresh screen must load both the verified state and the bound account from the server,
        // locked and with the confirm button gone.
        NameValidationActivity again = Robolectric.buildActivity(NameValidationActivity.class).setup().get();
        ShopTests.waitFor(() -> "已验证".equals(text(again, R.id.tv_validation)) && !again.findViewById(R.id.edt_zhi).isEnabled());
        assertEquals("me@alipay.example", text(again, R.id.edt_zhi));
        assertEquals(View.GONE, again.findViewById(R.id.sure).getVisibility());
    }

    /** The old pay password is checked before a new one is set with an SMS code. */
    @Test
    public void changesPayPassword() throws Exception {
        String mobile = ShopTests.signIn();
        synchronized (data()) {
            data().user(mobile).put("pay_password", AesUtil.encrypt("111111"));
        }
        MyInfoActivity info = myInfo();
        info.findViewById(R.id.layout_update_pay_pwd).performClick();
        UpdatePwdActivity update = follow(info, UpdatePwdActivity.class);
        assertEquals("请输入旧密码", click(update, R.id.ensure_btn));
        type(update, R.id.old_pwd_edt, "222222");
        // A wrong old password gives a toast and must not move on to the next screen.
        assertEquals("密码输入错误，请输入正确密码~", click(update, R.id.ensure_btn));
        assertNull(shadowOf(update).getNextStartedActivity());
        type(update, R.id.old_pwd_edt, "111111");
        update.findViewById(R.id.ensure_btn).performClick();
        ChangePayPwdActivity change = follow(update, ChangePayPwdActivity.class);
        // Reached through the old-password check, the screen asks for a new password, and the same
        // code and save steps follow.
        assertEquals("请输入新密码", text(change, R.id.tv));
        assertEquals("验证码已发送", click(change, R.id.send_security));
        type(change, R.id.pwd_edt, "333333");
        type(change, R.id.login_security, data().smsCode(mobile));
        assertEquals("修改支付密码成功", click(change, R.id.btn_ensure));
        assertTrue(change.isFinishing());
        assertEquals(AesUtil.encrypt("333333"), data().user(mobile).optString("pay_password"));
    }

    /**
     * getView is used without a null check, so the page for the tab must already have been
     * created, which the caller ensures by making it current first.
     */
    private static RecyclerView pointsList(IntegralActivity points, int tab) {
        ViewPager pager = points.findViewById(R.id.viewpager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return page.getView().findViewById(R.id.recycler);
    }
}

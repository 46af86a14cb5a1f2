/*
 * Drives the account screens under Robolectric against a stub server reached through ShopTests.
 * Each test checks what the UI shows (messages, started and finishing activities) and the state
 * left behind: rows in the server's Data and the login flags and tokens kept in PrefsUtil. A test
 * fills fields with type, clicks, and uses follow to build the activity that the click started.
 * ShopTests.waitFor blocks until the effect of a background request shows. Phone numbers are made
 * unique from System.nanoTime, so tests that share the server's data don't collide.
 */
package com.example.ksbk.mybaseproject.AccountOperate;

import static com.example.ksbk.mybaseproject.ShopTests.click;
import static com.example.ksbk.mybaseproject.ShopTests.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.My.MyInfoActivity;
import com.example.ksbk.mybaseproject.ShopTests;
import com.gartarex.caipu.R;
import com.gartarex.caipu.wxapi.WXEntryActivity;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Data;

/** The account jobs: log in (own and third-party), register, forgotten and changed password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void clicksAgain() throws Exception {
        ShopTests.clicksOn();
    }

    @After
    public void idle() {
        // Runs whatever the test left queued on the main looper, so posted work doesn't spill into
        // the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PrefsUtil prefs() {
        // Holds the login state the tests assert on: isLogin, id, token and rongcloudToken.
        return PrefsUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    private static Data data() {
        // Used to read back rows the screens wrote and the SMS codes the server issued.
        return ShopTests.server().data();
    }

    /**
     * The view is cast without a check, so the id must name an EditText in a's layout.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The login screen, as any screen that needs a user opens it. */
    private static LoginActivity loginScreen() {
        // setup() takes the activity through create, start and resume, so its views can be looked
        // up at once.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The "my" tab, whose profile row opens the login screen, or the profile once logged in. */
    private static MainActivity myTab() {
        // The "page" extra of 3 is what starts MainActivity on this tab.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup().get();
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        // Creates a server user with this password and returns the mobile number used to log in.
        String mobile = ShopTests.newUser("pass123");
        MainActivity main = myTab();
        // Nobody is logged in yet, so the profile row leads to LoginActivity rather than to the
        // profile.
        main.findViewById(R.id.layout_info).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.login_username, mobile);
        type(login, R.id.login_password, "wrong");
        // A wrong password gives an error message, leaves isLogin false and keeps the screen open
        // for another try.
        assertEquals("用户名或密码错误", click(login, R.id.login));
        assertFalse(prefs().getBoolean("isLogin", false));

        type(login, R.id.login_password, "pass123");
        login.findViewById(R.id.login).performClick();
        // The successful path is checked by waiting for the screen to finish, because the login
        // answer arrives asynchronously.
        ShopTests.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        JSONObject user = data().user(mobile);
        assertTrue(prefs().getBoolean("isLogin", false));
        assertEquals(user.optString("id"), prefs().getString("id", ""));
        assertEquals(user.optString("token"), prefs().getString("token", ""));
        // Each value the server holds for the user is copied into prefs. The server's rcloud_token
        // key is stored locally as rongcloudToken.
        assertEquals(user.optString("rcloud_token"), prefs().getString("rongcloudToken", ""));
    }

    @Test
    public void thirdPartyLoginWithoutUsernameGoesOnToRegister() throws Exception {
        LoginActivity login = loginScreen();
        // testAnswer is a static hook that the QQ login returns as its answer. An openid made from
        // nanoTime cannot match an earlier user.
        Tencent.testAnswer = new JSONObject().put("openid", "qq" + System.nanoTime()).put("access_token", "at");
        try {
            login.findViewById(R.id.login_qq).performClick();
        } finally {
            // Cleared in finally, so a failing click cannot leave the hook set for later tests.
            Tencent.testAnswer = null;
        }
        // An openid with no phone bound leads to RegisterFirstActivity, which carries the openid
        // as an extra.
        RegisterFirstActivity register = follow(login, RegisterFirstActivity.class);
        String openid = register.getIntent().getStringExtra("openid");
        // The QQ login has already made a users row for this openid, yet isLogin stays false until
        // a phone is bound.
        assertTrue(data().table("users").stream().anyMatch(u -> openid.equals(u.optString("openid"))));
        assertFalse(prefs().getBoolean("isLogin", false));

        // For a non-negative nanoTime, % 9000 + 1000 gives four digits from 1000 to 9999, so the
        // number has 11 digits; a remainder of 234 gives "13500001234".
        String mobile = "1350000" + (System.nanoTime() % 9000 + 1000);
        type(register, R.id.login_username, mobile);
        // Sending the code makes the server store it, and smsCode reads it back on the next line.
        click(register, R.id.send_security);
        type(register, R.id.login_security, data().smsCode(mobile));
        type(register, R.id.pwd_edt, "qqpass");
        register.findViewById(R.id.register1).performClick();
        ShopTests.waitFor(() -> prefs().getBoolean("isLogin", false));
        // Registering binds the phone to the same users row, so that row keeps the openid the QQ
        // login produced.
        assertEquals(openid, data().user(mobile).optString("openid"));
    }

    /** WeChat answers through the app's entry activity; a refused sign-in sends nothing. */
    @Test
    public void weChatSignInGoesThroughItsEntryActivity() throws Exception {
        LoginActivity login = loginScreen();
        // With no testCode set, the entry activity opens but sends no broadcast. This is the
        // refused sign-in.
        login.findViewById(R.id.login_weixin).performClick();
        follow(login, WXEntryActivity.class);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());

        String code = "wx" + System.nanoTime();
        // testCode is the static hook the WeChat SDK returns as its auth code. It is reset in
        // finally for the same reason as testAnswer.
        WXAPIFactory.testCode = code;
        try {
            login.findViewById(R.id.login_weixin).performClick();
        } finally {
            WXAPIFactory.testCode = null;
        }
        follow(login, WXEntryActivity.class);
        // The openid is built as "wx_" + code, and an unknown one routes to registration.
        assertEquals("wx_" + code, follow(login, RegisterFirstActivity.class).getIntent().getStringExtra("openid"));
    }

    @Test
    public void registersWithSmsCode() throws Exception {
        LoginActivity login = loginScreen();
        // Menu item 1 opens registration.
        shadowOf(login).clickMenuItem(1);
        RegisterFirstActivity back = follow(login, RegisterFirstActivity.class);
        // login_layout on the register screen finishes that screen alone and leaves login open
        // beneath it.
        back.findViewById(R.id.login_layout).performClick();
        assertTrue(back.isFinishing());
        assertFalse(login.isFinishing());
        shadowOf(login).clickMenuItem(1);
        RegisterFirstActivity register = follow(login, RegisterFirstActivity.class);
        String mobile = "1390000" + (System.nanoTime() % 9000 + 1000);
        type(register, R.id.login_username, mobile);
        assertEquals("验证码已发送", click(register, R.id.send_security));
        type(register, R.id.login_security, data().smsCode(mobile));
        type(register, R.id.pwd_edt, "newpass");
        register.findViewById(R.id.register1).performClick();
        ShopTests.waitFor(() -> data().user(mobile) != null && prefs().getBoolean("isLogin", false));
        // The server stores AesUtil.encrypt of the typed password, so encrypting the same text
        // checks that it arrived unchanged.
        assertEquals(AesUtil.encrypt("newpass"), data().user(mobile).optString("password"));
        assertEquals(data().user(mobile).optString("token"), prefs().getString("token", ""));
        // Success closes both the register and the login screens, and login starts MainActivity.
        assertTrue(register.isFinishing() && login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registersOnTheSecondScreen() throws Exception {
        String mobile = "1370000" + (System.nanoTime() % 9000 + 1000);
        // Calls the verifyCode endpoint directly with is_reg 1, so a code exists without passing
        // through the first screen.
        ShopTests.act("mobile/verifyCode", new JSONObject().put("mobile", mobile).put("is_reg", "1"));
        // RegisterActivity takes the number and the code as the extras username and secret.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent()
                .putExtra("username", mobile).putExtra("secret", data().smsCode(mobile))).setup().get();
        type(register, R.id.login_password, "abc123");
        type(register, R.id.login_password1, "abc124");
        // Passwords that differ are refused with the mismatch message, and no user is created at
        // this point.
        assertEquals("两次输入的密码不一致", click(register, R.id.register));
        type(register, R.id.login_password1, "abc123");
        register.findViewById(R.id.register).performClick();
        ShopTests.waitFor(() -> data().user(mobile) != null && prefs().getBoolean("isLogin", false));
        assertEquals(AesUtil.encrypt("abc123"), data().user(mobile).optString("password"));
        assertTrue(register.isFinishing());
    }

    @Test
    public void resetsForgottenPassword() throws Exception {
        String mobile = ShopTests.newUser("old111");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_find_password).performClick();
        // The find-password link opens ForgetPassWdActivity from the login screen.
        ForgetPassWdActivity forget = follow(login, ForgetPassWdActivity.class);
        type(forget, R.id.login_username, mobile);
        assertEquals("验证码已发送", click(forget, R.id.send_security));
        type(forget, R.id.login_security, data().smsCode(mobile));
        // Spaces around the password are trimmed, so the stored value is the encryption of
        // "new222".
        type(forget, R.id.pwd_edt, " new222 ");
        assertEquals("密码修改成功", click(forget, R.id.register1));
        assertTrue(forget.isFinishing());
        assertEquals(AesUtil.encrypt("new222"), data().user(mobile).optString("password"));
    }

    @Test
    public void changesPassword() throws Exception {
        // signIn returns the mobile of a logged-in user. The old password typed below is the one
        // that user has, or the change would fail.
        String mobile = ShopTests.signIn();
        MainActivity main = myTab();
        main.findViewById(R.id.layout_info).performClick();
        MyInfoActivity myInfo = follow(main, MyInfoActivity.class);
        myInfo.findViewById(R.id.layout_update_login_pwd).performClick();
        ResetPassWdActivity reset = follow(myInfo, ResetPassWdActivity.class);
        type(reset, R.id.login_password, "secret1");
        type(reset, R.id.login_new_passwd, "fresh9");
        type(reset, R.id.login_password1, "fresh8");
        // The new password and its repeat must match before any change is made.
        assertEquals("两次输入的密码不一致", click(reset, R.id.register));
        type(reset, R.id.login_password1, "fresh9");
        assertEquals("密码修改成功", click(reset, R.id.register));
        assertTrue(reset.isFinishing());
        assertEquals(AesUtil.encrypt("fresh9"), data().user(mobile).optString("password"));
    }

    @Test
    public void logsOut() throws Exception {
        ShopTests.signIn();
        MainActivity main = myTab();
        main.findViewById(R.id.layout_info).performClick();
        MyInfoActivity myInfo = follow(main, MyInfoActivity.class);
        myInfo.findViewById(R.id.out).performClick();
        // Logging out clears the token and isLogin, starts LoginActivity, and finishes both the
        // profile screen and the main screen behind it.
        assertEquals("", prefs().getString("token", ""));
        assertFalse(prefs().getBoolean("isLogin", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(myInfo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(myInfo.isFinishing());
        assertTrue(main.isFinishing());
    }

    /** Every check answers before anything is sent; only a well-formed form reaches the server. */
    @Test
    public void phoneAndPasswordChecks() throws Exception {
        // The count taken before the checks is compared at the end, to show that no user was
        // created.
        int users = data().table("users").size();
        RegisterFirstActivity register = Robolectric.buildActivity(RegisterFirstActivity.class).setup().get();
        assertEquals("请输入手机号码", click(register, R.id.register1));
        assertEquals("请输入手机号码", click(register, R.id.send_security));
        // Ten digits counts as a number entered, but not as a valid one.
        type(register, R.id.login_username, "1380000123");
        assertEquals("请输入合法的手机号码", click(register, R.id.register1));
        assertEquals("请输入合法的手机号码", click(register, R.id.send_security));
        // A refused send leaves the code button enabled, so no countdown has started.
        assertTrue(register.findViewById(R.id.send_security).isEnabled());
        type(register, R.id.login_username, "13800001234");
        // With a valid number, the next check is the password.
        assertEquals("请输入密码~", click(register, R.id.register1));

        ForgetPassWdActivity forget = Robolectric.buildActivity(ForgetPassWdActivity.class).setup().get();
        assertEquals("请输入手机号码", click(forget, R.id.register1));
        // The surrounding spaces don't make ten digits valid. This screen words its message
        // differently from the register screen.
        type(forget, R.id.login_username, " 1380000123 ");
        assertEquals("请输入号码不合法", click(forget, R.id.register1));
        type(forget, R.id.login_username, "13800001234");
        assertEquals("请输入验证码", click(forget, R.id.register1));
        type(forget, R.id.login_security, "123456");
        // A field of spaces counts as no password.
        type(forget, R.id.pwd_edt, "   ");
        assertEquals("请输入密码", click(forget, R.id.register1));
        // No code was ever issued for the refused number.
        assertNull(data().smsCode("1380000123"));
        assertEquals(users, data().table("users").size());
    }

    @Test
    public void codeButtonCountsDownSixtySeconds() throws Exception {
        RegisterFirstActivity register = Robolectric.buildActivity(RegisterFirstActivity.class).setup().get();
        TextView button = register.findViewById(R.id.send_security);
        // The starting label, which should come back once the countdown ends.
        String label = button.getText().toString();
        String mobile = "1360000" + (System.nanoTime() % 9000 + 1000);
        type(register, R.id.login_username, mobile);
        assertEquals("验证码已发送", click(register, R.id.send_security));
        assertNotNull(data().smsCode(mobile));
        // Sending the code disables the button at once.
        assertFalse(button.isEnabled());
        // idleFor moves the main looper's clock forward. After 30 of the 60 seconds, the button
        // shows the seconds left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30", button.getText().toString());
        assertFalse(button.isEnabled());
        // 61 seconds in all passes the full minute, so the button is enabled again and shows its
        // starting label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(button.isEnabled());
        assertEquals(label, button.getText().toString());
    }

    /** errCode 100: the session is dropped (the token stays) and the login screen opens. */
    @Test
    public void loginAgainWhenTheSessionIsGone() throws Exception {
        ShopTests.signIn();
        // A token the server does not recognise, so the next request made with it reports the
        // session as gone.
        prefs().put("token", "stale");
        Robolectric.buildActivity(MyInfoActivity.class).setup();
        // The default is true, so the wait ends only once isLogin is actually stored as false.
        ShopTests.waitFor(() -> !prefs().getBoolean("isLogin", true));
        // The session flag is dropped, but the stale token stays in place.
        assertEquals("stale", prefs().getString("token", ""));
        // The login screen is started by an action, not by a class name.
        assertLoginScreen("com.gartarex.caipu.kkk_activity_login");
    }

    private static void assertLoginScreen(String action) {
        // Resolving the intent through the package manager shows that the action maps to
        // LoginActivity.
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }
}

package com.example.ksbk.mybaseproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import java.util.List;
import java.util.ArrayList;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.view.ViewGroup;
import android.view.View;
import android.content.Intent;
import android.app.Activity;
import android.os.Looper;

import com.example.ksbk.mybaseproject.Bean.Account.Login;
import com.gartarex.ksbk.baseprojectlib.http.HttpManager;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.ShopServer;

/**
 * Test support: the shop server's stand-in on port 80 of this machine, where stubs/hosts points
 * the app's *.example hosts; a new user signed in as the login screen signs one in; and waiting
 * for the app's requests while the main looper runs what they hand back.
 */
public final class ShopTests {

    private static ShopServer server;
    private static int users;

    private ShopTests() {
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            server = ShopServer.start(80);
        }
        return server;
    }

    /** Sends one act to the server as the app does, and returns the envelope's content. */
    public static JSONObject act(String act, JSONObject params) throws Exception {
        server();
        Request request = new Request.Builder().url("http://api.example/Home/").addHeader("act", act)
                .post(RequestBody.create(MediaType.parse("application/json"), params.toString())).build();
        JSONObject answer = new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
        assertTrue(answer.toString(), answer.getInt("errCode") == 0);
        return answer.optJSONObject("content");
    }

    /** Registers a new user (with this password, sent as the app's AesUtil codes it) and returns the mobile number. */
    public static String newUser(String password) throws Exception {
        String mobile = String.format(Locale.ROOT, "1380000%04d", ++users);
        act("mobile/verifyCode", new JSONObject().put("mobile", mobile).put("is_reg", "1"));
        act("login/mobile_registar", new JSONObject().put("mobile", mobile)
                .put("code", server().data().smsCode(mobile)).put("password", AesUtil.encrypt(password)));
        return mobile;
    }

    /**
     * A new user, signed in as LoginActivity signs one in (Login.save); returns the mobile number.
     * Clicks are turned on first (see clicksOn).
     */
    public static String signIn() throws Exception {
        clicksOn();
        String mobile = newUser("secret1");
        JSONObject login = act("login/login", new JSONObject().put("username", mobile)
                .put("password", AesUtil.encrypt("secret1")).put("client_type", 1));
        Context context = RuntimeEnvironment.getApplication();
        new Gson().fromJson(login.toString(), Login.class).save(context);
        return mobile;
    }

    /**
     * Turns ButterKnife's click debouncing back on: it is one flag for the whole test JVM, which
     * only a task on the main looper turns on again, so a test that ends right after a click
     * leaves every later click ignored. Call it before each test that clicks.
     */
    public static void clicksOn() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds, while the app's requests go out and back. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until none of the app's requests is out and every answer has reached its screen. */
    public static void settle() {
        try {
            Method client = HttpManager.class.getDeclaredMethod("getClient");
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.invoke(HttpManager.getInstance())).dispatcher();
            waitFor(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends one act as the signed-in user (the prefs' id and token, as authenticated requests add them). */
    public static JSONObject userAct(String act, JSONObject params) throws Exception {
        PrefsUtil prefs = PrefsUtil.getInstance(RuntimeEnvironment.getApplication());
        return act(act, params.put("user_id", prefs.getString("id", "")).put("token", prefs.getString("token", "")));
    }

    /** Clicks the view and returns the toast that follows. */
    public static String click(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        ShopTests.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the screen that the activity starts, checks that it is of this type and builds it. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The texts of each row of the list, laid out, one string a row. */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            rows.add(row.toString().trim());
        }
        return rows;
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}

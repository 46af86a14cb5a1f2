/*
 * Robolectric tests that drive the app's chat integration. They cover connecting with a
 * server-issued token, resolving user names and portraits from the test server, swapping the input
 * extension after login, and turning pushes into notifications and a banner. Each test signs in
 * through ShopTests and reads or edits that server's data directly. Because the chat library keeps
 * its state in static fields, the tests reset the extension list before each run, read private
 * fields by reflection and clear the library's context after connecting a second account.
 */
package com.example.RongCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.AccountOperate.LoginActivity;
import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.ShopTests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.AppManager;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Chat over the RongCloud stand-in (connect, user names, extension, pushes, banner).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests change and watch the manager's extension list through this reference.
     */
    private final List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();

    @Before
    public void freshChatKit() {
        // The kit's state is static, so it outlives other tests in this JVM.
        modules.clear();
        // One default module is the starting state, so the login test can wait for it to be
        // replaced by a single ImageExtensionModule.
        modules.add(new DefaultExtensionModule());
        // Closes screens that AppManager still tracks from earlier tests.
        AppManager.getInstance().finishAll();
    }

    private PushNotificationMessage push(String fromId) {
        PushNotificationMessage message = new PushNotificationMessage(fromId, "Ann", "新消息", "你好");
        // setPackage limits delivery to this app's receivers. Idling the main looper then runs
        // them before the caller checks notifications or the banner.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private List<Notification> notifications() {
        // Lists every notification posted so far, as recorded by Robolectric's shadow.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The chat id the kit connects her token as, as on her phone; this app's kit is left unconnected. */
    private static String chatId(String mobile) throws Exception {
        // A one-element array lets the callback hand the id back, since an anonymous class cannot
        // assign the local. It stays null if the connect fails.
        String[] id = new String[1];
        RongIM.connect(ShopTests.server().data().user(mobile).getString("rcloud_token"), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                id[0] = userId;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
        // The callback arrives on the main looper, so idling it fills id before the context is
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        Field instance = RongContext.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static instance to null drops the context that this connect created.
        instance.set(null, null);
        return id[0];
    }

    /** Starts what was started last, as the host resolves the intent. */
    private Activity startNext() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Resolves the intent to its activity class through the package manager, then builds that
        // class with the same intent so its extras and data reach it.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void aPushShowsTheNotificationAndABannerWhoseActionOpensTheChatWhereNoneIsPosted() throws Exception {
        ShopTests.signIn();
        // This chat id is the sender of the pushes below and the expected chat target.
        String ann = chatId(ShopTests.newUser("secret2"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        push(ann);
        assertEquals("你好", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // The banner shows the sender's name and the text joined by a colon with spaces.
        assertEquals("Ann : 你好", ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString());

        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Earlier starts have been drained just above, so startNext sees only what the banner's
        // action launches.
        main.findViewById(R.id.snackbar_action).performClick();
        Activity chat = startNext();
        assertTrue(chat instanceof RongChatActivity);
        // The chat target travels as the targetId query parameter of the intent's data URI.
        assertEquals(ann, chat.getIntent().getData().getQueryParameter("targetId"));
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // With the chat for this sender now open, a second push posts no notification.
        push(ann);
        assertTrue(notifications().isEmpty());

        // Marks the session logged out, so starting a chat sends the user to the login screen
        // instead.
        PrefsUtil.getInstance(app).put("isLogin", false);
        RongCloudHelper.startPrivateChat2(main, ann, "Ann");
        assertTrue(startNext() instanceof LoginActivity);
    }

    @Test
    public void afterLoginTheChatConnectsSwapsTheExtensionAndNamesUsersFromTheServer() throws Exception {
        ShopTests.signIn();
        // Login replaces the default extension with a single ImageExtensionModule asynchronously,
        // so the list is polled.
        ShopTests.waitFor(() -> modules.size() == 1 && modules.get(0) instanceof ImageExtensionModule);

        String mobile = ShopTests.newUser("secret2");
        JSONObject ann = ShopTests.server().data().user(mobile).put("nickname", "Ann").put("headimgurl", "Uploads/head/ann.png");
        // The provider is a private static field of RongIM, hence the null owner.
        RongIM.UserInfoProvider provider = field(RongIM.class, null, "userInfoProvider");
        // The first lookup answers null; the fetched user then appears in the cache that is waited
        // for below.
        assertNull(provider.getUserInfo(ann.getString("id")));
        ShopTests.waitFor(() -> cache().containsKey(ann.optString("id")));
        UserInfo info = cache().get(ann.getString("id"));
        assertEquals("Ann", field(UserInfo.class, info, "name"));
        // The portrait URI is the image host prefix followed by the stored headimgurl path.
        assertEquals("http://images.example/Uploads/head/ann.png", field(UserInfo.class, info, "portraitUri").toString());
    }

    @Test
    public void aRefusedTokenIsReplacedByANewOneFromTheServer() throws Exception {
        String mobile = ShopTests.signIn();
        ShopTests.waitFor(() -> true);
        // A blank token makes the connect be refused. The helper should then fetch a fresh token
        // from the server and store it, which the wait below watches for.
        PrefsUtil.getInstance(app).put("rongcloudToken", " ");
        RongCloudHelper.connectRongIm(app);
        ShopTests.waitFor(() -> !" ".equals(PrefsUtil.getInstance(app).getString("rongcloudToken", "")));
        assertEquals(ShopTests.server().data().user(mobile).getString("rcloud_token"),
                PrefsUtil.getInstance(app).getString("rongcloudToken", ""));
    }

    @Test
    public void theReceiverNotifiesLoudlyInTheBackground() throws Exception {
        RongReceiver receiver = new RongReceiver();
        PushNotificationMessage message = new PushNotificationMessage("7", "Ann", "新消息", "你好");
        // The receiver reports the message as handled and posts a notification whose defaults
        // bitmask enables sound, vibration and lights.
        assertTrue(receiver.onNotificationMessageArrived(app, message));
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS, notifications().get(0).defaults);
    }

    /** The stand-in keeps what the app hands it in private fields (it has only the members the app calls). */
    @SuppressWarnings("unchecked")
    private static <T> T field(Class<?> type, Object owner, String name) {
        try {
            // A missing field or denied access becomes an AssertionError, so the test fails with
            // the cause attached. The unchecked cast only fails where the caller assigns the
            // result.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Map<String, UserInfo> cache() {
        // Unlike the provider, the cache is an instance field, so it is read from
        // RongIM.getInstance().
        return field(RongIM.class, RongIM.getInstance(), "userInfoCache");
    }
}

/*
 * Walks the app's start-up as the host runs it. The launcher intent from the package manager
 * starts the first activity, and next follows each activity that one starts after letting the main
 * looper run, so a test moves from the guide to the first-run page to the main screen in order.
 * answer feeds a permission result back through onRequestPermissionsResult. tabs and shownPage
 * find the main screen's tab bar and its visible page by their places in the view tree, and print
 * turns the visible tabs and texts into lines. The tests share the application and its
 * preferences, so each sets the flags it relies on (isLogin, first_in, granted permissions) before
 * launching.
 */
package com.example.ksbk.mybaseproject.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.ConfiguredPlace;
import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.Fruit.FruitFragment;
import com.example.ksbk.mybaseproject.Main.MainNewFragment;
import com.example.ksbk.mybaseproject.My.MyFragment;
import com.example.ksbk.mybaseproject.SeaFood.SeaFoodFragment;
import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.Util.LocationInfo;
import com.example.ksbk.mybaseproject.common.PrivateSettings;
import com.example.ksbk.mybaseproject.permission.PermissionConstants;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The app's start as the host starts it (MyApplication, then the manifest's launcher activity)
 * with the server stand-in running. {@link #launch} is also the README's start command: it prints
 * the tabs and texts that MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartJobsTest {

    /**
     * The Robolectric application for the running test; its shadow records the started activities,
     * broadcasts and granted permissions that the helpers read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity that the intent names, as the host would. */
    private Activity start(Intent intent) throws Exception {
        // Loads the class that the intent's component names and runs it through setup, so the
        // returned activity is resumed with its layout inflated. The intent must carry an explicit
        // component, because a null component throws here; next skips implicit intents for this
        // reason.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the next half second, then starts what the activity started (or gives null). */
    private Activity next(Activity from) throws Exception {
        // Moves the paused main looper on by 500 ms, so posts delayed within that window run
        // before the started intents are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent;
        // Drains started intents until one names a component; implicit intents without one are
        // skipped, and an empty queue ends the loop with null.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : start(intent);
    }

    /**
     * The server is started before the activity so it is already up during creation; the class
     * comes from the manifest's launcher entry rather than being named here.
     */
    private Activity launcher() throws Exception {
        ShopTests.server();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The user answers the guide's permission request. */
    private String[] answer(Activity guide, int result) {
        // The guide's last request, read from its shadow; if the guide asked for nothing this is
        // null and the next line throws, so call this only after a permission prompt.
        ShadowActivity.PermissionsRequest asked = shadowOf(guide).getLastRequestedPermission();
        // On a grant the permissions are also recorded on the application shadow, so later
        // permission checks agree with the answer; a denial leaves them ungranted.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Every requested permission gets the same answer: three permissions answered with
        // PERMISSION_DENIED give {-1, -1, -1}.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        guide.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        return asked.requestedPermissions;
    }

    @Test
    public void launch() throws Exception {
        // isLogin is set to true first, so the later false reading shows the start path cleared it
        // rather than never setting it.
        PrefsUtil.getInstance(app).put("isLogin", true);
        Activity guide = launcher();
        assertTrue(guide instanceof GuideActivity);
        answer(guide, PackageManager.PERMISSION_GRANTED);
        Activity first = next(guide);
        assertTrue(first instanceof FirstActivity);
        // The location the app picked up must match the configured place: its address and
        // longitude were copied into LocationInfo (longitude compared to 1e-9), and an
        // ADDRESS_UPDATE broadcast went out.
        ConfiguredPlace place = ConfiguredPlace.get();
        assertEquals(place.address(), LocationInfo.getInstance().getStreet());
        assertEquals(place.longitude, LocationInfo.getInstance().getLongitude(), 1e-9);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "ADDRESS_UPDATE".equals(i.getAction())));
        // The read defaults to true, so a missing key would also fail; the key must be present and
        // false.
        assertFalse(PrefsUtil.getInstance(app).getBoolean("isLogin", true));

        Activity main = next(first);
        assertTrue(main instanceof MainActivity);
        // Waits until the label shows city, district and street joined with no separators.
        ShopTests.waitFor(() -> ((TextView) main.findViewById(R.id.location_tv)).getText().toString()
                .equals(place.city + place.district + place.street));
        // A further 100 ms lets pending layout and tab updates run before the screen is dumped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StringBuilder screen = new StringBuilder();
        print(main.getWindow().getDecorView(), screen);
        System.out.println("MainActivity shows:\n" + screen);
        // The dump must end with the tab line: the home tab selected and in brackets, the other
        // three padded with spaces as print writes them.
        assertTrue(screen.toString(), screen.toString().endsWith("[首页] 生鲜谱  鲜果谱  我的 \n"));

        TabLayout tabs = tabs(main);
        Class<?>[] pages = {MainNewFragment.class, SeaFoodFragment.class, FruitFragment.class, MyFragment.class};
        // Tabs are selected from last to first so every selection is a change; tab 0 is already
        // selected, so selecting it first would do nothing.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            // shownPage gives null unless the page's view sits in the pager, so a page that exists
            // but is not attached fails the instance check.
            Fragment shown = shownPage(tabs);
            assertTrue(shown + " on tab " + i, pages[i].isInstance(shown));
        }
    }

    @Test
    public void laterStartsSkipTheFirstRunPagesAndAskNoMore() throws Exception {
        // first_in false plus every required permission granted in advance makes the guide skip
        // both the first-run page and the permission request.
        PrivateSettings.getPrivateSettings(app).edit().putBoolean("first_in", false).commit();
        shadowOf(app).grantPermissions(PermissionConstants.REQUIRED_PERMISSIONS);
        Activity guide = launcher();
        assertNull(shadowOf(guide).getLastRequestedPermission());
        assertTrue(next(guide) instanceof MainActivity);
    }

    @Test
    public void aDeniedPermissionKeepsTheGuideAndNextAsksForIt() throws Exception {
        Activity guide = launcher();
        answer(guide, PackageManager.PERMISSION_DENIED);
        // One second of looper time lets any delayed hand-over run; after a denial the guide must
        // still not be finishing, and the toast begins with a permission name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(guide.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("android.permission."));
        // After a denial, pressing next asks again: an alert dialog with the give_permission text
        // appears and the guide stays open.
        guide.findViewById(R.id.next_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.give_permission), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(guide.isFinishing());
    }

    @Test
    public void thePageExtraAndNewIntentsPickTheTabAndBackTwiceWithinTwoSecondsExits() throws Exception {
        ShopTests.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("page", 2)).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = tabs(main);
        assertEquals(2, tabs.getSelectedTabPosition());
        // newIntent delivers to the live activity: page 3 moves to the last tab, and an intent
        // without page leaves the selection as it is.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("page", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, tabs.getSelectedTabPosition());
        controller.newIntent(new Intent(app, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, tabs.getSelectedTabPosition());

        // The first back press only toasts. A second press 2100 ms later does not finish, so it
        // counts as a new first press; a third press 1900 ms after that does finish. The exit
        // window is therefore longer than 1900 ms and shorter than 2100 ms.
        main.onBackPressed();
        assertEquals(app.getString(R.string.click_again_exit), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** MainFragment's tab bar: the one below the pages, the last in the screen. */
    private static TabLayout tabs(Activity main) {
        // Relies on the layout's shape: the container's first child is the bar's group and the
        // TabLayout is its last child, so a change to that layout breaks these casts.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
        return (TabLayout) bar.getChildAt(bar.getChildCount() - 1);
    }

    /** The page of MainFragment that its pager shows. */
    private static Fragment shownPage(TabLayout tabs) {
        // The pager is taken as the first child of the tab bar's parent.
        ViewPager pager = (ViewPager) ((ViewGroup) tabs.getParent()).getChildAt(0);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // Returns the page only when its view's parent is this pager; otherwise null, which makes
        // the caller's instance check fail.
        return page.getView() != null && page.getView().getParent() == pager ? page : null;
    }

    /** The tabs and the texts that the screen shows, top to bottom. */
    static void print(View view, StringBuilder out) {
        // Skips views that are hidden or have no visible area on screen, so pages outside the
        // pager's window and clipped views stay out of the dump.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // The selected tab is written as [text] and the others as space, text, space, all
                // on one line; tabs A and B with A selected give "[A] B \n".
                out.append(tabs.getTabAt(i).isSelected() ? "[" + tabs.getTabAt(i).getText() + "]" : " " + tabs.getTabAt(i).getText() + " ");
            }
            out.append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            // Recurses depth first in child index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

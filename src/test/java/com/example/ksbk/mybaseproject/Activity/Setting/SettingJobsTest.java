/*
 * Runs the daily sign-in, the version check and feedback against the stub server, and reads the
 * rows they write back from Data. A sign-in screen is used only after its signInData has loaded.
 * The calendar view is drawn onto a recording Canvas to check where each signed day's circle
 * lands. The version check publishes a versions row for a single click and removes it afterwards,
 * so each result depends only on the version passed in.
 */
package com.example.ksbk.mybaseproject.Activity.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.EditText;

import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.TestActivity;
import com.gartarex.caipu.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.Data;

/** The settings jobs no screen starts: the daily sign-in, the version check (from TestActivity) and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Before
    public void clicksAgain() throws Exception {
        ShopTests.clicksOn();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Data data() {
        return ShopTests.server().data();
    }

    /**
     * Returns the rows whose user_id equals the id of the user with this mobile. The user is
     * looked up again for every row.
     */
    private static List<JSONObject> rows(String table, String mobile) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject row : data().table(table)) {
            if (row.optInt("user_id") == data().user(mobile).optInt("id")) {
                mine.add(row);
            }
        }
        return mine;
    }

    private static SignInActivity signInScreen() {
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The screen's data loads asynchronously, so callers only receive it once signInData is
        // set.
        ShopTests.waitFor(() -> a.signInData != null);
        return a;
    }

    @Test
    public void signingInMarksTodayAndASecondSignInTheSameDayIsRefused() throws Exception {
        String mobile = ShopTests.signIn();
        // %tF formats as year-month-day, the same form as the entries of getSignList.
        String today = String.format("%tF", Calendar.getInstance());
        SignInActivity a = signInScreen();
        assertFalse(a.signInData.getSignList().contains(today));
        a.submit.performClick();
        // The button is disabled once the sign-in answer arrives, and the test waits on that.
        ShopTests.waitFor(() -> !a.submit.isEnabled());
        assertEquals("签到成功，积分+1", a.headHint.getText().toString());
        assertTrue(a.signInData.getSignList().contains(today));
        assertEquals(1, rows("signs", mobile).size());

        // A second screen on the same day lists only today, and its click adds no row.
        SignInActivity again = signInScreen();
        assertEquals(java.util.Collections.singletonList(today), again.signInData.getSignList());
        again.submit.performClick();
        ShopTests.waitFor(() -> !again.submit.isEnabled());
        assertEquals(1, rows("signs", mobile).size());
    }

    @Test
    public void theCalendarMarksTheDaysSignedAsTheServerDatesThem() throws Exception {
        String mobile = ShopTests.signIn();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Noon on the first of the month keeps each timestamp well inside its local day.
        // firstColumn is the weekday index of day 1, with Sunday as 0.
        day.set(Calendar.HOUR_OF_DAY, 12);
        int firstColumn = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        List<String> dates = new ArrayList<>();
        for (int d = 1; d <= 2; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            // sign_time is stored in seconds. The screen turns it back into dates, which must
            // match the local dates built here.
            data().table("signs").add(new JSONObject().put("user_id", data().user(mobile).optInt("id"))
                    .put("sign_time", day.getTimeInMillis() / 1000));
            dates.add(String.format("%tF", day));
        }
        SignInActivity a = signInScreen();
        assertEquals(dates, a.signInData.getSignList());

        List<float[]> circles = new ArrayList<>();
        // Records only each circle's centre and ignores text, so the circles recorded are the
        // marks of the signed days.
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(new float[]{cx, cy});
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
            }
        };
        a.calendar.measure(0, 0);
        // A width of 700 gives 100 per column across seven days, and the height of 600 is shared
        // among the month's rows.
        a.calendar.layout(0, 0, 700, 600);
        a.calendar.draw(canvas);
        // Rows needed to hold the month from firstColumn onward, rounded up; for example, a
        // Thursday start (4) in a 31-day month gives (4 + 31 + 6) / 7 = 5.
        int rows = (firstColumn + day.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        assertEquals(2, circles.size());
        for (int d = 1; d <= 2; d++) {
            int cell = firstColumn + d - 1;
            // Each centre is the middle of its cell; for cell 5 with 5 rows, x = 550 and y = 600 /
            // 5 × 0.5 = 60.
            assertEquals(100f * (cell % 7) + 50f, circles.get(d - 1)[0], 0.01f);
            assertEquals(600f / rows * (cell / 7 + 0.5f), circles.get(d - 1)[1], 0.01f);
        }
    }

    /** Publishes a version on the server, clicks TestActivity's check button, then withdraws it. */
    private static TestActivity checkWithNewest(int version) throws Exception {
        ShopTests.signIn();
        JSONObject published = new JSONObject().put("version", version).put("memo", "新增签到日历")
                .put("downloadurl", "http://app.example/download/v" + version + ".apk");
        data().table("versions").add(published);
        try {
            TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
            // Clears earlier toasts, so the wait below sees only the check's own answer.
            ShadowToast.reset();
            a.findViewById(R.id.button).performClick();
            // Either a dialog (a newer version) or a toast (nothing newer) ends the wait.
            ShopTests.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    || ShadowToast.getTextOfLatestToast() != null);
            return a;
        } finally {
            // Removed even if a step fails, so other tests never see this version.
            data().table("versions").remove(published);
        }
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        // Version 3 is offered in a dialog whose message is the published memo.
        TestActivity a = checkWithNewest(3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新增签到日历", shadowOf(dialog).getMessage().toString());
        // Accepting queues one download of the published URL with the DownloadManager.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://app.example/download/v3.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void versionTwoIsNotNewer() throws Exception {
        // Version 2 brings no dialog, only the up-to-date toast.
        checkWithNewest(2);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentOnlyWithText() throws Exception {
        String mobile = ShopTests.signIn();
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // With empty text the click sends nothing, as the single feedback row below shows.
        a.submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.edit_text)).setText("希望多上些荔枝");
        a.submit.performClick();
        ShopTests.waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> sent = rows("feedback", mobile);
        assertEquals(1, sent.size());
        assertEquals("希望多上些荔枝", sent.get(0).getString("content"));
    }
}

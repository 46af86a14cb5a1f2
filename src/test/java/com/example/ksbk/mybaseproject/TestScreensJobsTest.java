/*
 * Builds two screens straight from intents and checks what they show; the @After idle drains tasks
 * still queued on the main looper before the next test.
 */
package com.example.ksbk.mybaseproject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.BaseActivity.DebugActivity;
import com.example.ksbk.mybaseproject.UI.RatingBarPlus;
import com.gartarex.caipu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens no code starts: the crash viewer and the two test screens. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensJobsTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDebugScreenShowsTheErrorAndItsContent() {
        // The screen reads the throwable from the e extra and the place from the content extra.
        Intent crash = new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class)
                .putExtra("e", new IllegalStateException("购物车为空")).putExtra("content", "CartActivity.onCreate");
        DebugActivity a = Robolectric.buildActivity(DebugActivity.class, crash).setup().get();
        // Expected: the message, two spaces, a newline, a space, then the content.
        assertEquals("购物车为空  \n CartActivity.onCreate", ((TextView) a.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void theEmptyScreenShowsNothingAndTheRatingBarReportsATouch() {
        // The fully qualified Test.TestActivity is a different class from the unqualified
        // TestActivity below, which is this package's.
        ViewGroup empty = Robolectric.buildActivity(com.example.ksbk.mybaseproject.Test.TestActivity.class).setup().get()
                .findViewById(android.R.id.content);
        assertEquals(0, empty.getChildCount());
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        RatingBarPlus stars = (RatingBarPlus) a.findViewById(R.id.rating_bar);
        long now = SystemClock.uptimeMillis();
        // A touch at x = width - 1, the bar's far right, picks the top rating, which the bar
        // reports as a 5.0 toast.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 1, 0));
        assertEquals(" 5.0", ShadowToast.getTextOfLatestToast());
    }
}

package com.gartarex.ksbk.baseprojectlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsUtilTest {

    @Test
    public void valuesComeBackAsStoredAndNumbersAlsoAsText() {
        PrefsUtil.getInstance(RuntimeEnvironment.getApplication()).put("location_latitude", 30.25);
        PrefsUtil.getInstance(RuntimeEnvironment.getApplication()).put("id", (Object) 42);
        PrefsUtil.getInstance(RuntimeEnvironment.getApplication()).put("isLogin", true);
        PrefsUtil prefs = PrefsUtil.getInstance(RuntimeEnvironment.getApplication());

        assertEquals("30.25", prefs.getString("location_latitude"));
        assertEquals("42", prefs.getString("id", ""));
        assertEquals(42, prefs.getInt("id"));
        assertTrue(prefs.getBoolean("isLogin"));
        assertEquals("", prefs.getString("token", ""));

        prefs.clear();
        assertFalse(prefs.getBoolean("isLogin"));
        assertEquals(null, prefs.getString("id"));
    }
}

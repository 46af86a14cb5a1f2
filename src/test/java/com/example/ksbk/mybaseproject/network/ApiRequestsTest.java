package com.example.ksbk.mybaseproject.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.example.ksbk.mybaseproject.ShopTests;
import com.gartarex.ksbk.baseprojectlib.util.AppManager;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    @Test
    public void anActSentWithoutAValidTokenTurnsToTheLoginScreen() throws Exception {
        ShopTests.signIn();
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtil.getInstance(context).put("token", "expired");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppManager.getInstance().add(activity);
        final List<String> answers = new ArrayList<>();

        ApiRequests.authenticatedRequest("user/center", context).execute(new ApiRequests.ApiCallback() {
            @Override
            public void onResponse(String response) {
                answers.add(response);
            }

            @Override
            public void onSuccess(String content) {
                answers.add("success");
            }
        });
        ShopTests.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(1, answers.size());
        assertEquals("com.gartarex.caipu.kkk_activity_login", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(PrefsUtil.getInstance(context).getBoolean("isLogin", true));
        AppManager.getInstance().remove(activity);
    }
}

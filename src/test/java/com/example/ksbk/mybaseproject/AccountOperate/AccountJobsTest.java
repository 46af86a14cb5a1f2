package com.example.ksbk.mybaseproject.AccountOperate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.ShopTests;
import com.example.ksbk.mybaseproject.My.MyInfoActivity;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        String mobile = ShopTests.newUser("pass123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        ShopTests.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.login_password)).setText("pass123");
        login.findViewById(R.id.login).performClick();
        ShopTests.waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PrefsUtil prefs = PrefsUtil.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getBoolean("isLogin", false));
        assertEquals(ShopTests.server().data().user(mobile).optString("token"), prefs.getString("token", ""));
    }

    @Test
    public void logsOut() throws Exception {
        ShopTests.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("page", 3)).setup().get();
        ShopTests.waitFor(() -> true);
        main.findViewById(R.id.layout_info).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        MyInfoActivity myInfo = Robolectric.buildActivity(MyInfoActivity.class, info).setup().get();
        myInfo.findViewById(R.id.out).performClick();
        PrefsUtil prefs = PrefsUtil.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("", prefs.getString("token", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(myInfo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(myInfo.isFinishing());
        assertTrue(main.isFinishing());
    }
}

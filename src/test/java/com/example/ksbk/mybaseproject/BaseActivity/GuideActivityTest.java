package com.example.ksbk.mybaseproject.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.baidu.location.ConfiguredPlace;
import com.example.ksbk.mybaseproject.Util.LocationInfo;
import com.example.ksbk.mybaseproject.permission.PermissionConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theStartSavesTheFixForTheRequestsThenOpensTheFirstRunPages() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionConstants.REQUIRED_PERMISSIONS);
        Robolectric.setupActivity(GuideActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        ConfiguredPlace place = ConfiguredPlace.get();
        assertEquals(place.latitude, LocationInfo.getInstance().getLatitude(), 1e-6);
        assertEquals(place.address(), LocationInfo.getInstance().getStreet());
        assertEquals(FirstActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

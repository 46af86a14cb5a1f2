package com.velrevia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velrevia.callback.ConnectionListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** CameraSession over the device stand-in, whose password is the property velrevia.password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraSessionTest {
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private CameraSession camera;

    /** Like HiCameraActivity's listener: a session that falls to "not connected" is disconnected. */
    private void connect(String password) {
        camera = new CameraSession("ABCD-123456-XYZ", "admin", password);
        camera.addListener(new ConnectionListener() {
            @Override
            public void onSessionState(CameraSession session, int state) {
                states.add(state);
                if (state == 0) session.disconnect();
            }

            @Override
            public void onIOCtrlData(CameraSession session, int command, byte[] data, int length) {
            }
        });
        camera.startConnect();
    }

    private void waitFor(int state) throws InterruptedException {
        for (int i = 0; i < 100 && !states.contains(state); i++) Thread.sleep(50);
        assertTrue("states " + states, states.contains(state));
    }

    @After
    public void tearDown() {
        System.clearProperty("velrevia.password");
        if (camera != null) camera.disconnect();
    }

    @Test
    public void loginConnectsAndDisconnectDropsTheSession() throws Exception {
        System.setProperty("velrevia.password", "secret");
        connect("secret");
        waitFor(4);
        assertEquals(4, camera.getConnectState());

        camera.disconnect();
        assertEquals(0, camera.getConnectState());
    }

    @Test
    public void wrongPasswordEndsInStateThree() throws Exception {
        System.setProperty("velrevia.password", "secret");
        connect("guess");
        waitFor(3);
        assertEquals(3, camera.getConnectState());
        assertTrue("states " + states, !states.contains(4));
    }
}

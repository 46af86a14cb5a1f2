/*
 * One LocationClient per helper is configured in the constructor and gets a single registered
 * listener. That listener forwards each fix to whichever listener start last set. stop clears the
 * listener and halts the client; startLocation and stopLocation only delegate.
 */
package com.example.ksbk.mybaseproject.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Locates the device with the Baidu location client (with address, GPS on, Baidu coordinates).
 * start hands every fix to the given listener until stop.
 */
public class LocationHelper {

    private final LocationClient client;
    private BDLocationListener listener;

    public LocationHelper(Context context) {
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // Asks for a fix every 1000 ms, so while the client is started the listener is called
        // about once a second.
        option.setScanSpan(1000);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Reads the field once, so the null check and the call use the same listener. Null
                // fixes and fixes that arrive after stop are dropped.
                BDLocationListener target = listener;
                if (target != null && location != null) {
                    target.onReceiveLocation(location);
                }
            }
        });
    }

    public void start(BDLocationListener listener) {
        this.listener = listener;
        client.start();
    }

    public void startLocation(BDLocationListener listener) {
        start(listener);
    }

    public void stop() {
        listener = null;
        client.stop();
    }

    public void stopLocation() {
        stop();
    }
}

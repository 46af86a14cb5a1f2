package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.ConfiguredPlace;

/**
 * Stand-in for the Baidu search SDK's geocoder. A point near the configured place (see
 * ConfiguredPlace) gets that place's address; any other point gets "no result". The answer comes on
 * the main thread, unless the geocoder was destroyed.
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                ConfiguredPlace place = ConfiguredPlace.get();
                listener.onGetReverseGeoCodeResult(place.isNear(option.location)
                        ? new ReverseGeoCodeResult(option.location, place.address(), place.street)
                        : new ReverseGeoCodeResult(option.location));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

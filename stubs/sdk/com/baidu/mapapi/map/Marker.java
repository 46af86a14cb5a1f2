package com.baidu.mapapi.map;

import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's marker: an image on the MapView at its position, carrying the
 * caller's extra info.
 */
public class Marker {
    final BaiduMap map;
    final LatLng position;
    final ImageView view;
    private Bundle extraInfo;

    Marker(BaiduMap map, LatLng position, ImageView view) {
        this.map = map;
        this.position = position;
        this.view = view;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        map.remove(this);
    }
}

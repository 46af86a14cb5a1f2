package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's base-map point of interest (the stand-in's map shows none).
 */
public class MapPoi {
    private final String uid;
    private final String name;
    private final LatLng position;

    public MapPoi(String uid, String name, LatLng position) {
        this.uid = uid;
        this.name = name;
        this.position = position;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}

/*
 * Read-only marker holder. latitude and longitude arrive as strings and must be parsed to numbers
 * before a marker is placed. Being Serializable, it can be passed in an Intent.
 */
package com.example.ksbk.mybaseproject.Bean;

import java.io.Serializable;

/**
 * A market or shop marker of shop/map.
 */
public class MapBean implements Serializable {

    private String id;
    private String name;
    private String type;
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}

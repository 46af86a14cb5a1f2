/*
 * Plain holder with one getter and one setter per field and no checks; until set, location is null
 * and both coordinates are 0.
 */
package com.example.ksbk.mybaseproject.Bean.Addess;

/**
 * The place attached to a forum post: its name and coordinates.
 */
public class LocationBean {

    private String location;
    /**
     * A float keeps about seven significant digits, so a longitude near 116 keeps about five
     * decimal places.
     */
    private float longitude;
    private float latitude;

    public String getLocation() {
        return location;
    }

    public float getLongitude() {
        return longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }
}

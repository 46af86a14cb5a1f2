/*
 * One shared instance, created when the class loads, holds the address parts and coordinates.
 * Whoever gets a fix or a chosen place writes through the setters, and readers see whatever was
 * written last.
 */
package com.example.ksbk.mybaseproject.Util;

/**
 * The last known location of the device, kept for the whole process: set from a location fix or
 * a chosen place, read for display and sent with every request.
 */
public class LocationInfo {

    /**
     * Built eagerly with the class, so getInstance never returns null.
     */
    private static final LocationInfo INSTANCE = new LocationInfo();

    private String city;
    private String district;
    private String town;
    private String street;
    /**
     * Latitude and longitude read 0.0 until set, and the four address strings read null until set.
     */
    private double latitude;
    private double longitude;

    public static LocationInfo getInstance() {
        return INSTANCE;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}

package com.baidu.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * Part of the Baidu location/search stand-in (not a class of the real SDK): the one place this
 * machine knows, from the system property "baidu.location" as
 * "latitude,longitude,country,city,district,street". The location client reports it as its fix; the
 * geocoder and the suggestion search answer with it when a request is about it.
 */
public class ConfiguredPlace {
    public static final String PROPERTY = "baidu.location";
    public static final String DEFAULT = "39.9087,116.3975,中国,北京市,东城区,东长安街";
    /** A point this close (in metres) is taken to be the place. */
    static final double NEAR_METRES = 500;

    public final double latitude;
    public final double longitude;
    public final String country;
    public final String city;
    public final String district;
    public final String street;

    private ConfiguredPlace(String[] parts) {
        latitude = Double.parseDouble(parts[0].trim());
        longitude = Double.parseDouble(parts[1].trim());
        country = part(parts, 2);
        city = part(parts, 3);
        district = part(parts, 4);
        street = part(parts, 5);
    }

    private static String part(String[] parts, int i) {
        return parts.length > i ? parts[i].trim() : "";
    }

    public static ConfiguredPlace get() {
        return new ConfiguredPlace(System.getProperty(PROPERTY, DEFAULT).split(","));
    }

    public LatLng position() {
        return new LatLng(latitude, longitude);
    }

    public String address() {
        return city + district + street;
    }

    public boolean isNear(LatLng point) {
        return point != null && DistanceUtil.getDistance(point, position()) <= NEAR_METRES;
    }

    /** True when the keyword is part of the place's address (an empty keyword is not). */
    public boolean matches(String keyword) {
        return keyword != null && !keyword.trim().isEmpty()
                && (country + address()).contains(keyword.trim());
    }
}

package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's point-to-address result.
 */
public class ReverseGeoCodeResult extends SearchResult {
    private String address;
    private LatLng location;
    private AddressComponent addressDetail;

    /**
     * Unlike the SDK's AddressComponent, only street is kept here; city, district, province and
     * the rest are absent.
     */
    public static class AddressComponent {
        public String street;
    }

    ReverseGeoCodeResult(LatLng location) {
        this.location = location;
    }

    ReverseGeoCodeResult(LatLng location, String address, String street) {
        this(location);
        this.error = ERRORNO.NO_ERROR;
        this.address = address;
        this.addressDetail = new AddressComponent();
        this.addressDetail.street = street;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public LatLng getLocation() {
        return location;
    }
}

package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's fix: position, address parts, fix type and time.
 */
public class BDLocation implements Parcelable {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude;
    private double longitude;
    private int locType;
    private String country;
    private String city;
    private String district;
    private String street;
    private String time;

    BDLocation(ConfiguredPlace place, int locType) {
        this.latitude = place.latitude;
        this.longitude = place.longitude;
        this.locType = locType;
        this.country = place.country;
        this.city = place.city;
        this.district = place.district;
        this.street = place.street;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private BDLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        locType = in.readInt();
        country = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        time = in.readString();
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

    public int getLocType() {
        return locType;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        // Joins only country, city, district and street here; the Baidu SDK's address string also
        // carries the province and street number.
        return country + city + district + street;
    }

    public String getLocationDescribe() {
        // Returns the street whatever the client options; in the Baidu SDK this is a separate
        // description of the place, given only when the client asked for one.
        return street;
    }

    public String getTime() {
        return time;
    }

    /** The fix is taken as exact: no radius, speed, direction, altitude or satellites. */
    public float getRadius() {
        return 0;
    }

    public float getSpeed() {
        return 0;
    }

    public float getDirection() {
        return 0;
    }

    public double getAltitude() {
        return 0;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public int getOperators() {
        return 0;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<Poi>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(locType);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(time);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}

/*
 * Mutable address that is read from the server, edited through its setters and passed between
 * screens by parceling. The Parcel constructor and writeToParcel must read and write the same
 * seventeen strings in the same order, because a Parcel carries no field names. Adding a field
 * means adding it at the same place in both, or every later field is read into the wrong slot.
 * CREATOR is what Android uses to rebuild the object on the receiving side.
 */
package com.example.ksbk.mybaseproject.Bean.Addess;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of the user, as address/address_list sends it. It travels between the
 * address screens as a Parcelable; isDefault is "1" for the default address.
 */
public class Address implements Parcelable {

    private String addressId;
    private String name;
    private String phone;
    private String email;
    private String postCode;
    private String country;
    private String province;
    /**
     * Each place level has both a display name and an id string. The setters change them
     * separately, so the caller must keep each pair consistent.
     */
    private String province_id;
    private String city;
    private String city_id;
    private String district;
    private String district_id;
    /**
     * region, regionName and region_id have no setters, like addressId, email and country. Here
     * they come only from parsing or from a parcel.
     */
    private String region;
    private String regionName;
    private String region_id;
    private String info;
    private String isDefault;

    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegion_id() {
        return region_id;
    }

    public String getInfo() {
        return info;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Leaves every field null, so a new address is built up through the setters.
     */
    public Address() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. readString returns null for a string
     * written as null, so null fields survive the round trip.
     */
    protected Address(Parcel in) {
        addressId = in.readString();
        name = in.readString();
        phone = in.readString();
        email = in.readString();
        postCode = in.readString();
        country = in.readString();
        province = in.readString();
        province_id = in.readString();
        city = in.readString();
        city_id = in.readString();
        district = in.readString();
        district_id = in.readString();
        region = in.readString();
        regionName = in.readString();
        region_id = in.readString();
        info = in.readString();
        isDefault = in.readString();
    }

    /**
     * flags is not needed because every field is a plain String. This order defines the layout the
     * Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressId);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(postCode);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(province_id);
        dest.writeString(city);
        dest.writeString(city_id);
        dest.writeString(district);
        dest.writeString(district_id);
        dest.writeString(region);
        dest.writeString(regionName);
        dest.writeString(region_id);
        dest.writeString(info);
        dest.writeString(isDefault);
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when unparceling. newArray supplies typed arrays
     * of addresses.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}

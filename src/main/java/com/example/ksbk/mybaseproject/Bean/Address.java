/*
 * Mutable holder of one order's delivery address, which the setters can also fill one field at a
 * time. It is a separate type from the Parcelable Address in the Addess package and names the same
 * ideas differently, such as receiver and telphone against name and phone. The two are not
 * interchangeable, and values must be copied field by field between them.
 */
package com.example.ksbk.mybaseproject.Bean;

/**
 * The delivery address of an order, as order/confirmOrder sends it under "address".
 */
public class Address {

    private String id;
    private String receiver;
    private String telphone;
    private String zipcode;
    /**
     * Like every other field, this flag is kept as a string, not a boolean.
     */
    private String is_default;
    private String country;
    private String province;
    private String city;
    private String district;
    private String content;

    public String getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getContent() {
        return content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

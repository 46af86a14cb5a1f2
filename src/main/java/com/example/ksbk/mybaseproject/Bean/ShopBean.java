/*
 * Holds one shop's listing data, with ratio and score as numbers and the rest as text. compareTo
 * orders shops by parsed distance, so Collections.sort on a list of them puts the smallest
 * distance first. Gson reads shop_id and tag under either of two JSON keys each.
 */
package com.example.ksbk.mybaseproject.Bean;

import com.google.gson.annotations.SerializedName;

public class ShopBean implements Comparable<ShopBean> {

    private String deliver_fee;
    /**
     * distance is text, and compareTo parses it again on every call rather than caching the
     * number.
     */
    private String distance;
    private String image;
    private String is_deposit;
    private String latitude;
    private String longitude;
    private String name;
    private String phone;
    private double ratio;
    private String sale;
    private float score;
    private String start_price;
    /**
     * Gson accepts "shop_id" or "id" and always writes "shop_id". If both keys are present, the
     * one read last wins.
     */
    @SerializedName(value = "shop_id", alternate = {"id"})
    private String shop_id;

    /**
     * Read from "tag_name" or "tag", and written as "tag_name".
     */
    @SerializedName(value = "tag_name", alternate = {"tag"})
    private String tag;

    /**
     * Orders shops by distance, ascending. Both distance values must be numeric text, because
     * Double.parseDouble throws on null or non-numeric input. The parsed values are compared
     * with Double.compare.
     */
    @Override
    public int compareTo(ShopBean another) {
        // For distances "1.5" and "0.8", Double.compare(1.5, 0.8) returns 1, so the second shop
        // sorts ahead. Equal distances give 0 while equals stays identity-based, so a TreeSet of
        // shops keeps only one shop per distance.
        return Double.compare(Double.parseDouble(getDistance()), Double.parseDouble(another.getDistance()));
    }




    public String getDeliver_fee() {
        return deliver_fee;
    }

    public String getDistance() {
        return distance;
    }

    public String getImage() {
        return image;
    }

    public String getIs_deposit() {
        return is_deposit;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public double getRatio() {
        return ratio;
    }

    public String getSale() {
        return sale;
    }

    public float getScore() {
        return score;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getStart_price() {
        return start_price;
    }

    public String getTag() {
        return tag;
    }

    public void setDeliver_fee(String deliver_fee) {
        this.deliver_fee = deliver_fee;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_deposit(String is_deposit) {
        this.is_deposit = is_deposit;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}//end class

/*
 * Serializable listing record of ten String fields with plain accessors; Gson maps the JSON key
 * shop_id onto shopId, and the others are read under their own field names.
 */
package com.example.ksbk.mybaseproject.Bean.market;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuListBean implements Serializable {

    /**
     * Every field is a String, so any arithmetic or numeric sorting needs parsing first; compared
     * as strings, "10" sorts before "9".
     */
    private String deliver_fee;
    private String distance;
    private String image;
    private String is_deposit;
    private String name;
    private String sale;
    private String score;
    /**
     * Only this field is renamed, so the reply must use shop_id for shopId to be filled.
     */
    @SerializedName("shop_id")
    private String shopId;
    private String start_price;
    private String tag;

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

    public String getName() {
        return name;
    }

    public String getSale() {
        return sale;
    }

    public String getScore() {
        return score;
    }

    public String getShopId() {
        return shopId;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

/*
 * Serializable product record with thirteen String fields and a list of ProductSpecs, each reached
 * through a plain getter and setter. Gson maps the JSON keys goods_name and goods_type onto
 * goodsName and goodsType; other keys go by the field names as spelled, such as is_vedio and
 * vedio.
 */
package com.example.ksbk.mybaseproject.Bean.market;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the fields; changing any field
 * breaks reading copies serialized before the change.
 */
public class ProductBean implements Serializable {

    @SerializedName("goods_name")
    private String goodsName;
    /**
     * price is a String here, unlike Product's float price, so it needs parsing before any
     * calculation; e.g. "12.50" becomes 12.5 through Float.parseFloat.
     */
    private String price;
    private String unit;
    @SerializedName("goods_type")
    private String goodsType;
    private String thumb;
    private String is_vedio;
    private String camera;
    private String id;
    private String uid;
    private String sale;
    private String username;
    private String password;
    private String vedio;
    /**
     * Null when the JSON has no specs key, since no initializer supplies an empty list; check
     * before iterating.
     */
    private List<ProductSpecs> specs;

    public String getCamera() {
        return camera;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getId() {
        return id;
    }

    public String getIs_vedio() {
        return is_vedio;
    }

    public String getPassword() {
        return password;
    }

    public String getPrice() {
        return price;
    }

    public String getSale() {
        return sale;
    }

    public List<ProductSpecs> getSpecs() {
        return specs;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUid() {
        return uid;
    }

    public String getUnit() {
        return unit;
    }

    public String getUsername() {
        return username;
    }

    public String getVedio() {
        return vedio;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_vedio(String is_vedio) {
        this.is_vedio = is_vedio;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public void setSpecs(List<ProductSpecs> specs) {
        this.specs = specs;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVedio(String vedio) {
        this.vedio = vedio;
    }

}

/*
 * Goods line that is either parsed from server data or built by hand through its setters. It is
 * Serializable, so it can travel in an Intent or Bundle. name and goods_name are separate fields,
 * and getName and getGoods_name read them independently with no fallback between them, so a caller
 * must know which one its data fills.
 */
package com.example.ksbk.mybaseproject.Bean;

import java.io.Serializable;

/**
 * A goods line of an order or of a home-page goods module.
 */
public class GoodsBean implements Serializable {

    /**
     * id and goods_id are likewise distinct; setId does not touch goods_id.
     */
    private String id;
    private String name;
    private String thumb;
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_type;
    private String unit;
    private String goods_amount;
    private String property;
    /**
     * The only numeric field; it is 0 until set.
     */
    private int goods_number;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getUnit() {
        return unit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }
}

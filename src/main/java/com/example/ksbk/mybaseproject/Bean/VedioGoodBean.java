/*
 * Holds one goods entry: goods_name, money, id and thumb, all Strings with plain accessors. It is
 * Serializable, so Java serialization can write it whole.
 */
package com.example.ksbk.mybaseproject.Bean;

import java.io.Serializable;

public class VedioGoodBean implements Serializable{

    private String goods_name;
    private String money;
    private String id;
    private String thumb;

    public String getGoods_name() {
        return goods_name;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getThumb() {
        return thumb;
    }


    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}

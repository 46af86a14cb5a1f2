/*
 * Holds one shop's part of a set of ordered goods: the goods list, a numeric total and discount,
 * the shipping fee and type, a remark, and the shop name and id. Gson maps every field by its own
 * name except goodBeanList.
 */
package com.example.ksbk.mybaseproject.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderGoodsBean {
    /**
     * Gson reads and writes this list under the key "goods". Renaming the Java field leaves that
     * mapping unchanged, while editing the annotation value changes which key is read.
     */
    @SerializedName("goods")
    private List<OrderGoodBean> goodBeanList;
    /**
     * total and discount are doubles that read 0.0 when absent, while shipping_fee stays text. A
     * double cannot hold most decimals exactly: 0.1 plus 0.2 gives 0.30000000000000004.
     */
    private double total;
    private double discount;
    private String shipping_fee;
    private String remark;
    private String shop_name;
    private String shop_id;
    private String shipping_type;

    public double getDiscount() {
        return discount;
    }

    public List<OrderGoodBean> getGoodBeanList() {
        return goodBeanList;
    }

    public String getRemark() {
        return remark;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getShipping_type() {
        return shipping_type;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public double getTotal() {
        return total;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setGoodBeanList(List<OrderGoodBean> goodBeanList) {
        this.goodBeanList = goodBeanList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setShipping_type(String shipping_type) {
        this.shipping_type = shipping_type;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}//end class

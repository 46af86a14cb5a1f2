/*
 * Holds one order: its goods, amounts, fees, status fields, receiver contact and ids, all as text
 * except the goods list. Gson fills each field from the JSON key of the same name, and
 * order_status is the only field that accepts two keys. Getters and setters only copy references
 * and do no conversion or checking. Because the class is Serializable, Java serialization also
 * writes the goods list, so that list's elements must be serializable too.
 */
package com.example.ksbk.mybaseproject.Bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a field makes copies serialized before the change fail to read back.
 */
public class OrderBean implements Serializable {

    /**
     * Stays null when the source omits goods. setGoods stores the caller's list itself, so later
     * changes to that list show through getGoods.
     */
    private List<GoodsBean> goods;
    private String shipping_status;
    private String create_time;
    private String pay_status;
    private String phone;
    /**
     * Amounts and fees are kept as the source's text, so any arithmetic needs parsing first, and
     * the caller must handle a blank or non-numeric value.
     */
    private String pay_fee;
    private String paylog_id;
    private String order_id;
    private String order_sn;
    private String shipping_fee;
    /**
     * Gson reads this from either "status" or "order_status" and writes it back as "status". If a
     * JSON object carries both keys, the one read last wins.
     */
    @SerializedName(value = "status", alternate = {"order_status"})
    private String order_status;
    private String receiver_phone;
    private String receiver;
    private String user_id;
    private String goods_amount;
    private String address;
    private String order_amount;

    public String getAddress() {
        return address;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getPay_fee() {
        return pay_fee;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPaylog_id() {
        return paylog_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setPaylog_id(String paylog_id) {
        this.paylog_id = paylog_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}//end class

/*
 * Holds the full detail of one order: line items, a location split into four text parts, amounts,
 * payment and time fields, a reason and a remark. Every accessor is a plain get or set of one
 * field with no parsing. Every field except status is a reference that starts null. Compared with
 * OrderBean, status here is an int and there are extra payment, shop, time and region fields, so
 * code moving data between the two order classes must convert status and supply or drop those
 * fields.
 */
package com.example.ksbk.mybaseproject.Bean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean {

    /**
     * Goods here are OrderGoodBean, not GoodsBean as in OrderBean, so lists from the two order types
     * cannot be swapped. This class is not Serializable, unlike OrderBean.
     */
    private List<OrderGoodBean> goods;
    /**
     * The location is held in four parts: province, city, district and address. Nothing here joins
     * them, so code that shows a full location must combine them itself.
     */
    private String address;
    private String order_sn;
    private String shipping_fee;
    private String pay_name;
    /**
     * As an int, an unset status reads as 0, which cannot be told apart from a status whose value
     * really is 0. OrderBean holds its status as a String instead.
     */
    private int status;
    /**
     * discount, goods_amount, shipping_fee and order_amount are separate strings. Nothing here
     * checks that they add up, and each must be parsed by the caller before any sum.
     */
    private String discount;
    private String receiver_phone;
    private String receiver;
    /**
     * pay_time, create_time, marking_time and finish_time are kept as raw text in whatever form
     * the source sends. There is no parsing and no check on their order.
     */
    private String pay_time;
    private String user_id;
    private String goods_amount;
    private String order_id;
    private String city;
    private String order_amount;
    private String create_time;
    private String reason;
    private String marking_time;
    private String remark;
    private String paylog_id;
    private String shop_name;
    private String finish_time;
    private String district;
    private String province;

    public List<OrderGoodBean> getGoods() {
        return goods;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDistrict() {
        return district;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getMarking_time() {
        return marking_time;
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

    public String getPay_name() {
        return pay_name;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPaylog_id() {
        return paylog_id;
    }

    public String getProvince() {
        return province;
    }

    public String getReason() {
        return reason;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    /**
     * Stores the given list reference itself, so the caller's later changes to that list are seen
     * through getGoods.
     */
    public void setGoods(List<OrderGoodBean> goods) {
        this.goods = goods;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public void setMarking_time(String marking_time) {
        this.marking_time = marking_time;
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

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setPaylog_id(String paylog_id) {
        this.paylog_id = paylog_id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    /**
     * Any int is accepted; no range check limits status to particular values.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

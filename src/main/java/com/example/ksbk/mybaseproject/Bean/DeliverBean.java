/*
 * Read-only delivery holder filled by deserialization. It carries both order_id and order_sn.
 * delivery_status stays a raw string, so any status check compares text.
 */
package com.example.ksbk.mybaseproject.Bean;

/**
 * A delivery of user/delivery_list; marking_time is in unix seconds.
 */
public class DeliverBean {

    private String order_id;
    private String order_sn;
    private String delivery_id;
    private String delivery_status;
    private String receiver;
    private String phone;
    private String address;
    private String shop_name;
    /**
     * A string, so it must be parsed to a number before it becomes a date.
     */
    private String marking_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getDelivery_id() {
        return delivery_id;
    }

    public String getDelivery_status() {
        return delivery_status;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getMarking_time() {
        return marking_time;
    }
}

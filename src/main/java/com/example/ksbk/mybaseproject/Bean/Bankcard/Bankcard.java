/*
 * Serializable holder for one bank card record: thirteen private fields, each with a plain getter
 * and setter and no other logic, so values go in and come out unchanged. Java serialization writes
 * every one of these fields, since none is transient.
 */
package com.example.ksbk.mybaseproject.Bean.Bankcard;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes copies serialized earlier fail to load with InvalidClassException.
 */
public class Bankcard implements Serializable {

    private String add_time;
    private String bank_name;
    private String bank_net;
    private String bank_no;
    private String bg_color;
    /**
     * card_type and is_default are ints that read 0 when never set, while is_deleted is a String,
     * so each flag has to be compared using its own type.
     */
    private int card_type;
    private String id;
    private int is_default;
    private String is_deleted;
    private String mobile;
    private String thumb;
    private String user_id;
    private String username;

    public String getAdd_time() {
        return add_time;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_net() {
        return bank_net;
    }

    public String getBank_no() {
        return bank_no;
    }

    public String getBg_color() {
        return bg_color;
    }

    public int getCard_type() {
        return card_type;
    }

    public String getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public String getMobile() {
        return mobile;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBank_net(String bank_net) {
        this.bank_net = bank_net;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

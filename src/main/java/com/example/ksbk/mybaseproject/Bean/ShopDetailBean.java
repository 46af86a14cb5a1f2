/*
 * Holds a shop's detail: ratio and score as floats, is_follow and work_status as ints, and fee,
 * image, name and start price as text. It also has two CateBean lists and a list of notice
 * strings. Each accessor reads or writes one field directly.
 */
package com.example.ksbk.mybaseproject.Bean;

import java.util.List;

/**
 * 商家详情
 */
public class ShopDetailBean {

    /**
     * ratio is a float here but a double in ShopBean, and the name comes from shop_name rather
     * than name. The two shop classes therefore do not share field names or types one for one.
     */
    private float ratio;
    /**
     * is_follow and work_status read 0 when unset.
     */
    private int is_follow;
    private float score;
    private String deliver_fee;
    private String image;
    private String shop_name;
    private String start_price;
    private int work_status;
    /**
     * cate1, cate2 and notice stay null when absent, so check for null before iterating. The
     * setters keep the caller's list reference.
     */
    private List<CateBean> cate2;
    private List<String> notice;
    private List<CateBean> cate1;

    public List<CateBean> getCate1() {
        return cate1;
    }

    public List<CateBean> getCate2() {
        return cate2;
    }

    public String getDeliver_fee() {
        return deliver_fee;
    }

    public String getImage() {
        return image;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public List<String> getNotice() {
        return notice;
    }

    public float getRatio() {
        return ratio;
    }

    public float getScore() {
        return score;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getStart_price() {
        return start_price;
    }

    public int getWork_status() {
        return work_status;
    }

    public void setCate1(List<CateBean> cate1) {
        this.cate1 = cate1;
    }

    public void setCate2(List<CateBean> cate2) {
        this.cate2 = cate2;
    }

    public void setDeliver_fee(String deliver_fee) {
        this.deliver_fee = deliver_fee;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setNotice(List<String> notice) {
        this.notice = notice;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public void setWork_status(int work_status) {
        this.work_status = work_status;
    }
}

/*
 * Holds one line item of an order as text fields. These cover the goods id and name, price,
 * quantity, line amount, thumb, type, property, unit, warning and remark, plus shop, user and
 * businessman ids. Each accessor only reads or writes its own field. OrderDetailBean and
 * OrderGoodsBean use this class as the element type of their goods lists. It is not Serializable,
 * so Java serialization of an object that reaches a non-empty list of these fails with
 * NotSerializableException.
 */
package com.example.ksbk.mybaseproject.Bean;

public class OrderGoodBean {

    private String warning;
    private String shop_id;
    private String create_time;
    private String unit;
    private String goods_type;
    /**
     * id and goods_id are two separate fields, and nothing links one to the other, so one should
     * not be used in place of the other.
     */
    private String id;
    private String remark;
    private String property;
    /**
     * goods_price, goods_number and goods_amount are independent strings. Nothing checks that the
     * amount equals price times number: a price "2.50" and number "3" are not forced to pair with
     * an amount "7.50".
     */
    private String goods_amount;
    private String goods_id;
    private String goods_number;
    private String thumb;
    private String goods_name;
    private String goods_price;
    private String user_id;
    private String businessman_id;

    public String getBusinessman_id() {
        return businessman_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getId() {
        return id;
    }

    public String getProperty() {
        return property;
    }

    public String getRemark() {
        return remark;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUnit() {
        return unit;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWarning() {
        return warning;
    }

    public void setBusinessman_id(String businessman_id) {
        this.businessman_id = businessman_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }
}//end class

/*
 * Describes one payment method: a numeric id, need_password as text, a display name and a thumb.
 */
package com.example.ksbk.mybaseproject.Bean;

public class PayBean {
    private int pay_id;
    private String need_password;
    private String pay_name;
    private String thumb;

    /**
     * Leaves pay_id at 0 and every String null until setters or a reflective reader fill them.
     */
    public PayBean() {
    }

    /**
     * thumb is not set here and stays null until setThumb is called.
     */
    public PayBean(int pay_id, String need_password, String pay_name) {
        this.pay_id = pay_id;
        this.need_password = need_password;
        this.pay_name = pay_name;
    }

    public String getNeed_password() {
        return need_password;
    }

    public int getPay_id() {
        return pay_id;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setNeed_password(String need_password) {
        this.need_password = need_password;
    }

    public void setPay_id(int pay_id) {
        this.pay_id = pay_id;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}//end class

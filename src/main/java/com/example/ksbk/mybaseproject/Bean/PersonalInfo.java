/*
 * Holds a user's profile fields as text, plus an int is_deliveryman value, each with plain
 * accessors. Two fields also have a second, differently spelled getter and setter pair. The class
 * is Serializable with no declared serialVersionUID, so changing its fields breaks reading of
 * older serialized copies.
 */
package com.example.ksbk.mybaseproject.Bean;

import java.io.Serializable;

public class PersonalInfo implements Serializable {

    private String headimgurl;
    private String nickname;
    private String balance;
    private String sex;
    private String sign;
    private String integral;

    /**
     * As an int, this reads 0 when unset. The code gives no meaning to particular values, so
     * callers must follow the source's encoding.
     */
    private int is_deliveryman;


    private String mobile;

    public String getBalance() {
        return balance;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getIntegral() {
        return integral;
    }

    /**
     * getIntergral and setIntergral read and write the same integral field as getIntegral and
     * setIntegral, so a value set through one pair is seen through the other.
     */
    public String getIntergral() {
        return integral;
    }

    public int getIs_deliveryman() {
        return is_deliveryman;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * getNikcname and setNikcname share the nickname field with getNickname and setNickname in the
     * same way.
     */
    public String getNikcname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setIntergral(String integral) {
        this.integral = integral;
    }

    public void setIs_deliveryman(int is_deliveryman) {
        this.is_deliveryman = is_deliveryman;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNikcname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}//end class

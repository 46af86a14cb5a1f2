/*
 * Holds sign-in counts and the raw list of sign-in timestamps, and turns those timestamps into
 * date strings; init must run after sign_days is filled and before getSignList, which otherwise
 * returns null.
 */
package com.example.ksbk.mybaseproject.Bean.Setting;

import com.gartarex.ksbk.baseprojectlib.util.BaseDateUtil;

import java.util.ArrayList;
import java.util.List;

public class SignIn {

    private int continuation;
    private int total;
    private List<SignDaysBean> sign_days;
    private List<String> signList;

    public int getContinuation() {
        return continuation;
    }

    public List<String> getSignList() {
        return signList;
    }

    public int getTotal() {
        return total;
    }
    // Converts the sign-in timestamps into "yyyy-MM-dd" date strings
    public void init(){
        // A fresh list on every call, so running init twice does not duplicate dates.
        signList = new ArrayList<>();
        for (SignDaysBean signDaysBean : sign_days){
            // sign_days must be non-null and each sign_time a base-10 long, or this loop throws
            // NullPointerException or NumberFormatException.
            String time = BaseDateUtil.format(Long.parseLong(signDaysBean.getSign_time()), "yyyy-MM-dd");
            signList.add(time);
        }
    }

    public void setContinuation(int continuation) {
        this.continuation = continuation;
    }

    public void setSignList(List<String> signList) {
        this.signList = signList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class SignDaysBean {

        private String sign_time;

        public String getSign_time() {
            return sign_time;
        }

        public void setSign_time(String sign_time) {
            this.sign_time = sign_time;
        }
    }
}

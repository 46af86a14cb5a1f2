/*
 * Read-only nickname and mobile of one staff member, filled only by deserialization.
 */
package com.example.ksbk.mybaseproject.Bean;

/**
 * A customer-service staff member of Home/service_staff.
 */
public class ServicerBean {

    private String nickname;
    private String mobile;

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }
}

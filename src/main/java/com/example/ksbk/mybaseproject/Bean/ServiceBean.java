/*
 * Holds contact details: a photo, company name, phone, address and email, and a content text. Each
 * is a String with a plain getter and setter.
 */
package com.example.ksbk.mybaseproject.Bean;

import java.io.Serializable;

/**
 * 客服
 */
public class ServiceBean implements Serializable{

    /**
     * None of these fields has a default or a check, so any value the source omits stays null and
     * display code must guard for it. Every field is a String, so Java serialization writes them
     * directly.
     */
    private String photo;
    private String company_name;
    private String company_phone;
    private String company_address;
    private String company_email;
    private String content;

    public String getCompany_address() {
        return company_address;
    }

    public String getCompany_email() {
        return company_email;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public String getContent() {
        return content;
    }

    public String getPhoto() {
        return photo;
    }


    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public void setCompany_email(String company_email) {
        this.company_email = company_email;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

}

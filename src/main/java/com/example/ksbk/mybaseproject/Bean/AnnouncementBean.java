/*
 * Read-only notice with a type string and a title, filled only by deserialization.
 */
package com.example.ksbk.mybaseproject.Bean;

/**
 * A notice of notice/newest_notice.
 */
public class AnnouncementBean {

    private String type;
    private String title;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}

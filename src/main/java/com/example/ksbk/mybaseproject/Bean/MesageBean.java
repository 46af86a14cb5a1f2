/*
 * Read-only message holder. time is a string and must be parsed before it is formatted as a date.
 */
package com.example.ksbk.mybaseproject.Bean;

/**
 * A system message of notice/notice_list; time is in unix seconds.
 */
public class MesageBean {

    private String title;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}

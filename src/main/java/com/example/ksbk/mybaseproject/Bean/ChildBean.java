/*
 * Read-only id and name pair with no list of its own, so the category tree ends here.
 */
package com.example.ksbk.mybaseproject.Bean;

/**
 * A sub-category of a CateBean.
 */
public class ChildBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Read-only category holder. getChild hands out the stored list, not a copy, so changes to it
 * change this category; it is null if no list was parsed.
 */
package com.example.ksbk.mybaseproject.Bean;

import java.util.List;

/**
 * A goods category of a shop or market, with its sub-categories.
 */
public class CateBean {

    private String id;
    private String name;
    private List<ChildBean> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ChildBean> getChild() {
        return child;
    }
}

/*
 * Read-only recipe category with id, name and image. It is Serializable, so it can be passed
 * between screens.
 */
package com.example.ksbk.mybaseproject.Bean;

import java.io.Serializable;

/**
 * A recipe category of menu/activity_list.
 */
public class MenuClassify implements Serializable {

    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}

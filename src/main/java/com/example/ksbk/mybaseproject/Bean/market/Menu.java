/*
 * Recipe holder that is either parsed whole or made with only id and name through the setters. In
 * the second case image, info, food and step stay null, so readers must check them. It is
 * Serializable, so it can travel between screens.
 */
package com.example.ksbk.mybaseproject.Bean.market;

import java.io.Serializable;

/**
 * A recipe: menu/menu_info sends it whole; its id and name are also set by hand to open it.
 */
public class Menu implements Serializable {

    private String id;
    private String name;
    private String image;
    private String info;
    private String food;
    private String step;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getInfo() {
        return info;
    }

    public String getFood() {
        return food;
    }

    public String getStep() {
        return step;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}

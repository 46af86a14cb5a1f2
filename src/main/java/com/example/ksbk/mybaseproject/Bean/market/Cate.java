/*
 * Serializable category entry holding an id, a name, a list of Menu items and a selection flag,
 * with plain accessors.
 */
package com.example.ksbk.mybaseproject.Bean.market;

import java.io.Serializable;
import java.util.List;

public class Cate implements Serializable {

    private String id;
    private String name;
    private List<Menu> menu;
    /**
     * Starts false; setSelect and isSelect only change and read it, with no effect on the other
     * fields.
     */
    private boolean isSelect = false;

    public String getId() {
        return id;
    }

    public List<Menu> getMenu() {
        return menu;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}

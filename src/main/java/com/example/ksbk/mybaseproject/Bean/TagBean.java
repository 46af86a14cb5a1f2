/*
 * Tag holder parsed from the server. checked starts false and is the only field code can change
 * afterwards, which lets a UI flag the chosen tag.
 */
package com.example.ksbk.mybaseproject.Bean;

import java.io.Serializable;

/**
 * A dish tag of goods/goods_tag; checked marks the chosen one.
 */
public class TagBean implements Serializable {

    private String id;
    private String tag_name;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

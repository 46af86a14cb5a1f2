/*
 * Serializable grouping with an id, a name and a nested list of Cate entries; Gson maps the JSON
 * key cate_id onto cateId, and the other keys go by field name.
 */
package com.example.ksbk.mybaseproject.Bean.market;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {

    @SerializedName("cate_id")
    private String cateId;
    private String name;
    private List<Cate> cate;

    public List<Cate> getCate() {
        return cate;
    }

    public String getCateId() {
        return cateId;
    }

    public String getName() {
        return name;
    }

    public void setCate(List<Cate> cate) {
        this.cate = cate;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setName(String name) {
        this.name = name;
    }

}

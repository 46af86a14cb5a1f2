/*
 * Holds one region as an id and a value, which Gson reads from the keys "region_id" and "title". A
 * region can link to one other RegionAddress.
 */
package com.example.ksbk.mybaseproject.Bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RegionAddress implements Serializable {
    @SerializedName("region_id")
    String id;
    @SerializedName("title")
    String value;

    private List<RegionAddress> muliRegions;
    /**
     * Java serialization writes a linked region along with this one, following each link in turn.
     */
    RegionAddress region;

    public String getId() {
        return id;
    }

    public RegionAddress getRegion() {
        return region;
    }

    public String getValue() {
        return value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRegion(RegionAddress region) {
        this.region = region;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

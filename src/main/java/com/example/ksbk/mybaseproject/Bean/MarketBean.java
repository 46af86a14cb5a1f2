/*
 * Read-only market holder. distance is kept as a string, and compareTo parses it.
 */
package com.example.ksbk.mybaseproject.Bean;

/**
 * A market of market/around_market.
 */
public class MarketBean implements Comparable<MarketBean> {

    private String id;
    private String name;
    private String image;
    private String info;
    private String address;
    private String distance;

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

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Orders markets by distance, nearest first, as ShopBean orders shops.
     */
    @Override
    public int compareTo(MarketBean another) {
        // Parses both distances on every comparison. A null distance or one that is not a number
        // throws, which aborts a sort of the whole list. Example: "0.8" against "12" gives a
        // negative result, so the market at 0.8 comes first.
        return Double.compare(Double.parseDouble(distance), Double.parseDouble(another.distance));
    }
}

/*
 * Followed-item holder filled by deserialization. Equality rests on favoriteId alone, so lists and
 * sets can find the same item twice.
 */
package com.example.ksbk.mybaseproject.Bean.market;

import java.io.Serializable;

/**
 * A followed goods or shop of follow/follow_list. Two are equal when their favoriteId is.
 */
public class Favorite implements Serializable {

    private String id;
    private String favoriteId;
    private String name;
    private String desc;
    private String thumb;
    private String url;

    public String getId() {
        return id;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        // Only favoriteId is compared, so entries with different id or name but the same
        // favoriteId count as equal. A null favoriteId equals nothing.
        return o instanceof Favorite && favoriteId != null && favoriteId.equals(((Favorite) o).favoriteId);
    }

    @Override
    public int hashCode() {
        return favoriteId == null ? 0 : favoriteId.hashCode();
    }
}

/*
 * Read-only advert holder filled by deserialization. It does no dispatch itself, so whoever
 * handles a tap must read redirect_type and then pick whichever of url, goods_id or shop_id that
 * type calls for.
 */
package com.example.ksbk.mybaseproject.Bean;

/**
 * An advert of ad/ad_list: its image and where a tap leads (redirect_type with url, goods_id or
 * shop_id).
 */
public class AdvertsBean {

    private String image;
    private String redirect_type;
    private String url;
    private String goods_id;
    private String shop_id;

    public String getImage() {
        return image;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getUrl() {
        return url;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getShop_id() {
        return shop_id;
    }
}

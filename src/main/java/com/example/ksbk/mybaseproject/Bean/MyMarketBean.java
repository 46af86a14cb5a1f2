/*
 * Read-only market header. notice is a list of plain strings, and cate holds categories that each
 * have their own children. Both getters return the stored lists, not copies.
 */
package com.example.ksbk.mybaseproject.Bean;

import java.util.List;

/**
 * The header of a market, as market/detail sends it.
 */
public class MyMarketBean {

    private String market_name;
    private String image;
    private List<String> notice;
    private List<CateBean> cate;

    public String getMarket_name() {
        return market_name;
    }

    public String getImage() {
        return image;
    }

    public List<String> getNotice() {
        return notice;
    }

    public List<CateBean> getCate() {
        return cate;
    }
}

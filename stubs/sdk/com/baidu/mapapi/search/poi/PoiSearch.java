package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu search SDK's point-of-interest search. The app only registers its
 * listener and never searches, so nothing is ever answered.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}

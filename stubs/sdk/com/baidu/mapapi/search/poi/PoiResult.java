package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's point-of-interest result.
 */
public class PoiResult extends SearchResult {
    private List<PoiInfo> pois;

    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}

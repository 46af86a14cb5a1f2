package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's indoor point-of-interest result.
 */
public class PoiIndoorResult extends SearchResult {
}

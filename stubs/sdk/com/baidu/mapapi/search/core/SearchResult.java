package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK's result base: NO_ERROR or RESULT_NOT_FOUND.
 */
public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}

/*
 * Connects LoadManager.PageLoader to PagedList: setData passes true and addData passes false as
 * the last argument of onLoaded. getStartIndex and onNoMore are not declared here, so they come
 * from PagedList.
 */
package com.gartarex.ksbk.baseprojectlib.loader;

import com.gartarex.ksbk.baseprojectlib.page.PagedList;

import java.util.List;

/**
 * A paged list that takes its pages through LoadManager.PageLoader.
 */
public class PageLoader<T> extends PagedList<T> implements com.gartarex.ksbk.baseprojectlib.LoadManager.PageLoader<T> {

    @Override
    public void setData(int lastNumber, List<T> items) {
        onLoaded(lastNumber, items, true);
    }

    @Override
    public void addData(int lastNumber, List<T> items) {
        onLoaded(lastNumber, items, false);
    }
}

package com.gartarex.ksbk.baseprojectlib.LoadManager;

import java.util.List;

/**
 * Takes the pages of a paged list as they come from the server.
 */
public interface PageLoader<T> {

    /**
     * The index that the first page is asked for with.
     */
    int getStartIndex();

    /**
     * The first page: replaces the items. lastNumber is the index of the next page.
     */
    void setData(int lastNumber, List<T> items);

    /**
     * A further page: appended to the items.
     */
    void addData(int lastNumber, List<T> items);

    /**
     * The last page has come.
     */
    void onNoMore();
}

/*
 * Hooks a paged list calls to request pages and announce item changes.
 */
package com.gartarex.ksbk.baseprojectlib.page;

import java.util.List;

public interface PageCallback<T>{
    void onLoadMore();
    void onChanged(List<T> oldItems, List<T> currentItems);
    void onRefresh();
}

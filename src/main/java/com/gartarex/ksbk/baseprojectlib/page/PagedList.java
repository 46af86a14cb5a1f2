/*
 * Holds page items and a load state that gates requests to a PageCallback. refresh and onRefresh
 * switch to Loading before calling back; the owner then reports data through onLoaded, which
 * appends or replaces items, notifies the callback and returns to Normal. finish or onNoMore sets
 * Finish, which blocks further page requests until a refresh.
 */
package com.gartarex.ksbk.baseprojectlib.page;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据列表
 */

public class PagedList<T> {

    /**
     * 加载状态
     */
    public enum LoadState {
        Normal(0), Loading(1), Finish(2), Failure(3);

        int code;

        LoadState(int code) {
            this.code = code;
        }
    }

    LoadState state = LoadState.Normal;
    PageCallback<T> callback;
    private List<T> items = new ArrayList<>();
    private int pageSize = 0;
    /**
     * Initialized from pageSize, which is still 0 here.
     */
    private int total = pageSize;

    public PagedList() {
    }

    public PagedList(List<T> items) {
        this.items = items;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void onLoaded(int total, List<T> addItems, boolean refresh) {
        // Results arriving when no load is pending are dropped.
        if (state == LoadState.Loading) {
            this.total = total;
            // The snapshot needs items to be an ArrayList; a list of another type passed to the
            // constructor fails this cast.
            List<T> oldItems = (List<T>) ((ArrayList<T>) items).clone();
            if (refresh) {
                items.clear();
            }
            items.addAll(addItems);
            // The callback gets the pre-load snapshot and only the newly added items, not the full
            // list.
            onChanged(oldItems, addItems);
            state = LoadState.Normal;
        }
    }

    public void setCallback(PageCallback<T> callback) {
        this.callback = callback;
    }

    public void onChanged(List<T> oldItems, List<T> addItems) {
        if (callback != null) {
            callback.onChanged(oldItems,addItems);
        }
    }

    public void onRefresh() {
        // Only from Normal, and it asks for the next page via onLoadMore.
        if (state == LoadState.Normal && callback!=null) {
            state = LoadState.Loading;
            callback.onLoadMore();
        }
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void finish(){
        state = LoadState.Finish;
    }

    /**
     * The last page has come: no further page is asked for until a refresh.
     */
    public void onNoMore() {
        finish();
    }

    /**
     * The index that the first page is asked for with.
     */
    public int getStartIndex() {
        return 0;
    }

    /**
     * 刷新
     */
    public void refresh(){
        // Allowed from any state but Loading, so it also restarts paging after Finish.
        if(state!= LoadState.Loading && callback!=null){
            state = LoadState.Loading;
            callback.onRefresh();
        }
    }

    /**
     * 是否正在加载
     */
    public boolean isLoading() {
        return state == LoadState.Loading;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getItems() {
        return items;
    }

    public LoadState getState() {
        return state;
    }
}

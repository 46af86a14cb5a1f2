/*
 * Scroll listener that asks for the next page when a linear list nears its end and the subclass
 * reports more data.
 */
package com.gartarex.ksbk.baseprojectlib.page;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滑动到底部
 */

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int threshold = 4;

    public void checkLoadMore(RecyclerView recyclerView) {
        if (hasMore() && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int completelyVisibleItemCount = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.getItemCount();
            // Example: with 20 items and threshold 4, loading triggers once position 16 or later
            // is fully visible. An empty list gives -1 >= -4, so it triggers too. Every scroll
            // rechecks, so onLoadMore can repeat while hasMore is true.
            if (completelyVisibleItemCount >= lastVisibleItemPosition - threshold) {
                onLoadMore();
            }
        }
    }

    public abstract void onLoadMore();

    public abstract boolean hasMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        checkLoadMore(recyclerView);
    }
}

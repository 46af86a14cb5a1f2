/*
 * Three flags carry the paging state. loading blocks a second request until a page or finishLoad
 * ends it, refreshing makes the next page replace the list, and noMore stops further pages until
 * the next refresh. The page callback is asked for pages and answers through setData, addData or
 * addLastData, or through finishLoad when no page comes. setPageCallback must come before refresh,
 * and the first page must come from refresh, because scrolling asks for more only once rows exist.
 */
package com.gartarex.ksbk.baseprojectlib.LoadManager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;
import com.gartarex.ksbk.baseprojectlib.page.EndlessScrollListener;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged RecyclerView adapter. refresh asks the page callback for the first page (from the
 * start index); scrolling near the end asks it for the next one (from the rows shown so far) until
 * a page comes with a negative number or no rows. A footer row tells whether more is loading.
 */
public abstract class LoadMoreAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PageLoader<T>, LoadController {

    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_TEXT = 1;

    /**
     * Far from the type 0 that every item row gets, so it never matches an item type.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final Context context;
    private final List<T> items = new ArrayList<>();
    private PageCallback<T> pageCallback;
    private OnItemClickListener<T> onItemClickListener;
    private int startIndex;
    /**
     * Every page overwrites this with the row count, so a value set by hand lasts only until the
     * next page.
     */
    private int lastNumber;
    private boolean loadMoreEnabled = true;
    private int footerType = FOOTER_TEXT;
    private boolean loading;
    private boolean refreshing;
    private boolean noMore;

    public LoadMoreAdapter(Context context) {
        this.context = context;
    }

    public LoadMoreAdapter(Context context, RecyclerView recyclerView) {
        this(context);
    }

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindViewHolder(VH holder, int position, T item);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }

            @Override
            public boolean hasMore() {
                return loadMoreEnabled && !noMore && !loading && !items.isEmpty() && pageCallback != null;
            }
        });
    }

    private void loadMore() {
        // Set before the call: a callback that answers synchronously clears it in onPage, whereas
        // setting it afterwards would leave it stuck true.
        loading = true;
        pageCallback.onLoadMore();
    }

    /**
     * Asks for the first page again; the page that answers it replaces the list.
     */
    @Override
    public void refresh() {
        // Ignored while any load runs, including a load-more, so a refresh during paging is
        // dropped rather than queued.
        if (pageCallback != null && !loading) {
            loading = true;
            refreshing = true;
            noMore = false;
            // The callback can read getLastNumber to learn the index to ask from.
            lastNumber = startIndex;
            pageCallback.onRefresh();
        }
    }

    @Override
    public void setData(int lastNumber, List<T> data) {
        // The first page answers a refresh, and onPage lets that answer replace the list.
        addData(lastNumber, data);
    }

    @Override
    public void addData(int lastNumber, List<T> data) {
        // Copies the rows before onPage changes them, so onChanged gets the list as it was before
        // this page.
        onPage(new ArrayList<>(items), lastNumber, data);
    }

    /**
     * Appends the last page.
     */
    public void addLastData(int lastNumber, List<T> data) {
        addData(lastNumber, data);
        onNoMore();
    }

    private void onPage(List<T> oldItems, int lastNumber, List<T> data) {
        if (refreshing) {
            // On the answer to a refresh the old rows go, and clearing the flag makes later pages
            // append.
            items.clear();
            refreshing = false;
        }
        if (data != null) {
            items.addAll(data);
        }
        // Example: with start index 0, a page of 10 rows gives 10, and the next page of 10 gives
        // 20.
        this.lastNumber = items.size();
        // A negative number, a null page or an empty page ends paging; |= keeps it ended until
        // refresh resets it.
        noMore |= lastNumber < 0 || data == null || data.isEmpty();
        notifyDataSetChanged();
        if (pageCallback != null) {
            pageCallback.onChanged(oldItems, data);
        }
        // Cleared last, so a refresh called from onChanged still sees a load running and is
        // ignored.
        loading = false;
    }

    @Override
    public void onNoMore() {
        // Redraws so the footer switches to its no-more text.
        noMore = true;
        notifyDataSetChanged();
    }

    /**
     * Ends a load that brought no page, e.g. after an error.
     */
    public void finishLoad() {
        // Without this call after a failed request, loading stays true, and both refresh and
        // scrolling stay blocked.
        loading = false;
        notifyDataSetChanged();
    }

    @Override
    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * The index of the next page: the rows shown so far, or the start index once a refresh asks.
     */
    public int getLastNumber() {
        return lastNumber;
    }

    public void setLastNumber(int lastNumber) {
        this.lastNumber = lastNumber;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * 0: no footer row; 1 (the default): a footer row that tells whether more is loading.
     */
    public void setFooterType(int footerType) {
        this.footerType = footerType;
        notifyDataSetChanged();
    }

    public void setPageCallback(PageCallback<T> pageCallback) {
        this.pageCallback = pageCallback;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public Context getContext() {
        return context;
    }

    private boolean hasFooter() {
        // With 10 rows and the footer on, getItemCount is 11 and position 10 is the footer; an
        // empty list shows no footer.
        return footerType != FOOTER_NONE && loadMoreEnabled && !items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? 0 : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            // 12 dp in pixels: at a density of 2.0 the padding is 24 px.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer shows the no-more text once paging has ended, else the loading text.
        if (position >= items.size()) {
            ((TextView) holder.itemView).setText(noMore ? "没有更多了" : "正在加载...");
            return;
        }
        final T item = items.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position and item this row was bound with.
                    onItemClickListener.onItemClick(LoadMoreAdapter.this, v, position, item);
                }
            }
        });
        // Unchecked cast: onCreateItemViewHolder must return VH holders.
        bindViewHolder((VH) holder, position, item);
    }
}

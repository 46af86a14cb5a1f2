/*
 * Turns reaching the bottom of a scroll view into a request for more items. The list inside stops
 * scrolling by itself, and each downward scroll that leaves the view's end in sight calls the
 * listener set with setNeedMoreRequest.
 */
package com.gartarex.ksbk.baseprojectlib.LoadManager;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A scroll view around a list and the views above it; scrolling to its end asks for more items.
 */
public class RecyclerScrollView extends NestedScrollView {

    public interface OnNeedMoreListener {
        void onNeedMore();
    }

    private OnNeedMoreListener needMoreListener;

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets the list scroll with this view instead of on its own.
     */
    public static void attachRecyclerView(Context context, RecyclerView recyclerView) {
        // Once it has no nested scrolling of its own, the list moves only with the outer view's
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setNeedMoreRequest(OnNeedMoreListener listener) {
        this.needMoreListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires only on downward moves that leave the first child's bottom in view. With a child
        // 2000 high and the view 800 high, t = 1200 fires, and every further downward change there
        // fires again.
        if (needMoreListener != null && t > oldt && getChildCount() > 0
                && t + getHeight() >= getChildAt(0).getHeight()) {
            needMoreListener.onNeedMore();
        }
    }
}

/*
 * Reserves a gap beside each RecyclerView item in getItemOffsets and paints that same gap in
 * onDraw. Both methods derive the right and bottom gap from the layout manager on every call,
 * through right() and horizontal(). Changing the manager therefore changes the gaps on the next
 * layout, with no state to reset.
 */
package com.example.ksbk.mybaseproject.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given colour between items: below each item in a vertical list (verticalSpace
 * pixels), at its right in a horizontal list (horizontalSpace pixels), and both in a grid.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int horizontalSpace;
    private final int verticalSpace;

    public DividerItemDecoration(Context context, @ColorRes int colorRes, int horizontalSpace, int verticalSpace) {
        paint.setColor(context.getResources().getColor(colorRes));
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    /**
     * Returns horizontalSpace for a grid of more than one span or for a horizontal list, and 0
     * otherwise. A single-span grid is treated as a vertical list.
     */
    private int right(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean grid = manager instanceof GridLayoutManager && ((GridLayoutManager) manager).getSpanCount() > 1;
        return grid || horizontal(parent) ? horizontalSpace : 0;
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so a grid laid out horizontally also counts
     * as horizontal here.
     */
    private boolean horizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offsets are the space the items are pushed apart by. A vertical list with
        // verticalSpace 2 gets (0, 0, 0, 2), and a horizontal list with horizontalSpace 4 gets (0,
        // 0, 4, 0).
        outRect.set(0, 0, right(parent), horizontal(parent) ? 0 : verticalSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int right = right(parent);
        int bottom = horizontal(parent) ? 0 : verticalSpace;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs past the child's right edge by the right gap, so the corner
            // between the two strips is filled too.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + right, child.getBottom() + bottom, paint);
            // When right is 0 this rectangle has no width and draws nothing.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + right, child.getBottom(), paint);
        }
    }
}

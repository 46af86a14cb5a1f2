package com.example.ksbk.mybaseproject.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given colour below every item (verticalSpace pixels high) and, in a grid of several
 * columns, at its right (horizontalSpace pixels wide).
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

    private boolean isGrid(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager && ((GridLayoutManager) manager).getSpanCount() > 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, isGrid(parent) ? horizontalSpace : 0, verticalSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean grid = isGrid(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (grid ? horizontalSpace : 0),
                    child.getBottom() + verticalSpace, paint);
            if (grid) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + horizontalSpace, child.getBottom(), paint);
            }
        }
    }
}

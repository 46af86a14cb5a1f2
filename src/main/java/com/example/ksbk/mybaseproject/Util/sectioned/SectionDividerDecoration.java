/*
 * Draws a horizontal line under the visible rows of a SectionAdapter list, with a thickness chosen
 * by view type: header, footer or item. getItemOffsets reserves that thickness as bottom space
 * under each row, and onDraw paints the line into that gap.
 */
package com.example.ksbk.mybaseproject.Util.sectioned;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The divider line between the section blocks.
 */
public class SectionDividerDecoration extends RecyclerView.ItemDecoration {
    Paint paint;
    int headerWidth;
    int itemWidth;
    int footerWidth; // 分割线的粗细
    /**
     * Constructor.
     */
    public SectionDividerDecoration(Context context, int colorId, int headerWidth, int footerWidth, int itemWidth) {
        super();
        this.headerWidth = headerWidth;
        this.footerWidth = footerWidth;
        this.itemWidth = itemWidth;
        //设置画笔
        paint = new Paint();
        // colorId is a color resource id, resolved against the context's resources.
        paint.setColor(context.getResources().getColor(colorId));
        paint.setStyle(Paint.Style.STROKE);
    }

    private int getLineWidth(int viewType) {
        if (viewType == 0)        return headerWidth;
        else if (viewType == -1) return footerWidth;
        else                     return itemWidth;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 计算左右为padding坐标
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final SectionAdapter adapter = (SectionAdapter) parent.getAdapter();
        final int childCount = parent.getChildCount();
        //遍历各个item的位置以及相关参数
        for (int i = 0; i < childCount -1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int viewType = adapter.getItemViewType(parent.getChildAdapterPosition(child));
            paint.setStrokeWidth(getLineWidth(viewType));
            Path path = new Path();
            // A stroke is centred on its path, so the path sits half a width below the row's
            // bottom: a width of 4 draws at top + 2 and covers top to top + 4.
            path.moveTo(left, top + getLineWidth(viewType)/2);
            path.lineTo(right, top + getLineWidth(viewType)/2);
            c.drawPath(path, paint);
        }
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // For other adapters the offset is not set, so no line space is reserved.
        if(parent.getAdapter() instanceof  SectionAdapter) {
            SectionAdapter adapter = (SectionAdapter) parent.getAdapter();
            int viewType = adapter.getItemViewType(position);
            outRect.set(0, 0, 0, getLineWidth(viewType));
        }
    }
}

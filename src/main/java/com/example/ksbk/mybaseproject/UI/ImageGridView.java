/*
 * Lays out image children in a fixed-column grid of square cells separated by a density-scaled
 * gap. setImages rebuilds the children, with one Glide-loaded ImageView per URL, and stores
 * columns and square. onMeasure and onLayout then both derive the same cell size from the width
 * through cellSize, so the two passes agree.
 */
package com.example.ksbk.mybaseproject.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Images in rows of a given number of columns, each cell square (or, with square off, a single
 * image keeps the whole width).
 */
public class ImageGridView extends ViewGroup {

    private int columns = 3;
    private boolean square = true;
    private final int spacing;

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp in pixels; for example, 12px at density 3.
        spacing = Math.round(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces all existing images. A null or empty list leaves no children and hides the view.
     */
    public void setImages(List<String> urls, int columns, boolean square) {
        this.columns = columns;
        this.square = square;
        removeAllViews();
        if (urls != null) {
            for (String url : urls) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(url).into(image);
                addView(image);
            }
        }
        // GONE keeps an empty grid from taking space in its parent.
        setVisibility(getChildCount() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    /**
     * Uses the whole width for a lone image when square is off; otherwise it splits the width,
     * minus the gaps, between the columns.
     */
    private int cellSize(int width) {
        if (!square && getChildCount() == 1) {
            return width;
        }
        // For example, width 300, spacing 12 and 3 columns give (300 - 24) / 3 = 92. Pixels lost
        // to integer division stay empty at the right.
        return (width - spacing * (columns - 1)) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // This is rounding-up division: 7 images in 3 columns make 3 rows.
        int rows = (getChildCount() + columns - 1) / columns;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // With 3 rows of 92px and a 12px gap, the height is 3 * 92 + 2 * 12 = 300.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children fill row by row; child 4 of 3 columns sits at column 1, row 1.
            int left = (i % columns) * (cell + spacing);
            int top = (i / columns) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}

/*
 * Computes the month's layout once, in the constructor, then uses it both to draw and to map taps
 * back to days. A day's cell index is firstColumn plus the day minus one, split into a column (mod
 * 7) and a row (div 7). The listener is asked about every day on each draw, so the marks follow
 * its state after each invalidate.
 */
package com.example.ksbk.mybaseproject.UI.CalendarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * The current month as a grid of days, Sunday first. The DateSelectionListener decides which days
 * are marked (drawn in a filled circle); a tap on a day reports it as selected or, if it was
 * marked, as unselected.
 */
public class CalendarView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int year;
    private final int month;
    private final int firstColumn;
    private final int dayCount;
    private DateSelectionListener selectedManager;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // Calendar months are 0-based; adding 1 gives the listener 1 to 12.
        month = today.get(Calendar.MONTH) + 1;
        dayCount = today.getActualMaximum(Calendar.DAY_OF_MONTH);
        today.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.SUNDAY is 1, so a month starting on Sunday gets column 0 and one starting on
        // Saturday gets column 6.
        firstColumn = today.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        markPaint.setColor(0xFFE8541E);
    }

    public void setSelectedManager(DateSelectionListener selectedManager) {
        this.selectedManager = selectedManager;
        invalidate();
    }

    private int rows() {
        // Ceiling of cells over 7. Example: firstColumn 5 with 31 days gives (5+31+6)/7 = 6 rows;
        // firstColumn 0 with 28 days gives 34/7 = 4.
        return (firstColumn + dayCount + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width / 7 * rows(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) rows();
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        for (int day = 1; day <= dayCount; day++) {
            // Example: with firstColumn 3, day 10 gives cell 12, which is column 5 of row 1.
            int cell = firstColumn + day - 1;
            float cx = cellWidth * (cell % 7) + cellWidth / 2;
            float cy = cellHeight * (cell / 7) + cellHeight / 2;
            boolean marked = selectedManager != null && selectedManager.isSelected(year, month, day);
            if (marked) {
                canvas.drawCircle(cx, cy, radius, markPaint);
            }
            textPaint.setColor(marked ? 0xFFFFFFFF : 0xFF333333);
            // Shifting by half of descent plus ascent centres the digits on cy, since ascent is
            // negative.
            canvas.drawText(String.valueOf(day), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming ACTION_DOWN is what lets the view receive the ACTION_UP of the same
            // gesture.
            return true;
        }
        // Before layout the cell size would be 0, so taps are ignored until the view has a size.
        if (event.getAction() == MotionEvent.ACTION_UP && selectedManager != null && getWidth() > 0 && getHeight() > 0) {
            int column = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / (float) rows()));
            // Inverse of the drawing formula. Example: with firstColumn 3, a tap at row 1, column
            // 5 gives 7+5-3+1 = 10. Taps on the empty cells before the 1st or after the last day
            // fall outside 1..dayCount and are ignored.
            int day = row * 7 + column - firstColumn + 1;
            if (day >= 1 && day <= dayCount) {
                if (selectedManager.isSelected(year, month, day)) {
                    selectedManager.onDateUnselected(year, month, day);
                } else {
                    selectedManager.onDateSelected(year, month, day);
                }
                invalidate();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Draws seven day-name labels, one centred in each equal column. The label size comes from the
 * constructor's paint, and the view's height is derived from that size in onMeasure. There are no
 * child views and no state beyond the paint.
 */
package com.example.ksbk.mybaseproject.UI.CalendarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The row of week-day names above a CalendarView, Sunday first as its columns are.
 */
public class WeekView extends View {

    /**
     * Index 0 is drawn in the leftmost column, so this order must match the calendar grid's column
     * order.
     */
    private static final String[] DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        // 14sp is converted to pixels here, so the labels follow the display density and the
        // user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text size times 2.5 leaves space above and below the glyphs. For example, 42px text
        // gives a 105px height, which resolveSize then fits to an exact or at-most parent spec.
        int height = (int) (paint.getTextSize() * 2.5f);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 1080px width gives cells of about 154.3px, and label i is centred at
        // cell*i + cell/2.
        float cell = getWidth() / 7f;
        // Ascent is negative and descent positive, so subtracting their average from the
        // mid-height centres the glyphs vertically rather than on their baseline.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < DAYS.length; i++) {
            canvas.drawText(DAYS[i], cell * i + cell / 2, y, paint);
        }
    }
}

/*
 * Draws a row of equal filled dots, one per maxPoint, with the dot at currentPoint in the selected
 * color and the rest in the normal color. onMeasure computes the size from the dot count, radius,
 * gap and padding. onDraw places the dots left to right using the same numbers.
 */
package com.example.baseuilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PointIndicator extends View {
    private Paint paint;
    private int maxPoint = 3;
    private int currentPoint = 0;
    private int selectedColor = Color.WHITE;
    /**
     * These field defaults serve the code-only constructor; inflation from XML defaults the normal
     * color to gray instead.
     */
    private int normalColor = Color.MAGENTA;

    private int divDistance = 3; //点之间的距离
    private int pointRadius = 5; //点的半径

    public PointIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PointIndicator);

        maxPoint = attributes.getInt(R.styleable.PointIndicator_maxPoint, 3);
        currentPoint = attributes.getInt(R.styleable.PointIndicator_currentPoint, 0);
        normalColor = attributes.getColor(R.styleable.PointIndicator_normalColor, Color.GRAY);
        selectedColor = attributes.getInt(R.styleable.PointIndicator_selectedColor, Color.WHITE);

        pointRadius = attributes.getDimensionPixelSize(R.styleable.PointIndicator_pointRadius, 5);
        divDistance = attributes.getDimensionPixelSize(R.styleable.PointIndicator_divDistance, 3);
        initPaint();
    }

    private void initPaint() {
        //绘制圆点的画笔
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    private void redraw() {
        //刷新
        invalidate();
    }

    public int getCurrentPoint() {
        return currentPoint;
    }

    public int getMaxPoint() {
        return maxPoint;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public PointIndicator(Context context) {
        super(context);
        initPaint();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        float x = pointRadius + getPaddingLeft();
        float y = pointRadius + getPaddingTop();

        // Each center moves right by one diameter plus the gap: radius 5, gap 3 and no padding
        // give x = 5, 18, 31. A currentPoint outside 0 to maxPoint-1 leaves every dot in the
        // normal color.
        for (int i = 0; i < maxPoint; i++) {
            paint.setColor(i == currentPoint ? selectedColor : normalColor);
            canvas.drawCircle(x, y, pointRadius, paint);
            x += pointRadius * 2 + divDistance;
        }
    }

    /**
     * Ignores the parent's measure specs and always asks for the exact content size; 3 dots with
     * radius 5, gap 3 and no padding give 3*10 + 2*3 = 36 wide by 10 high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽度
        int width = maxPoint * (pointRadius * 2) + (maxPoint - 1) * divDistance
                + getPaddingLeft() + getPaddingRight();
        //高度
        int height = 2 * pointRadius + getPaddingTop() + getPaddingBottom();
        //测量完成
        setMeasuredDimension(width, height);
    }

    /**
     * Setters only invalidate, so after a new maxPoint the dots are drawn within the old measured
     * width until another layout pass runs.
     */
    public void setCurrentPoint(int currentPoint) {
        this.currentPoint = currentPoint;
        redraw();
    }

    public void setMaxPoint(int maxPoint) {
        this.maxPoint = maxPoint;
        redraw();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        redraw();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        redraw();
    }
}

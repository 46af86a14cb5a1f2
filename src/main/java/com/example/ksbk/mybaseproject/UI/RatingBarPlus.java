/*
 * Draws a row of star bitmaps and paints the foreground bitmap over the background one up to the
 * current rating, including a clipped fraction of one star; when not in indicator mode, touch sets
 * the rating. Touch and setRating clamp the raw rating, then updateProgress snaps it to stepSize
 * as progress, which is what onDraw paints and the listener receives. Star size comes from the
 * background bitmap and may be rescaled in onMeasure under fillMode 2, so measuring, touch math
 * and drawing all share starWidth, starHeight and intervalSpace.
 */
package com.example.ksbk.mybaseproject.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.ksbk.mybaseproject.R;

import java.math.BigDecimal;

public class RatingBarPlus extends View
{
    OnProgressChangeListener progressListener;
    /**
     * X of the previous touch event. Move events change the rating by the distance from this
     * point, not from the first touch.
     */
    float downX;
    Paint paint;
    int starHeight;//星星高度
    int starWidth;//星星宽度
    Bitmap frontBitmap;
    Bitmap bgBitmap;
    float stepSize = 1;//等级间最小差值
    float rating = 0;//当前等级
    float progress = 0;//按步长取整后的等级
    float minRating = 0;//最低等级
    boolean indicator = true;//是否是展示评分
    int numStars = 1;//星数量
    int fillMode = 1;//1表示星星宽高不变，2表示星宽高随View大小变化
    int intervalSpace = 0;//星星之间间隔

    public RatingBarPlus(Context context)
    {
        super(context);
        init();
    }

    public RatingBarPlus(Context context, AttributeSet set)
    {
        super(context, set);
        // Attributes are read by position in the RatingBarPlus styleable, so these indexes must
        // match its declaration order.
        TypedArray a = context.obtainStyledAttributes(set, R.styleable.RatingBarPlus);
        stepSize = a.getFloat(2, stepSize);
        rating = a.getFloat(1, rating);
        indicator = a.getBoolean(3, indicator);
        numStars = a.getInt(0, numStars);
        intervalSpace = a.getDimensionPixelSize(6, intervalSpace);
        fillMode = a.getInt(8, fillMode);
        minRating = a.getFloat(7, minRating);
        int bgResId = a.getResourceId(5, 0);
        bgBitmap = BitmapFactory.decodeResource(getResources(), bgResId);
        int resId = a.getResourceId(4, 0);
        frontBitmap = BitmapFactory.decodeResource(getResources(), resId);
        init();
    }

    private void init()
    {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        starWidth = bgBitmap != null ? bgBitmap.getWidth() : 0;
        starHeight = bgBitmap != null ? bgBitmap.getHeight() : 0;
        updateProgress();
    }

    private void updateRatingFromX(float x)
    {
        // Worked case with no padding, intervalSpace 10, starWidth 40 and stepSize 0.5. x = 125
        // gives starPosition 2 and fraction (125 - 100) / 40 = 0.625; its remainder 0.125 is not
        // over half a step, so the fraction rounds down to 0.5 and the rating becomes 2.5. A touch
        // in the gap after a star gives a fraction above 1, which counts as that star full.
        int starPosition = (int) ((x - getPaddingLeft()) / (intervalSpace + starWidth));//逻辑位置,为第几个

        float tempRating = (x - getPaddingLeft() - (intervalSpace + starWidth) * starPosition) /
                starWidth;
        if (tempRating > 1)
        {
            tempRating = 1;
        } else
        {
            float offset = tempRating % stepSize;
            tempRating = ((int) (tempRating / stepSize)) * stepSize;
            if (offset > stepSize / 2)
            {
                tempRating += stepSize;
            }
        }
        setRating(starPosition + tempRating);
    }

    private void updateProgress()
    {
        // BigDecimal built from the float's decimal string avoids binary rounding in the remainder
        // and step division. For example, rating 2.7 with stepSize 0.5 has fractional part 0.7,
        // which holds one whole step, so progress is 2 + 0.5 = 2.5.
        BigDecimal decimal = new BigDecimal(Float.toString(rating));
        BigDecimal BigRatings = decimal.divideAndRemainder(new BigDecimal(1))[1];//截取结果
        float ratingPoint = (int) rating
                + BigRatings.divideToIntegralValue(new BigDecimal(Float.toString(stepSize))).intValue() * stepSize;
        // The listener fires only on a real change, and never during construction, because no
        // listener is set yet.
        if (progressListener != null && ratingPoint != progress)
        {
            progressListener.onProgressChanged(ratingPoint);
        }
        progress = ratingPoint;
    }

    /**
     * 获得评星
     */
    public float getProgress()
    {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (bgBitmap == null || frontBitmap == null)
        {
            return;
        }
        for (int i = 0; i < numStars; i++)
        {
            int dx = getPaddingLeft() + intervalSpace * i + starWidth * i;
            int dy = getPaddingTop();
            Rect rectF = new Rect(dx, dy, dx + starWidth, dy + starHeight);//原点到目标区域
            canvas.drawBitmap(bgBitmap, null, rectF, paint);
        }

        for (int i = 0; i <= progress - 1; i++)
        {
            int dx = getPaddingLeft() + intervalSpace * i + starWidth * i;
            int dy = getPaddingTop();
            Rect rectF = new Rect(dx, dy, dx + starWidth, dy + starHeight);//原点到目标区域
            canvas.drawBitmap(frontBitmap, null, rectF, paint);
        }
        // The partial star copies the same fraction of the foreground bitmap's width into that
        // fraction of starWidth, so progress 2.5 shows the left half at index 2. (int) rating
        // gives that index because updateProgress keeps rating's integer part, and a whole
        // progress yields zero-width rectangles.
        int rightLength = (int) (progress % 1 * frontBitmap.getWidth());//矩形图片宽度
        int drawLength = (int) (progress % 1 * starWidth);//图绘制宽度
        int dx = getPaddingLeft() + (intervalSpace + starWidth) * (int) rating;//绘制位置
        int dy = getPaddingTop();

        Rect des = new Rect(dx, dy, dx + drawLength, dy + starHeight);
        Rect src = new Rect(0, 0, rightLength, frontBitmap.getHeight());
        canvas.drawBitmap(frontBitmap, src, des, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode
                = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize
                = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST)
        {
            // Under AT_MOST the width is padding plus numStars stars and numStars - 1 gaps. For
            // example, 5 stars of 40 px with 10 px gaps give 240 px.
            widthSize = getPaddingLeft() + getPaddingRight() + intervalSpace * (numStars - 1)
                    + starWidth * numStars;
        }
        if (heightMode == MeasureSpec.AT_MOST)
        {
            heightSize = getPaddingTop() + getPaddingBottom() + starHeight;
        } else
        {
            if (fillMode == 2)
            {
                // fillMode 2 fits the star to the available height and keeps its aspect ratio, so
                // a 40x20 star in a 60 px tall view without padding becomes 120x60. onDraw then
                // stretches the bitmaps into that size.
                int newStarHeight = heightSize - getPaddingTop() - getPaddingBottom();
                int newStarWidth = starWidth * newStarHeight / starHeight;

                starWidth = newStarWidth;
                starHeight = newStarHeight;
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // In indicator mode the touch is not consumed, so the bar ignores input.
        if (indicator)
        {
            return false;
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                updateRatingFromX(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                //滑动的距离，除以星宽度得到欲改变的星数
                float offset = (downX - event.getX()) / starWidth / 2;
                setRating(rating - offset);
                downX = event.getX();
                break;
        }
        return true;
    }


    public void setBgBitmap(Bitmap bg)
    {
        bgBitmap = bg;
        starWidth = bg != null ? bg.getWidth() : 0;
        starHeight = bg != null ? bg.getHeight() : 0;
        requestLayout();
        invalidate();
    }

    public void setFrontBitmap(Bitmap front)
    {
        frontBitmap = front;
        invalidate();
    }

    public void setIndicator(boolean indicator)
    {
        this.indicator = indicator;
        setFocusable(!indicator);
    }

    public void setIntervalSpace(int space)
    {
        intervalSpace = space;
        requestLayout();
    }

    public void setNumStars(int num)
    {
        this.numStars = num;
        requestLayout();
    }


    public void setOnProgressCHangeListener(OnProgressChangeListener listener)
    {
        progressListener = listener;
    }

    public void setRating(float rating)
    {
        // minRating is applied before the numStars cap, so when minRating ≤ numStars the result
        // stays within [minRating, numStars].
        if (rating < minRating)
        {
            rating = minRating;
        }
        this.rating = rating > numStars ? numStars : rating;
        updateProgress();
        invalidate();
    }

    public void setStepSize(float size)
    {
        stepSize = size;
        updateProgress();
        invalidate();
    }


    public interface OnProgressChangeListener
    {
        void onProgressChanged(float point);
    }
}

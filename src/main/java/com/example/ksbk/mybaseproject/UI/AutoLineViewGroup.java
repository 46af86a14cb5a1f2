/*
 * Flow layout that places children left to right and wraps to a new row when the next child does
 * not fit. onMeasure measures every child and estimates the total size from the running row width
 * and the row count. onLayout then positions the children with a similar wrap test against the
 * actual width. lineSpace and columnSpace set the gaps, and setMaxline changes the reported height
 * once the row count exceeds it.
 */
package com.example.ksbk.mybaseproject.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.example.ksbk.mybaseproject.R;

public class AutoLineViewGroup extends ViewGroup {
    private int lineSpace = 10;
    private int columnSpace = 20;
    private int maxLine = 0;

    public AutoLineViewGroup(Context context) {
        super(context);
    }

    public AutoLineViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoLineViewGroup);
        // Reads the styleable entries at index 0 and 1 as the line and column spacing in pixels,
        // defaulting to 10 and 20.
        lineSpace = typedArray.getDimensionPixelSize(0, 10);
        columnSpace = typedArray.getDimensionPixelSize(1, 20);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        // Every child gets WRAP_CONTENT params, whatever params it was added with.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count=getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i=0;i<count;i++){
            View child = getChildAt(i);
            int width=child.getMeasuredWidth();
            int height=child.getMeasuredHeight();
            // Wraps when the child's right edge would reach the view width (r - l), and then moves
            // top down by this child's height plus lineSpace. Example: width 300, left 250 and
            // child width 60 give 310 >= 300, so the child starts a new row at the left padding.
            if (left+width>=r-l){
                left=getPaddingLeft();
                top+=height+lineSpace;
            }
            child.layout(left,top,left+width,top+height);
            left+=width+columnSpace;


        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int curWidth = 0;
        int curHeight = 0;
        int maxWidth = 0;
        int row = 1;
        measureChildren(widthMeasureSpec,heightMeasureSpec);
        int childCount=getChildCount();
        for (int i=0;i<childCount;i++){
            View child = getChildAt(i);
            int childWidth=child.getMeasuredWidth();
            int childHeight=child.getMeasuredHeight();
            // curWidth includes a trailing columnSpace for each child. When it exceeds the inner
            // width, a new row starts with just this child's width plus spacing. Example: inner
            // width 280, columnSpace 20 and children 100 wide give 120, then 240, then 360 > 280,
            // so row 2 begins at 120.
            curWidth+=childWidth+columnSpace;
            if (curWidth>widthSize-getPaddingLeft()-getPaddingRight()){
                curWidth=childWidth+columnSpace;
                row++;
            }
            maxWidth = Math.max(maxWidth, curWidth);
            // Assumes every row is as tall as the current child: 2 rows of 40-pixel children with
            // lineSpace 10 give 2*40 + 10 = 90.
            curHeight = row * childHeight + (row - 1) * lineSpace;
            if ((maxLine != 0)&&(maxLine<row)) {
                // When a non-zero maxLine is exceeded, the height becomes maxLine rows plus two
                // more child heights; maxLine 2 with 40-pixel children gives 2*40 + 40*2 = 160.
                curHeight = maxLine * childHeight + childHeight * 2;
            }
            child.measure(childWidth,childHeight);
        }
        // Unless EXACTLY, width is the widest row's accumulated width plus horizontal padding.
        int width=MeasureSpec.EXACTLY == widthMode ? widthSize : maxWidth + getPaddingRight()+getPaddingLeft();
        // Height follows the same rule as width: EXACTLY keeps the spec size, and any other mode
        // uses the estimated row height plus vertical padding.
        int height=MeasureSpec.EXACTLY == heightMode ? heightSize : curHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width,height);
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void setMaxline(int maxline) {
        this.maxLine = maxline;
    }
}

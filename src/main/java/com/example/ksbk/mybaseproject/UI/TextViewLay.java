/*
 * Compound row that inflates a layout of left icon, left text, right text and arrow into this
 * LinearLayout. It configures them from XML attributes read by position in the TextViewLay
 * styleable. The icons keep their layout's visibility unless a resource is given, and the texts
 * get colours defaulting to black and gray and pixel sizes defaulting to 48.
 */
package com.example.ksbk.mybaseproject.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartarex.caipu.R;

public class TextViewLay extends LinearLayout{
    TextView rightText;
    TextView leftText;
    ImageView arrowView;
    ImageView leftIcon;
    Context context;
    public TextViewLay(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Must run before the attributes are applied, because every view field it sets is used
        // right below.
        findViews();
        TypedArray a = context.obtainStyledAttributes(attrs, com.example.ksbk.mybaseproject.R.styleable.TextViewLay);
        String left=a.getString(1);
        String right=a.getString(2);
        leftText.setText(left);
        rightText.setText(right);
        int leftColor = a.getColor(3, Color.BLACK);
        int rightColor = a.getColor(4, Color.GRAY);
        leftText.setTextColor(leftColor);
        rightText.setTextColor(rightColor);
        int arrowResId = a.getResourceId(5, -1);
        // -1 marks an absent resource, so the arrow is made visible only when one was supplied.
        if(arrowResId!=-1){
            arrowView.setImageResource(arrowResId);
            arrowView.setVisibility(VISIBLE);
        }
        int leftResId = a.getResourceId(0, -1);
        if(leftResId!=-1){
            leftIcon.setImageResource(leftResId);
            leftIcon.setVisibility(VISIBLE);
        }
        float leftSize = a.getDimensionPixelSize(6, 16*3);
        float rightSize = a.getDimension(7, 16*3);
        // Sizes are applied in raw pixels. The left size is rounded to whole pixels and the right
        // one is not.
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX,leftSize);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightSize);
        a.recycle();
    }
    private void findViews() {
        View lay = LayoutInflater.from(context).inflate(R.layout.view_text_lay,this,true);
        leftText = (TextView) lay.findViewById(R.id.tv_left_text);
        rightText = (TextView) lay.findViewById(R.id.tv_right_text);
        arrowView = (ImageView) lay.findViewById(R.id.iv_arrow);
        leftIcon = (ImageView) lay.findViewById(R.id.iv_left);
    }

    public void setRightGravity(int gravity){
        int defGravity = Gravity.CENTER_VERTICAL;
        // CENTER_VERTICAL is always kept, so passing Gravity.RIGHT yields CENTER_VERTICAL | RIGHT.
        rightText.setGravity(defGravity|gravity);
    }
    public void setRightText(String text){
        rightText.setText(text);
    }
}

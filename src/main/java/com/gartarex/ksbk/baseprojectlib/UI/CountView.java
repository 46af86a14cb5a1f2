/*
 * A counter row built in code: a minus button, a text with the number, and a plus button. Every
 * change goes through setNumber, so the field and the shown text always match.
 */
package com.gartarex.ksbk.baseprojectlib.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A count with a minus and a plus button; minus stops at 1.
 */
public class CountView extends LinearLayout {

    private final TextView numberView;
    private int number = 1;

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context);
        minus.setText("-");
        numberView = new TextView(context);
        numberView.setGravity(Gravity.CENTER);
        numberView.setMinEms(2);
        Button plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(numberView);
        addView(plus);
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor of 1 is kept only here; setNumber itself takes any value, so a caller
                // can still set 0 or less.
                if (number > 1) {
                    setNumber(number - 1);
                }
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumber(number + 1);
            }
        });
        // Shows the starting value 1 before any click.
        setNumber(number);
    }

    public void setNumber(int number) {
        this.number = number;
        numberView.setText(String.valueOf(this.number));
    }

    public int getNumber() {
        return number;
    }
}

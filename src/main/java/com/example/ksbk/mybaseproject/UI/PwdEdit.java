/*
 * Turns an EditText into a six-cell numeric entry that paints a bordered grid with one filled dot
 * per typed character instead of the characters. A text watcher caps the content at six characters
 * and passes each accepted value to the listener from setOnResult. onSizeChanged precomputes the
 * cell geometry that onDraw and drawDots read, and the length counter written by the watcher is
 * the only state shared with drawing.
 */
package com.example.ksbk.mybaseproject.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.example.ksbk.mybaseproject.Util.GenderDialog;
import com.gartarex.caipu.R;

public class PwdEdit extends EditText
{
    private Paint borderPaint;
    private Paint dotPaint;
    private int cellWidth;
    private int halfCell;
    private int width;
    private int height;
    private int centerY;
    private int passwordLength=0;
    private GenderDialog.SelectionListener resultListener;

    public PwdEdit(Context context)
    {
        super(context);
        init();
    }
    public PwdEdit(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        borderPaint=new Paint();
        borderPaint.setColor(getResources().getColor(R.color.gray_text));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3.0f);
        dotPaint=new Paint();
        dotPaint.setColor(getResources().getColor(R.color.black_text));
        dotPaint.setStyle(Paint.Style.FILL);
        
       addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordLength=s.length();
               Editable text = getText();
               // Past six characters the text is cut to its first six. setText re-enters this
               // method, which sets passwordLength back to 6 and reports the trimmed text, so
               // returning here keeps the over-long value from reaching the listener.
               if (text.length() > 6) {
                   int selEndIndex = Selection.getSelectionEnd(text);
                   String str = text.toString();
                   //截取新字符串
                   String newStr = str.substring(0, 6);
                   setText(newStr);
                   text = getText();

                   int newLen = text.length();
                   // The old cursor end can lie past the shortened text, for example at 7 after a
                   // seventh digit, so it is clamped to the new length before being applied.
                   if (selEndIndex > newLen) {
                       selEndIndex = text.length();
                   }
                   //设置新光标所在的位置
                   Selection.setSelection(text, selEndIndex);
                   return;

               }
               // This also runs in the nested call triggered by the trim above, so the listener
               // receives the trimmed value once.
               if(resultListener !=null){
                   resultListener.onSelected(s.toString());
               }

           }

           @Override
           public void afterTextChanged(Editable s) {

           }
       });
    }

    public void drawDots(Canvas canvas)
    {
        for (int i=0;i<passwordLength;i++){
            // Dot i sits at the centre of cell i. With a 600 px width, cellWidth is 100 and
            // halfCell is 50, so dot i = 2 lands at x = 250 with a fixed 10 px radius.
            canvas.drawCircle((2*halfCell*i+halfCell),centerY,10,dotPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // super.onDraw is not called, so the EditText's own text is never painted. The outer
        // rectangle plus five inner lines split the width into six cells.
        RectF rect=new RectF();
        rect.set(0,0,width,height);
        canvas.drawRect(rect,borderPaint);
        for (int i=0;i<5;i++)
        {
            canvas.drawLine((i+1)*cellWidth,0,(i+1)*cellWidth,height,borderPaint);
        }
        drawDots(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        width=w;
        height=h;
        // Integer division means a 605 px view still gets 100 px cells, and the last cell ends up
        // 105 px wide.
        cellWidth=w/6;
        halfCell=cellWidth/2;
        centerY=h/2;
    }

    public void setOnResult(GenderDialog.SelectionListener listener){
        resultListener=listener;
    }
}

/*
 * Rotating text ticker: a TextSwitcher whose factory builds 14sp TextViews colored from
 * R.color.black_text. A handler on the main looper calls advance every intervalMillis to show the
 * next item. setList and setAuto(true) start the loop, attaching starts or resumes it, and
 * detaching removes the pending message.
 */
package com.example.ksbk.mybaseproject.UI;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.gartarex.caipu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向文本滚动轮播控件
 */
public class HorizontalTextSrcollView extends TextSwitcher {
    private Handler handler;
    private int currentIndex;
    private int intervalMillis=3000;
    private List<? extends CharSequence> items=new ArrayList<>();
    private boolean autoPlay=true;

    public HorizontalTextSrcollView(Context context) {
        super(context);
        initView();
    }

    public HorizontalTextSrcollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){

        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView=new TextView(getContext());
                textView.setTextColor(getResources().getColor(R.color.black_text));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                return textView;
            }
        });
        setInAnimation(getContext(),R.anim.fragment_down_in);
         setOutAnimation(getContext(),R.anim.fragment_up_out);

    }

    private int getNextPos(){
        // Wraps to 0 at the end; starting from 0, the first advance shows index 1, so 3 items
        // cycle 1, 2, 0.
        currentIndex++;
        if (currentIndex>=items.size()){
            currentIndex=0;
        }
        return currentIndex;
    }

    public void startAutoScroll(){
        if (handler==null){
            handler=new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // autoPlay is checked on every tick, so after setAuto(false) the next message
                    // advances nothing and is not re-posted.
                    if (autoPlay && items.size()!=0){
                        advance();
                        handler.sendEmptyMessageDelayed(1,intervalMillis);
                    }
                    return true;
                }
            });
        }
        // The hasMessages guard stops repeated calls from starting a second loop alongside the
        // first.
        if (!handler.hasMessages(1))
        handler.sendEmptyMessage(1);
    }

    public void advance(){
        if (items.size()!=0){
            this.setText(items.get(getNextPos()));
        }
    }
    public void setAuto(boolean auto){
        autoPlay=auto;
        if (autoPlay)startAutoScroll();
    }
    public void setList(List<? extends CharSequence> list){
        items=list;
        if (autoPlay)startAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the loop whenever autoPlay is set, creating the handler if it does not exist yet.
        if (autoPlay)startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending message pauses the ticker while detached.
        if (handler!=null)handler.removeMessages(1);
        super.onDetachedFromWindow();
    }
}

/*
 * Rotating announcement banner: a ViewSwitcher that flips between two inflated item views. Before
 * showing the hidden view, it fills it with the next announcement's type label and title. A
 * handler on the main looper drives the rotation by re-posting message 1 every intervalMillis
 * while the list is non-empty. setAuto, attach and detach start or remove that message, and
 * advance or setValue can also be called directly to step by hand.
 */
package com.example.ksbk.mybaseproject.UI;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.example.ksbk.mybaseproject.Bean.AnnouncementBean;
import com.gartarex.caipu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播自定义控件AdvertSwitchView
 */
public class AdvertSwitchView extends ViewSwitcher {
    public AdvertSwitchView(Context context) {
        super(context);
        initView();
    }

    public AdvertSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private int currentIndex;
    private int intervalMillis=3000;
    private Handler handler;
    private List<AnnouncementBean> items=new ArrayList<>();
    private boolean autoPlay=true;

    private void initView(){

        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_advert_scroll,AdvertSwitchView.this,false);
            }
        });
        setInAnimation(getContext(),R.anim.fragment_down_in);
         setOutAnimation(getContext(),R.anim.fragment_up_out);

    }

    private int getNextPos(){
        // Wraps to 0 at the end. Because currentIndex starts at 0, the first advance shows index
        // 1; with 3 items the order is 1, 2, 0, 1 and so on.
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
                    // An empty list ends the loop because nothing is re-posted; a later setList or
                    // setAuto(true) starts it again.
                    if (items.size()!=0){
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

            setValue(items.get(getNextPos()));
        }
    }
    public void setAuto(boolean auto){
        autoPlay=auto;
        if (autoPlay)startAutoScroll();
        else if (handler!=null)handler.removeMessages(1);
    }
    public void setList(List<AnnouncementBean> list){
        items=list;
        if (autoPlay)startAutoScroll();
    }
    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Resumes only if a handler already exists, that is, only if scrolling had been started
        // before the view was detached.
        if (autoPlay&&handler!=null)startAutoScroll();
    }
    @Override
    protected void onDetachedFromWindow(){
        // Removing the pending message pauses rotation while the view is off-screen;
        // onAttachedToWindow resumes it.
        if (handler!=null)handler.removeMessages(1);
        super.onDetachedFromWindow();
    }
    public void setValue(AnnouncementBean value){
        // getNextView returns the hidden child, so its text is filled in before showNext animates
        // it in. Type "1" gets the label 优惠, and every other type gets 活动.
        View nextView=getNextView();
        ((TextView)nextView.findViewById(R.id.title_tv)).setText(value.getType().equals("1")?"优惠":"活动");
        ((TextView)nextView.findViewById(R.id.scroll_text)).setText(value.getTitle());
        showNext();
    }
}

/*
 * Hosts one MainFragment in R.id.container and passes it the requested page index, both at first
 * launch and when a new intent arrives for a running instance. Every touch event is first handed
 * to each registered TouchListener and then dispatched normally. Leaving by the back key takes two
 * presses within two seconds.
 */
package com.example.ksbk.mybaseproject.Activity.Main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.listeners.TouchListener;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BasicActivity {
    /**
     * Holds the last page index read from an intent; onCreate defaults it to 0 but onNewIntent
     * defaults it to -1.
     */
    int page=0;
    /**
     * Listeners are called in list order on every dispatched touch; nothing in this class adds or
     * removes them.
     */
    List<TouchListener> touchListeners=new ArrayList<>();
    /**
     * Puts the page index in the "page" extra; when an existing instance receives the intent, it
     * arrives through onNewIntent rather than onCreate.
     */
    public static void start(Context context, int page) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra("page", page);
        context.startActivity(starter);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each listener sees the event before the view hierarchy, and nothing a listener does
        // stops the event from reaching super.dispatchTouchEvent below.
        for (int i=0;i<touchListeners.size();i++){
            touchListeners.get(i).onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True from a first back press until the delayed message 2000 ms later; a second press inside
     * that window finishes the activity.
     */
    boolean exitArmed = false;
    Handler exitHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Runs 2000 ms after an arming press, so the next press starts the cycle over.
            exitArmed = false;
            return true;
        }
    });

    @Override
    public void onBackPressed() {
        if (exitArmed) super.onBackPressed();
        else {
            exitArmed = true;
            // Example: a press at 0 s arms and shows the toast, a press at 1.5 s exits, and a
            // press at 2.5 s only arms again.
            exitHandler.sendEmptyMessageDelayed(1, 2000);
            ToastUtil.show(context, getString(R.string.click_again_exit));
        }
    }

    private MainFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page=getIntent().getIntExtra("page",0);
        setContentLayout(R.layout.empty_layout,false);
        // After recreation the fragment manager has already restored the fragment, so looking it
        // up first avoids adding a second copy.
        fragment=(MainFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment==null) {
            // The fragment gets the raw extra, -1 when absent, not the page field set above.
            fragment=MainFragment.newInstance(getIntent().getIntExtra("page",-1));
            getSupportFragmentManager().beginTransaction().add(R.id.container,fragment).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        page=intent.getIntExtra("page",-1);
        // -1 means the intent carried no page; the fragment is only told about pages that were
        // asked for.
        if (page==-1||fragment==null)return;
        fragment.onPageSelected(page);
    }

}

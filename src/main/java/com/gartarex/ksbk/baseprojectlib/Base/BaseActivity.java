/*
 * Every activity built on this adds itself to AppManager in onCreate and removes itself in
 * onDestroy. AppManager therefore holds an activity only between those two calls.
 */
package com.gartarex.ksbk.baseprojectlib.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gartarex.ksbk.baseprojectlib.util.AppManager;

/**
 * The base of the app's activities: keeps itself in AppManager while it is open.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate, so subclass code that runs later in onCreate can use it.
        context = this;
        AppManager.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().remove(this);
    }

    public Activity getActivityContext() {
        return this;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }
}

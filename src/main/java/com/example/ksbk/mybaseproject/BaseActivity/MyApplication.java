/*
 * Runs at process start, before any activity: it stores the application context in the static
 * field, then registers the chat user-info provider, so both are ready when the first screen
 * opens.
 */
package com.example.ksbk.mybaseproject.BaseActivity;

import android.app.Application;
import android.content.Context;

import com.example.RongCloud.RongCloudHelper;

/**
 * The application. Its context is kept for the code that has none at hand (requests, display
 * metrics, preferences). Chat names and avatars come from the user-info provider set up here.
 */
public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        RongCloudHelper.initUserInfoProvider();
    }
}

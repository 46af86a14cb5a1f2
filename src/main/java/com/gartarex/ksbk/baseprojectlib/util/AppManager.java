/*
 * Keeps open activities in creation order in one list, with the last entry on top. currentActivity
 * reads the top, and finishActivities removes entries from it.
 */
package com.gartarex.ksbk.baseprojectlib.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities; the base activities add themselves on create and remove
 * themselves on destroy.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        // Removing first keeps each activity in the list only once; adding it again moves it to
        // the top.
        activities.remove(activity);
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The activity created last that is still open, or null.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes the given number of activities from the top of the stack.
     */
    public void finishActivities(int count) {
        // Stops early when the list runs out, and a count of 0 or less finishes nothing.
        for (int i = 0; i < count && !activities.isEmpty(); i++) {
            // The activity is removed before finish, so its later remove on destroy finds nothing
            // to do.
            activities.remove(activities.size() - 1).finish();
        }
    }

    public void finishAll() {
        finishActivities(activities.size());
    }
}

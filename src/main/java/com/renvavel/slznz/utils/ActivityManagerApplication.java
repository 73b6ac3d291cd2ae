package com.renvavel.slznz.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Open activities registered by name, so another screen can close them.
 */
public class ActivityManagerApplication {

    private static final Map<String, Activity> activityMap = new HashMap<>();

    public static void addActivity(String name, Activity activity) {
        activityMap.put(name, activity);
    }

    /**
     * Finishes the activity registered under the name and forgets it.
     */
    public static void destroyActivity(String name) {
        Activity activity = activityMap.remove(name);
        if (activity != null) {
            activity.finish();
        }
    }
}

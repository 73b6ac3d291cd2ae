package com.renvavel.slznz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App flags kept in SharedPreferences. An unsaved flag reads true, so a "first start" flag is true
 * until the app saves it false.
 */
public class SharedPreferencesUtil {

    private static final String SP_NAME = "slznz_config";

    /** Whether the home menu opens by itself (the first start only). */
    public static final String SP_HOME_MENU_SHOW = "home_menu_show";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, true);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}

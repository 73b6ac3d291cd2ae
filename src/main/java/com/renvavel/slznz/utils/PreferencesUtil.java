/*
 * Stores and reads one int per key in the private preferences file below.
 */
package com.renvavel.slznz.utils;

import android.content.Context;

/**
 * The home menu's selected position, kept in SharedPreferences.
 */
public class PreferencesUtil {

    private static final String SP_NAME = "slznz_menu";

    public static void setMenuPosition(Context context, String key, int position) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getMenuPosition already sees the new value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(key, position).apply();
    }

    public static int getMenuPosition(Context context, String key, int defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}

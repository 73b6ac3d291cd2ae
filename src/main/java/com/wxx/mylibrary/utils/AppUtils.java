/*
 * Static helpers for toasts, hiding the keyboard, checking a phone number and reading the version
 * name.
 */
package com.wxx.mylibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

/** Small app-wide helpers. */
public class AppUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void closeSoftKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** A mainland mobile number (11 digits, 1 then 3-9); otherwise says why in a toast. */
    public static boolean isPhone(Context context, String phone) {
        // TextUtils.isEmpty covers both null and "", so the matches call below never sees null.
        if (TextUtils.isEmpty(phone)) {
            showToast(context, "请输入手机号");
            return false;
        }
        // Example: "13812345678" passes; "12812345678" fails on its second digit and "1381234567"
        // on its length of 10.
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            showToast(context, "手机号格式不正确");
            return false;
        }
        return true;
    }

    /** The app's version name, or "" when the package cannot be read. */
    public static String getVersion(Context context) {
        try {
            // Reads the installed package's own info, so the version is the one in the running
            // app's manifest.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string rather than null on NameNotFoundException, so callers can
            // show or concatenate the result directly.
            return "";
        }
    }
}

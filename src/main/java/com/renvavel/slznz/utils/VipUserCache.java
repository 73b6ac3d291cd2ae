/*
 * Keeps the logged-in user's fields and the last opened course id as strings, one key each, in a
 * single private preferences file. Every public getter reads through get and every setter writes
 * through set, so all share the same file and the same defaults. Writes use apply(), so a read
 * right after a set sees the new value while the disk write finishes in the background. clearUser
 * wipes the user fields in one edit but leaves the course id alone.
 */
package com.renvavel.slznz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user, kept in the SharedPreferences file "vip_user". Getters return null when unset.
 */
public class VipUserCache {

    private static final String SP_NAME = "vip_user";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_USER_ICON = "userIcon";
    private static final String KEY_NICK_NAME = "nickName";
    /**
     * Written by setUserMember and removed by clearUser; this class has no getter for it.
     */
    private static final String KEY_USER_MEMBER = "userMember";
    /**
     * Not among the keys clearUser removes, so the last opened course survives a logout.
     */
    private static final String KEY_PARENT_ID = "parentId";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        // The null default is what a caller gets for a key never set or already removed.
        return sp(context).getString(key, null);
    }

    /**
     * Passing null as value removes the key, the same as SharedPreferences.Editor.remove, so the
     * matching getter then reads null.
     */
    private static void set(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getUserId(Context context) {
        return get(context, KEY_USER_ID);
    }

    public static void setUserId(Context context, String userId) {
        set(context, KEY_USER_ID, userId);
    }

    public static String getPhone(Context context) {
        return get(context, KEY_PHONE);
    }

    public static void setPhone(Context context, String phone) {
        set(context, KEY_PHONE, phone);
    }

    public static String getUserIcon(Context context) {
        return get(context, KEY_USER_ICON);
    }

    public static void setUserIcon(Context context, String userIcon) {
        set(context, KEY_USER_ICON, userIcon);
    }

    public static String getNickName(Context context) {
        return get(context, KEY_NICK_NAME);
    }

    public static void setNickName(Context context, String nickName) {
        set(context, KEY_NICK_NAME, nickName);
    }

    public static void setUserMember(Context context, String member) {
        set(context, KEY_USER_MEMBER, member);
    }

    /**
     * The course last opened on the course page.
     */
    public static String getParentId(Context context) {
        return get(context, KEY_PARENT_ID);
    }

    public static void setParentId(Context context, String parentId) {
        set(context, KEY_PARENT_ID, parentId);
    }

    /**
     * Logout: forgets the user's id, phone, icon, nick name and membership.
     */
    public static void clearUser(Context context) {
        // All five removals go through one editor and one apply(), so they take effect together.
        sp(context).edit()
                .remove(KEY_USER_ID)
                .remove(KEY_PHONE)
                .remove(KEY_USER_ICON)
                .remove(KEY_NICK_NAME)
                .remove(KEY_USER_MEMBER)
                .apply();
    }
}

/*
 * Static read and write helpers over one private preferences file, which is opened again from the
 * given context on each call. Writes use apply, so the value is in memory at once and reaches disk
 * in the background; a read right after a write sees the new value.
 */
package com.app.Rm_Online.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file. An unset text reads as "" and an unset flag
 * as false.
 */
public class PreferencesManager {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("Rm_Online", Context.MODE_PRIVATE);
    }

    public static String getPreferenceByKey(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setPreferenceByKey(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getPreferenceBooleanByKey(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setPreferenceBooleanByKey(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}

/*
 * Thin static wrappers that open the named private preferences file on every call. Writes use
 * apply, so the disk write is queued in the background, while later reads in the same process
 * already see the new value.
 */
package com.torvalia.adsdk.lib.utils;

import android.content.Context;

/**
 * Private SharedPreferences access by file name and key. Absent values read as "" and 0.
 */
public class SharedPreferencedUtil {

    public static String getString(Context context, String file, String key) {
        // If this key holds a value of another type, getString throws ClassCastException.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void putLong(Context context, String file, String key, long value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}

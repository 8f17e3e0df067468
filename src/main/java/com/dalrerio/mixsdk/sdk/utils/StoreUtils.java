/*
 * Stores and reads strings in one app-private SharedPreferences file; a missing key reads back as
 * an empty string, and apply() writes asynchronously.
 */
package com.dalrerio.mixsdk.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("eagle_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}

/*
 * Process-wide in-memory string map, lost when the process ends; XSDK.initSDK stores the app label
 * under SDK_NAME.
 */
package com.branefen.sdk.common.utils;

import java.util.HashMap;
import java.util.Map;

public class CacheUtils {
    private static final Map<String, String> CACHE = new HashMap<>();

    public static String getCacheString(String key) {
        return CACHE.get(key);
    }

    public static void setCacheString(String key, String value) {
        CACHE.put(key, value);
    }
}

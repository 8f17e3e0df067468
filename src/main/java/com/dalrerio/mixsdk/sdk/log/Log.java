/*
 * Debug logging gate: d forwards to SimpleLogUtil only after init(true); before init, isDebug is
 * false and nothing is logged.
 */
package com.dalrerio.mixsdk.sdk.log;

import com.selrevex.util.SimpleLogUtil;

public class Log {
    private static boolean isDebug;

    public static void init(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            SimpleLogUtil.d(tag, msg);
        }
    }
}

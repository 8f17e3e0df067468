/*
 * Static logging gate that forwards to SimpleLogUtil only while debug is enabled. isDebug starts
 * false, so every call is dropped until init(true) is called.
 */
package com.ralnerex.plugins.coludladder.log;

import com.selrevex.util.SimpleLogUtil;

public class Log {

    /**
     * Public and not final, so callers can change this shared default tag.
     */
    public static String TAG = "CloudLadder";
    private static boolean isDebug;

    public static void d(String tag, String str) {
        if (isDebug) {
            SimpleLogUtil.d(tag,  str);
        }
    }

    public static void i(String tag, String str) {
        if (isDebug) {
            SimpleLogUtil.i(tag, str);
        }
    }

    public static void w(String tag, String str) {
        if (isDebug) {
            SimpleLogUtil.w(tag, str);
        }
    }

    public static void e(String tag, String str) {
        if (isDebug) {
            SimpleLogUtil.e(tag, str);
        }
    }

    public static void init(boolean b) {
        isDebug = b;
    }
}

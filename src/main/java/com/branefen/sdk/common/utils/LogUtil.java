/*
 * Sends debug and info messages to SimpleLogUtil under the one tag XSDK.
 */
package com.branefen.sdk.common.utils;

import com.selrevex.util.SimpleLogUtil;

public class LogUtil {
    public static void d(String msg) {
        SimpleLogUtil.d("XSDK", msg);
    }

    public static void i(String msg) {
        SimpleLogUtil.i("XSDK", msg);
    }
}

/*
 * Static entry point. initSdk turns on debug logging for non-release builds, passes the activity
 * to ActivityHelper, saves the appId, and then creates and initializes the DramaSdkImpl that
 * getSdk returns.
 */
package com.zenvovia.proxy;

import android.app.Activity;

import com.dalrerio.mixsdk.sdk.log.Log;
import com.dalrerio.mixsdk.sdk.utils.StoreUtils;
import com.zenvovia.proxy.help.ActivityHelper;
import com.zenvovia.proxy.impl.DramaSdkImpl;

import java.util.Map;

public class SdkManager {
    private static ISdkProxy sdk;
    private static int status;

    public static void initSdk(Activity act, boolean isRelease, String appId, Map<String, String> params, ISdkListener listener) {
        Log.init(!isRelease);
        com.ralnerex.plugins.coludladder.log.Log.init(!isRelease);
        ActivityHelper.init(act);
        // EagleAntiAddictionPlugin reads it
        StoreUtils.putString(act, "seiya_appid", appId);
        sdk = new DramaSdkImpl();
        sdk.initSdk(act, appId, params, listener);
        // status goes from 0 to 1 only after sdk.initSdk returns; if that call throws, status
        // stays 0 although sdk is already set.
        status = 1;
    }

    public static ISdkProxy getSdk() {
        return sdk;
    }

    public static int getSdkStatus() {
        return status;
    }
}

/*
 * Lazily created singleton that holds the current Activity, reads the stored app id through it and
 * posts work to the main thread.
 */
package com.dalrerio.mixsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dalrerio.mixsdk.sdk.utils.StoreUtils;

public class EagleSDK {
    private static EagleSDK instance;
    private Activity context;

    public static EagleSDK getInstance() {
        if (instance == null) {
            instance = new EagleSDK();
        }
        return instance;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }

    /** The appId given to SdkManager.initSdk. */
    public String getAppID() {
        // Reads through the stored Activity, so setContext must have been called first.
        return StoreUtils.getString(context, "seiya_appid");
    }

    public void runOnMainThread(Runnable r) {
        // Uses a new main-looper Handler for each call; the runnable runs later even when the
        // caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(r);
    }
}

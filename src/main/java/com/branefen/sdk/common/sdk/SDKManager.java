/*
 * Holds the Context the SDK works with; XSDK.initSDK sets it and UserManager reads it.
 */
package com.branefen.sdk.common.sdk;

import android.content.Context;

public class SDKManager {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c;
    }
}

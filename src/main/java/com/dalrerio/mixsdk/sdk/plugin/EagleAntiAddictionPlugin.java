/*
 * Starts and stops the anti-addiction play-time tracking, keyed by SDK method names. On "login" it
 * reads the stored seiya_uid and seiya_appid and initializes AntiAddictionManager. It starts the
 * heartbeat only if the play-time check finds no limit reached. On "logout" it stops the heartbeat
 * and clears the cached online times.
 */
package com.dalrerio.mixsdk.sdk.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.IPlugin;
import com.dalrerio.mixsdk.sdk.other.EagleEvent;
import com.dalrerio.mixsdk.sdk.plugin.addiction.AntiAddictionManager;
import com.dalrerio.mixsdk.sdk.utils.StoreUtils;

public class EagleAntiAddictionPlugin implements IPlugin {
    private static final String TAG = "AntiAddictionPlugin";

    private long currentTimeMillis;

    public EagleAntiAddictionPlugin() {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        if (TextUtils.isEmpty(methodName)) {
            return false;
        }
        switch (methodName) {
            case "login":
                // Login returns false when no uid is stored or when the check reports late night
                // or timeout, which also shows a dialog; it returns true only after the heartbeat
                // has started.
                String seiya_uid = StoreUtils.getString(EagleSDK.getInstance().getContext(), "seiya_uid");
                if (!TextUtils.isEmpty(seiya_uid)) {
                    Log.i(TAG, ":" + seiya_uid);
                    AntiAddictionManager.getInstance().init(StoreUtils.getString(EagleSDK.getInstance().getContext(), "seiya_appid"));
                    if (!AntiAddictionManager.getInstance().checkGameOnlineTime(EagleSDK.getInstance().getContext(), seiya_uid)) {
                        AntiAddictionManager.getInstance().startHeartBeat(EagleSDK.getInstance().getContext(), seiya_uid);
                        return true;
                    }
                }
                return false;
            case "logout":
                AntiAddictionManager.getInstance().stopHeartBeat();
                AntiAddictionManager.getInstance().clear();
                break;
            default:
                break;
        }
        // Every other name, including "logout", is reported as supported.
        return true;
    }

    /**
     * Forwards the callback to the manager, which keeps only the most recent one.
     */
    public void registerEvent(EagleEvent callback) {
        AntiAddictionManager.getInstance().registerEvent(callback);
    }


}

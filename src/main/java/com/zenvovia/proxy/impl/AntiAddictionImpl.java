/*
 * Turns anti-addiction info into allow or refuse for the game's listener, and passes the plugin's
 * logout event on to the proxy.
 */
package com.zenvovia.proxy.impl;

import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.IPlugin;
import com.dalrerio.mixsdk.sdk.other.EagleEvent;
import com.dalrerio.mixsdk.sdk.plugin.EagleAntiAddictionPlugin;
import com.dalrerio.mixsdk.sdk.verify.EagleAntiAddictionInfo;
import com.zenvovia.proxy.ISdkProxy;

public class AntiAddictionImpl {
    public interface AntiAddictionCallback {
        void allow();

        void refuse(String code);
    }

    private final IPlugin plugin;
    private AntiAddictionCallback listener;

    public AntiAddictionImpl(final ISdkProxy proxy) {
        plugin = proxy.getPlugin(IPlugin.TYPE_ANTI_ADDICTION);
        ((EagleAntiAddictionPlugin) plugin).registerEvent(new EagleEvent() {
            @Override
            public void onLogout() {
                // The plugin's logout event makes the proxy log out with the SDK's context.
                proxy.logout(EagleSDK.getInstance().getContext());
            }
        });
    }

    public void setAntiAddictionListener(AntiAddictionCallback listener) {
        this.listener = listener;
    }

    public void onResult(EagleAntiAddictionInfo info) {
        // Without a listener, the result is dropped.
        if (listener == null) return;
        if (info.getState() == 0) {
            listener.allow();
        } else if (info.getState() == 1) {
            // minor: the plugin checks the night and the day's time, and starts the heartbeat
            if (plugin.isSupportMethod("login")) {
                // For a minor, the answer depends only on whether the plugin returns true for
                // "login".
                listener.allow();
            } else {
                listener.refuse("未成年人当前不可进入游戏");
            }
        }
        // -1: not verified yet, the verified result comes later
    }

    public void onLogout() {
        // The return value is ignored.
        plugin.isSupportMethod("logout");
    }
}

/*
 * Lazily created singleton that hands out plugins by type code. Only the anti-addiction type is
 * known, and its plugin is built once and reused.
 */
package com.dalrerio.mixsdk.sdk.platform;

import com.dalrerio.mixsdk.sdk.IPlugin;
import com.dalrerio.mixsdk.sdk.plugin.EagleAntiAddictionPlugin;

public class EaglePlatform {
    private static EaglePlatform instance;
    private IPlugin antiAddiction;

    public static EaglePlatform getInstance() {
        if (instance == null) {
            instance = new EaglePlatform();
        }
        return instance;
    }

    public IPlugin getPlugin(int type) {
        // Any other type, for example 2, gets null, so callers must check the result.
        if (type != IPlugin.TYPE_ANTI_ADDICTION) return null;
        if (antiAddiction == null) {
            antiAddiction = new EagleAntiAddictionPlugin();
        }
        return antiAddiction;
    }
}

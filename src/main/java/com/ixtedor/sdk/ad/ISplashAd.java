/*
 * Splash kind of ad: always reports SPLASH and loads into a FrameLayout the caller gives; it has
 * no separate show method.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ixtedor.sdk.AdSDK;

import java.util.Map;

public abstract class ISplashAd extends BaseAd {
    public ISplashAd(String pid, String spaceId) {
        super(pid, spaceId);
    }

    @Override
    public AdSDK.AdType getAdType() {
        return AdSDK.AdType.SPLASH;
    }

    public abstract void loadAd(Activity context, FrameLayout container, Map<String, String> params);
}

/*
 * Video kind of ad: always reports VIDEO, loads with the shared ad parameters, and starts through
 * play.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;

import com.ixtedor.sdk.AdSDK;

import java.util.Map;

public abstract class IVideoAd extends BaseAd {
    public IVideoAd(String pid, String spaceId) {
        super(pid, spaceId);
    }

    @Override
    public AdSDK.AdType getAdType() {
        return AdSDK.AdType.VIDEO;
    }

    public abstract void loadAd(Activity context, Map<String, String> params);

    public abstract void play();
}

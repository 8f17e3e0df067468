/*
 * Interstitial kind of ad: always reports INTERSTITIAL, loads with the shared ad parameters, and
 * is presented through show.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;

import com.ixtedor.sdk.AdSDK;

import java.util.Map;

public abstract class IInterstitialAd extends BaseAd {
    public IInterstitialAd(String pid, String spaceId) {
        super(pid, spaceId);
    }

    @Override
    public AdSDK.AdType getAdType() {
        return AdSDK.AdType.INTERSTITIAL;
    }

    public abstract void loadAd(Activity context, Map<String, String> params);

    public abstract void show();
}

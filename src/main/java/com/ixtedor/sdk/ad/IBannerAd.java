/*
 * Banner kind of ad: always reports BANNER, loads into a container the caller gives, using the
 * shared ad parameters, and can be hidden.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixtedor.sdk.AdSDK;

import java.util.Map;

public abstract class IBannerAd extends BaseAd {
    public IBannerAd(String pid, String spaceId) {
        super(pid, spaceId);
    }

    @Override
    public AdSDK.AdType getAdType() {
        return AdSDK.AdType.BANNER;
    }

    public abstract void loadAd(Activity context, ViewGroup container, Map<String, String> params);

    public abstract void hide();
}

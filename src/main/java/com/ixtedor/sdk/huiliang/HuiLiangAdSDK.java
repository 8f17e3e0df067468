/*
 * Platform adapter that supports interstitial ads only. init reports success at once without using
 * its parameters, and createAd builds a HuiLiangInterstitialVideoAd with the pid that AdSDK set.
 */
package com.ixtedor.sdk.huiliang;

import android.app.Activity;

import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.IAd;
import com.ixtedor.sdk.base.BaseAdSDK;
import com.ixtedor.sdk.base.ISDKListener;

import java.util.Map;

/**
 * 滙量(Mintegral)平台: 只有插屏视频
 */
public class HuiLiangAdSDK extends BaseAdSDK {

    @Override
    public AdSDK.AdType[] getSupportAdType() {
        return new AdSDK.AdType[]{AdSDK.AdType.INTERSTITIAL};
    }

    @Override
    public void init(Activity context, Map<String, String> params, ISDKListener listener) {
        listener.onSuccess();
    }

    @Override
    public IAd createAd(AdSDK.AdType adType, String spaceId) {
        // Any other type yields null, which matches getSupportAdType.
        return adType == AdSDK.AdType.INTERSTITIAL ? new HuiLiangInterstitialVideoAd(pid, spaceId) : null;
    }
}

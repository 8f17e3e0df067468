/*
 * Plugs a test ad network into the ixtedor BaseAdSDK host. It reports four supported ad types,
 * prepares a resource package during init and then signals success, and builds one test ad object
 * for each requested type. Each ad it creates gets the inherited pid along with the space id, and
 * forwards its events back to AdSDK.
 */
package com.dalrerio.mixsdk.sdk.test.ad;

import android.app.Activity;

import com.dalrerio.mixsdk.sdk.test.res.ResManager;
import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.BaseAd;
import com.ixtedor.sdk.ad.IAd;
import com.ixtedor.sdk.base.BaseAdSDK;
import com.ixtedor.sdk.base.ISDKListener;

import java.util.Map;

public class TestAdSDK extends BaseAdSDK {

    @Override
    public AdSDK.AdType[] getSupportAdType() {
        return new AdSDK.AdType[]{AdSDK.AdType.SPLASH, AdSDK.AdType.BANNER, AdSDK.AdType.INTERSTITIAL, AdSDK.AdType.VIDEO};
    }

    @Override
    public void init(Activity context, Map<String, String> params, ISDKListener listener) {
        String appId = params.get("appId");
        String posId = params.get("posId");
        System.out.println("AD SDK params: appId " + appId + " posId " + posId);
        // Resources are prepared before onSuccess, so the host sees success only after ResManager
        // init returns; if init throws, the listener is never called.
        ResManager.getInstance().init(context, "EagleATRes.apk", "com.dalrerio.mixsdk.sdk.at.res");
        listener.onSuccess();
    }

    @Override
    public IAd createAd(AdSDK.AdType adType, String spaceId) {
        BaseAd ad = null;
        // Each supported type maps to one class, so any other AdType leaves ad null and the caller
        // receives null; a null adType throws here.
        switch (adType) {
            case SPLASH:
                ad = new TestSplashAd(pid, spaceId);
                break;
            case BANNER:
                ad = new TestBannerAd(pid, spaceId);
                break;
            case INTERSTITIAL:
                ad = new TestInterstitialAd(pid, spaceId);
                break;
            case VIDEO:
                ad = new TestVideoAd(pid, spaceId);
                break;
        }
        return ad;
    }
}

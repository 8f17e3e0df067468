/*
 * Adapts interstitial ads from TestAdManager to the ixtedor host in two steps. loadAd stores the
 * activity and asks TestAdManager to load, and show later asks it to display using that same
 * activity. Listener callbacks are passed on to AdSDK. destroy drops the stored activity and calls
 * TestAdManager.onDestroy on the shared instance.
 */
package com.dalrerio.mixsdk.sdk.test.ad;

import android.app.Activity;

import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.IInterstitialAd;

import java.util.Map;

public class TestInterstitialAd extends IInterstitialAd implements ADListener {
    /**
     * Kept from loadAd so show can reuse it, and cleared by destroy.
     */
    private Activity context;

    public TestInterstitialAd(String pid, String spaceId) {
        super(pid, spaceId);
    }

    @Override
    public void loadAd(Activity context, Map<String, String> params) {
        this.context = context;
        TestAdManager.getInstance().loadInterstitialAd(context, this);
        AdSDK.getInstance().adLoad(this);
    }

    @Override
    public void show() {
        // show does nothing before loadAd or after destroy, because context is null in both cases.
        if (context != null) {
            TestAdManager.getInstance().showInterstitialAd(context, this);
        }
    }

    @Override
    public void destroy() {
        if (context != null) {
            context = null;
        }
        // Called even when loadAd never ran.
        TestAdManager.getInstance().onDestroy();
    }

    /**
     * 当插屏广告展示
     */
    @Override
    public void onAdShow() {
        AdSDK.getInstance().adShow(this);
    }


    /**
     * 当插屏广告展示失败
     */
    @Override
    public void onAdFailed(String msg) {
        AdSDK.getInstance().adFailed(this, msg);
    }

    /**
     * 当插屏广告装载标准完毕
     */
    @Override
    public void onAdReady() {
        AdSDK.getInstance().adReady(this);
    }


    /**
     * 当插屏广告点击
     */
    @Override
    public void onAdClick() {
        AdSDK.getInstance().adClicked(this);
    }


    /**
     * 当插屏广告被关闭
     */
    @Override
    public void onAdClosed() {
        AdSDK.getInstance().adClosed(this);
    }

    /**
     * Playback callbacks are not forwarded for interstitials.
     */
    @Override
    public void playCompleted() {

    }

    @Override
    public void playError(String msg) {

    }

    @Override
    public void playStarted() {

    }
}

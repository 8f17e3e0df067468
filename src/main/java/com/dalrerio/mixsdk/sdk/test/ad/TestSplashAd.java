/*
 * Adapts splash ads from TestAdManager to the ixtedor host. loadAd passes the activity, the
 * FrameLayout container and this object as listener to TestAdManager, then reports adLoad. Each
 * display callback is forwarded to AdSDK. Unlike the banner, it keeps no reference to the
 * container, so destroy has nothing to release, and playback callbacks are dropped.
 */
package com.dalrerio.mixsdk.sdk.test.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.ISplashAd;

import java.util.Map;

public class TestSplashAd extends ISplashAd implements ADListener {
    public TestSplashAd(String pid, String mSpaceId) {
        super(pid, mSpaceId);
    }

    @Override
    public void loadAd(Activity context, FrameLayout container, Map<String, String> params) {
        TestAdManager.getInstance().loadSplashAd(context, container, this);
        // Reported once the request is handed off; ready or failed state comes back through the
        // listener methods below.
        AdSDK.getInstance().adLoad(this);
    }

    /**
     * 当开屏广告展示
     */
    @Override
    public void onAdShow() {
        AdSDK.getInstance().adShow(this);
    }


    /**
     * 当开屏广告展示失败
     */
    @Override
    public void onAdFailed(String msg) {
        AdSDK.getInstance().adFailed(this, msg);
    }

    /**
     * 当开屏广告装载标准
     */
    @Override
    public void onAdReady() {
        AdSDK.getInstance().adReady(this);
    }


    /**
     * 当开屏广告点击时
     */
    @Override
    public void onAdClick() {
        AdSDK.getInstance().adClicked(this);
    }


    /**
     * 当开屏广告被关闭时
     */
    @Override
    public void onAdClosed() {
        AdSDK.getInstance().adClosed(this);
    }

    /**
     * Splash ads do not forward playback events to AdSDK.
     */
    @Override
    public void playStarted() {

    }

    @Override
    public void playCompleted() {

    }

    @Override
    public void playError(String msg) {

    }

    /**
     * No state is held, so there is nothing to clear.
     */
    @Override
    public void destroy() {

    }
}

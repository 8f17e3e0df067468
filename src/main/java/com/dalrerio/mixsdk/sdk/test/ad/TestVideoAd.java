/*
 * Adapts video ads from TestAdManager to the ixtedor host. loadAd stores the activity and requests
 * a load, play shows the ad with that activity, and destroy clears it. Unlike the other ad types
 * here, playback callbacks are forwarded too, so AdSDK receives start, completion and error events
 * as well as show, fail, ready, click and close.
 */
package com.dalrerio.mixsdk.sdk.test.ad;

import android.app.Activity;

import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.IVideoAd;

import java.util.Map;

public class TestVideoAd extends IVideoAd implements ADListener {
    /**
     * Set by loadAd and nulled by destroy; play does nothing while it is null.
     */
    private Activity context;

    public TestVideoAd(String pid, String mSpaceId) {
        super(pid, mSpaceId);
    }

    @Override
    public void loadAd(Activity context, Map<String, String> params) {
        this.context = context;
        TestAdManager.getInstance().loadVideoAd(context, this);
        // Reported right after the load request; readiness arrives later through onAdReady.
        AdSDK.getInstance().adLoad(this);
    }

    /**
     * 当激励性视频广告展示时
     */
    @Override
    public void onAdShow() {
        AdSDK.getInstance().adShow(this);
    }


    /**
     * 当激励性视频广告展示失败
     */
    @Override
    public void onAdFailed(String msg) {
        AdSDK.getInstance().adFailed(this, msg);
    }

    /**
     * 当激励性视频广告装载标准完毕
     */
    @Override
    public void onAdReady() {
        AdSDK.getInstance().adReady(this);
    }


    /**
     * 当激励性视频广告被点击
     */
    @Override
    public void onAdClick() {
        AdSDK.getInstance().adClicked(this);
    }


    /**
     * 当激励性视频广告被关闭时
     */
    @Override
    public void onAdClosed() {
        AdSDK.getInstance().adClosed(this);
    }


    /**
     * 当激励性视频广告开始播放时
     */
    @Override
    public void playStarted() {
        AdSDK.getInstance().playStarted(this);
    }


    /**
     * 当激励性视频广告播放结束时
     */
    @Override
    public void playCompleted() {
        AdSDK.getInstance().playCompleted(this);
    }


    /**
     * 当激励性视频广告播放出错时
     */
    @Override
    public void playError(String msg) {
        AdSDK.getInstance().playError(this, msg);
    }


    @Override
    public void play() {
        // Display is skipped when loadAd has not run or destroy has cleared the activity, so no
        // event reaches AdSDK in that case.
        if (context != null) {
            TestAdManager.getInstance().showVideoAd(context, this);
        }
    }

    @Override
    public void destroy() {
        // Only the activity is released; unlike the interstitial's destroy, TestAdManager is not
        // called.
        if (context != null) {
            context = null;
        }
    }
}

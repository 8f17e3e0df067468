/*
 * Adapts banner ads from TestAdManager to the ixtedor host. loadAd passes the container to
 * TestAdManager with this object as the listener, keeps the container, and reports adLoad. Show,
 * fail, ready, click and close callbacks go on to AdSDK. hide and destroy both empty the stored
 * container, but only hide also reports a close.
 */
package com.dalrerio.mixsdk.sdk.test.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.IBannerAd;

import java.util.Map;

public class TestBannerAd extends IBannerAd implements ADListener {
    /**
     * Set by loadAd and null until then; while it is null, hide and destroy skip clearing views.
     */
    private ViewGroup mContainer;

    public TestBannerAd(String pid, String mSpaceId) {
        super(pid, mSpaceId);
    }

    @Override
    public void loadAd(Activity context, ViewGroup container, Map<String, String> params) {
        TestAdManager.getInstance().loadBannerAd(context, container, this);
        mContainer = container;
        // Only the request is reported here; readiness or failure comes back through onAdReady or
        // onAdFailed.
        AdSDK.getInstance().adLoad(this);
    }

    /**
     * 当Banner条广告展示
     */
    @Override
    public void onAdShow() {
        AdSDK.getInstance().adShow(this);
    }


    /**
     * 当Banner广告展示失败
     */
    @Override
    public void onAdFailed(String msg) {
        AdSDK.getInstance().adFailed(this, msg);
    }

    /**
     * 当Banner广告装载标准完成
     */
    @Override
    public void onAdReady() {
        AdSDK.getInstance().adReady(this);
    }


    /**
     * 当Banner广告点击时
     */
    @Override
    public void onAdClick() {
        AdSDK.getInstance().adClicked(this);
    }


    /**
     * 当Banner广告被关闭时
     */
    @Override
    public void onAdClosed() {
        AdSDK.getInstance().adClosed(this);
    }

    /**
     * Playback callbacks from ADListener are ignored for banners.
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

    @Override
    public void hide() {
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        // Runs even when no container was stored, so every hide call reports adClosed.
        onAdClosed();
    }

    @Override
    public void destroy() {
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
    }
}

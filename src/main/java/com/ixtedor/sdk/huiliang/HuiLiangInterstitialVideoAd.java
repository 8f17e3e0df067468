/*
 * Wraps a Mintegral interstitial video handler as an IInterstitialAd and reports its lifecycle
 * events to the AdSDK singleton. loadAd builds a new handler for the "unitid" parameter, attaches
 * a listener, starts loading and reports adLoad at once. Later listener callbacks report ready,
 * shown, clicked, closed or failed. show needs a prior loadAd, and destroy only clears the
 * handler, so a show after destroy reports failure.
 */
package com.ixtedor.sdk.huiliang;

import android.app.Activity;
import android.util.Log;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.IInterstitialAd;

import java.util.Map;

/**
 * 滙量插屏
 */
public class HuiLiangInterstitialVideoAd extends IInterstitialAd {

    /**
     * Null before the first loadAd and after destroy; show checks it before use.
     */
    private MTGInterstitialVideoHandler mInterstitialHandler;

    public HuiLiangInterstitialVideoAd(String pid, String mSpaceId) {
        super(pid, mSpaceId);
    }

    @Override
    public void loadAd(Activity activity, Map<String, String> params) {
        // Each loadAd replaces any earlier handler and listener.
        mInterstitialHandler = new MTGInterstitialVideoHandler(activity, params.get("unitid"));
        mInterstitialHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(String s) {
            }

            @Override
            public void onVideoLoadSuccess(String s) {
                // Readiness is reported only once the video itself has loaded; onLoadSuccess above
                // reports nothing.
                AdSDK.getInstance().adReady(HuiLiangInterstitialVideoAd.this);
            }

            @Override
            public void onVideoLoadFail(String error) {
                AdSDK.getInstance().adFailed(HuiLiangInterstitialVideoAd.this, error);
            }

            @Override
            public void onShowFail(String error) {
                // Show failures go through the same adFailed callback as load failures.
                AdSDK.getInstance().adFailed(HuiLiangInterstitialVideoAd.this, error);
            }

            @Override
            public void onAdShow() {
                AdSDK.getInstance().adShow(HuiLiangInterstitialVideoAd.this);
            }

            @Override
            public void onAdClose(boolean b) {
                AdSDK.getInstance().adClosed(HuiLiangInterstitialVideoAd.this);
            }

            @Override
            public void onVideoAdClicked(String s) {
                AdSDK.getInstance().adClicked(HuiLiangInterstitialVideoAd.this);
            }

            @Override
            public void onVideoComplete(String s) {
                Log.w("AD_Sdk", "interstitial onVideoComplete");
            }

            @Override
            public void onEndcardShow(String s) {
                Log.w("AD_Sdk", "interstitial onEndcardShow");
            }

        });
        mInterstitialHandler.load();
        // Reported right after load() is requested, whatever its outcome; success or failure
        // arrives later through the listener.
        AdSDK.getInstance().adLoad(this);
    }

    @Override
    public void show() {
        // Reports a failure instead of throwing when show comes before loadAd or after destroy.
        if (mInterstitialHandler == null) {
            AdSDK.getInstance().adFailed(this, "not preload/init");
            return;
        }
        mInterstitialHandler.show();
    }

    @Override
    public void destroy() {
        if (mInterstitialHandler != null) {
            mInterstitialHandler = null;
        }
    }
}

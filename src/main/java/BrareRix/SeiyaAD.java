/*
 * Loads and shows ads for the Cordova plugin. Each request asks the ad SDK for an ad with the
 * configured posId and wraps it in an AdCall, which registers itself as the SDK listener, and then
 * starts the load on the UI thread. Results go back through the page's CallbackContext or, for the
 * preloaded video, which has no callback, as document events loaded into webView as javascript:
 * URLs. The banner and preload fields are only changed on the UI thread. hideBannerAd and
 * playVideoAD use the activity stored by init or preloadVideoAD, so one of those must run first,
 * and webView must be set before any event fires.
 */
package BrareRix;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.IAd;
import com.ixtedor.sdk.ad.IBannerAd;
import com.ixtedor.sdk.ad.IInterstitialAd;
import com.ixtedor.sdk.ad.IVideoAd;
import com.ixtedor.sdk.base.InnerADListener;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

/**
 * 插件的广告管理: 加载、展示, 结果回给页面
 */
public class SeiyaAD {

    /**
     * Set by the owner and used only by fireEvent; a null value would throw there.
     */
    public CordovaWebView webView;
    private Activity activity;
    private IBannerAd bannerAd;
    /**
     * The one pending preloaded video. A newer preload ends it, and a play clears it.
     */
    private AdCall preload;

    public void init(Activity activity, CallbackContext cb) {
        this.activity = activity;
        activity.runOnUiThread(() -> {
            try {
                // The success callback runs only when the SDK reports that init has finished. An
                // exception thrown while starting init is caught and turned into the error
                // callback.
                AdSDK.getInstance().init(activity, () -> cb.success("广告初始化成功"));
            } catch (Exception e) {
                cb.error("广告初始化失败 " + e);
            }
        });
    }

    public void showBannerAd(Activity activity, RelativeLayout container, CallbackContext cb) {
        activity.runOnUiThread(() -> {
            // create reports a null ad to cb itself, so this branch continues only when an ad
            // exists.
            IAd ad = create(AdSDK.AdType.BANNER, cb);
            if (ad != null) {
                // Stored so that hideBannerAd can hide it and adClosed can recognise it as the
                // current banner.
                bannerAd = (IBannerAd) ad;
                // The AdCall registers in its constructor and is created before loadAd, so events
                // raised by the load already reach it.
                new AdCall(ad, cb);
                bannerAd.loadAd(activity, container, AdSDK.getInstance().getParams());
            }
        });
    }

    public void hideBannerAd() {
        activity.runOnUiThread(() -> {
            if (bannerAd != null) {
                bannerAd.hide();
                // Cleared so that a second hide does nothing.
                bannerAd = null;
            }
        });
    }

    public void loadInterstitialAd(Activity activity, CallbackContext cb) {
        activity.runOnUiThread(() -> {
            IAd ad = create(AdSDK.AdType.INTERSTITIAL, cb);
            if (ad != null) {
                // The interstitial is shown from AdCall.adReady, and cb is answered when it
                // closes.
                new AdCall(ad, cb);
                ((IInterstitialAd) ad).loadAd(activity, AdSDK.getInstance().getParams());
            }
        });
    }

    public void loadVideoAd(Activity activity, CallbackContext cb) {
        activity.runOnUiThread(() -> {
            IAd ad = create(AdSDK.AdType.VIDEO, cb);
            if (ad != null) {
                // With a callback, the video plays as soon as it is ready, and cb receives
                // {"completed":...} when it closes.
                new AdCall(ad, cb);
                ((IVideoAd) ad).loadAd(activity, AdSDK.getInstance().getParams());
            }
        });
    }

    /** 事件: onVideoADLoaded, onVideoADFail(原因), onVideoADClose({"completed":是否看完}) */
    public void preloadVideoAD(Activity activity) {
        this.activity = activity;
        activity.runOnUiThread(() -> {
            // A null callback makes create report failure as an onVideoADFail event and makes the
            // AdCall fire events instead of answering a callback.
            IAd ad = create(AdSDK.AdType.VIDEO, null);
            if (ad != null) {
                // An earlier preload is unregistered and destroyed, so only the newest one hears
                // SDK events.
                if (preload != null) {
                    preload.end();
                }
                preload = new AdCall(ad, null);
                ((IVideoAd) ad).loadAd(activity, AdSDK.getInstance().getParams());
            }
        });
    }

    public void playVideoAD() {
        activity.runOnUiThread(() -> {
            // ready is set only by adReady of a callback-less AdCall, so an unfinished load leads
            // to the failure event.
            if (preload != null && preload.ready) {
                ((IVideoAd) preload.ad).play();
                // Cleared so the same ad can't be played twice. Its AdCall stays registered and
                // still fires onVideoADClose when the ad closes.
                preload = null;
            } else {
                // quote wraps the text as a JSON string literal, so it forms a valid JavaScript
                // argument.
                fireEvent("onVideoADFail", JSONObject.quote("视频广告未加载"));
            }
        });
    }

    private IAd create(AdSDK.AdType type, CallbackContext cb) {
        // Every ad type uses the same posId taken from the SDK params.
        IAd ad = AdSDK.getInstance().createAd(type, AdSDK.getInstance().getParams().get("posId"));
        if (ad == null) {
            fail(cb, "不支持的广告类型");
        }
        return ad;
    }

    /**
     * Requests with a callback get an error. The callback-less preload gets the failure as an
     * onVideoADFail event.
     */
    private void fail(CallbackContext cb, String msg) {
        if (cb != null) {
            cb.error(msg);
        } else {
            fireEvent("onVideoADFail", JSONObject.quote(msg));
        }
    }

    private void fireEvent(String eventName, String arg) {
        // For example, ("onVideoADFail", "\"x\"") gives
        // javascript:cordova.fireDocumentEvent('onVideoADFail',"x"); and a null arg gives
        // ...('onVideoADLoaded');.
        webView.loadUrl("javascript:cordova.fireDocumentEvent('" + eventName + "'" + (arg == null ? "" : "," + arg) + ");");
    }

    /** 一次广告请求: 只听自己的广告, 关闭或失败时结束 */
    private class AdCall implements InnerADListener {
        final IAd ad;
        final CallbackContext cb;
        /**
         * Used only by a callback-less video, to tell playVideoAD the ad can be played.
         */
        boolean ready;
        /**
         * Set by playCompleted and reported on close; it stays false if playback never finished.
         */
        boolean completed;

        AdCall(IAd ad, CallbackContext cb) {
            this.ad = ad;
            this.cb = cb;
            // Each registered AdCall hears the events of every ad, which is why each handler first
            // checks that source == ad.
            AdSDK.getInstance().register(this);
        }

        /**
         * Called on close, on error and when a preload is replaced; after it, this AdCall gets no
         * more events.
         */
        private void end() {
            AdSDK.getInstance().unregister(this);
            ad.destroy();
        }

        @Override
        public void adLoad(IAd source) {
        }

        @Override
        public void adReady(IAd source) {
            if (source != ad) return;
            // An interstitial is shown at once, a video with a callback plays at once, and a
            // preloaded video is only marked ready and announced.
            if (ad instanceof IInterstitialAd) {
                ((IInterstitialAd) ad).show();
            } else if (cb != null) {
                ((IVideoAd) ad).play();
            } else {
                ready = true;
                fireEvent("onVideoADLoaded", null);
            }
        }

        @Override
        public void adShow(IAd source) {
            // The banner's callback is answered when it shows. Interstitials and videos answer
            // when they close.
            if (source == ad && ad instanceof IBannerAd) {
                cb.success("横幅广告已展示");
            }
        }

        @Override
        public void adFailed(IAd source, String error) {
            // A load failure is handled the same way as a playback error.
            playError(source, error);
        }

        @Override
        public void adClicked(IAd source) {
        }

        @Override
        public void adClosed(IAd source) {
            if (source != ad) return;
            // Ended before answering, so the closed ad no longer hears events.
            end();
            // Closing the current banner only clears the field, because its callback was already
            // answered on show. A replaced banner matches no branch and is only ended.
            if (ad == bannerAd) {
                bannerAd = null;
            } else if (ad instanceof IInterstitialAd) {
                cb.success("插屏广告已关闭");
            } else if (ad instanceof IVideoAd) {
                JSONObject result = new JSONObject();
                try {
                    result.put("completed", completed);
                } catch (Exception ignored) {
                }
                // A video with a callback answers it with the result object. A preloaded video
                // sends the result as event text instead.
                if (cb != null) {
                    cb.success(result);
                } else {
                    fireEvent("onVideoADClose", result.toString());
                }
            }
        }

        @Override
        public void playStarted(IAd source) {
        }

        @Override
        public void playCompleted(IAd source) {
            // Only this call's own ad marks completion.
            if (source == ad) completed = true;
        }

        @Override
        public void playError(IAd source, String error) {
            if (source != ad) return;
            // The error becomes "广告失败 " plus the SDK text. It goes to cb, or becomes an
            // onVideoADFail event when there is no callback.
            end();
            fail(cb, "广告失败 " + error);
        }
    }
}

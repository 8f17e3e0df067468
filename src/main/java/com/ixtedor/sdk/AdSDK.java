/*
 * Creates the ad platform adapter named in application meta-data, configures it with meta-data
 * IDs, makes ads through it, and broadcasts each ad event to every registered listener in
 * registration order. init must run before createAd, which otherwise returns null. The first init
 * that gets past the reflection step also registers one CloudLadderExtListener alongside any
 * listener added by register.
 */
package com.ixtedor.sdk;

import android.app.Activity;

import com.dalrerio.mixsdk.sdk.plugin.ad.CloudLadderExtListener;
import com.ixtedor.sdk.ad.IAd;
import com.ixtedor.sdk.base.BaseAdSDK;
import com.ixtedor.sdk.base.ISDKListener;
import com.ixtedor.sdk.base.InnerADListener;
import com.zenvovia.proxy.help.SdkConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告SDK: 按meta-data加载平台SDK, 并把广告事件分发给各监听
 */
public class AdSDK {

    public enum AdType {
        SPLASH("splash"), BANNER("banner"), INTERSTITIAL("interstitial"), VIDEO("video");

        public final String type;

        AdType(String type) {
            this.type = type;
        }
    }

    private static AdSDK instance;
    /**
     * Copy-on-write, so a listener may unregister itself during a broadcast; that loop still sees
     * the list as it stood when it began.
     */
    private final List<InnerADListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * getParams hands out this same map, not a copy; each init overwrites appId, posId and unitid.
     */
    private final Map<String, String> params = new HashMap<>();
    private InnerADListener extListener;
    private BaseAdSDK sdk;

    public static AdSDK getInstance() {
        if (instance == null) {
            instance = new AdSDK();
        }
        return instance;
    }

    /** 平台SDK类名不对时抛出异常 */
    public void init(Activity activity, ISDKListener listener) throws Exception {
        // AD_SDK must name a BaseAdSDK subclass with an accessible no-arg constructor; otherwise
        // this throws before any field changes.
        BaseAdSDK platform = (BaseAdSDK) Class.forName(SdkConfig.getConfig("AD_SDK")).getDeclaredConstructor().newInstance();
        platform.setPid(SdkConfig.getConfig("AD_PID"));
        params.put("appId", SdkConfig.getConfig("AD_APPID"));
        params.put("posId", SdkConfig.getConfig("AD_POSID"));
        params.put("unitid", SdkConfig.getConfig("AD_UNITID"));
        sdk = platform;
        // Stops a second init from registering another copy of this listener, which would double
        // its events.
        if (extListener == null) {
            extListener = new CloudLadderExtListener(activity.getApplicationContext());
            register(extListener);
        }
        platform.init(activity, params, listener);
    }

    /** 平台不支持该类型时返回null */
    public IAd createAd(AdType adType, String spaceId) {
        // For example, an adapter that lists only INTERSTITIAL gets null for BANNER, and its
        // createAd is never called for that type.
        if (sdk == null || !Arrays.asList(sdk.getSupportAdType()).contains(adType)) {
            return null;
        }
        return sdk.createAd(adType, spaceId);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getPlatformAppId() {
        return params.get("appId");
    }

    public void register(InnerADListener listener) {
        listeners.add(listener);
    }

    public void unregister(InnerADListener listener) {
        listeners.remove(listener);
    }

    public void adLoad(IAd ad) {
        for (InnerADListener l : listeners) l.adLoad(ad);
    }

    public void adReady(IAd ad) {
        for (InnerADListener l : listeners) l.adReady(ad);
    }

    public void adShow(IAd ad) {
        for (InnerADListener l : listeners) l.adShow(ad);
    }

    public void adFailed(IAd ad, String error) {
        for (InnerADListener l : listeners) l.adFailed(ad, error);
    }

    public void adClicked(IAd ad) {
        for (InnerADListener l : listeners) l.adClicked(ad);
    }

    public void adClosed(IAd ad) {
        for (InnerADListener l : listeners) l.adClosed(ad);
    }

    public void playStarted(IAd ad) {
        for (InnerADListener l : listeners) l.playStarted(ad);
    }

    public void playCompleted(IAd ad) {
        for (InnerADListener l : listeners) l.playCompleted(ad);
    }

    public void playError(IAd ad, String error) {
        for (InnerADListener l : listeners) l.playError(ad, error);
    }
}

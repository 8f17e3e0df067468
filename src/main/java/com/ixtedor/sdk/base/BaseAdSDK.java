/*
 * Base for one ad platform adapter. AdSDK sets its pid, asks which ad types it supports,
 * initializes it with the parameter map, and then creates ads of those types.
 */
package com.ixtedor.sdk.base;

import android.app.Activity;

import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.IAd;

import java.util.Map;

public abstract class BaseAdSDK {
    protected String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public abstract AdSDK.AdType[] getSupportAdType();

    public abstract void init(Activity context, Map<String, String> params, ISDKListener listener);

    public abstract IAd createAd(AdSDK.AdType adType, String spaceId);
}

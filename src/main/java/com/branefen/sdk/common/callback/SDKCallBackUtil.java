/*
 * Turns SDK outcomes into org.json objects for the listeners XSDK holds: a login success becomes
 * uid, userName and accessToken, and a certification result is wrapped under "data". XSDK's
 * loginListener and bindListener must be set before these run.
 */
package com.branefen.sdk.common.callback;

import com.branefen.sdk.api.XSDK;
import com.branefen.sdk.common.bean.XUser;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SDKCallBackUtil {
    public static void onLoginSuccess(XUser user) {
        Map<String, Object> m = new HashMap<>();
        m.put("uid", user.getUid());
        m.put("userName", user.getUserName());
        m.put("accessToken", user.getAccessToken());
        XSDK.loginListener.onSuccess(new JSONObject(m));
    }

    /** "cancel" when the player closed the real-name page */
    public static void onBindCertificationSuccess(String message) {
        Map<String, Object> m = new HashMap<>();
        m.put("data", message);
        XSDK.bindListener.onSuccess(new JSONObject(m));
    }

    public static void onBindCertificationFail(String message) {
        XSDK.bindListener.onFail(message);
    }
}

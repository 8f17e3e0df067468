// Stand-in for the QQ sign-in SDK (com.tencent.tauth.Tencent, Tencent Open SDK), which no package registry serves.
// login answers at once with onComplete: a JSONObject whose openid and access_token are made from its input.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener, boolean qrcode) {
        try {
            JSONObject answer = new JSONObject();
            answer.put("openid", "qq_" + appId + "_" + activity.getPackageName());
            answer.put("access_token", "token_" + appId + "_" + scope);
            listener.onComplete(answer);
        } catch (Exception e) {
            UiError error = new UiError();
            error.errorDetail = e.toString();
            listener.onError(error);
        }
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}

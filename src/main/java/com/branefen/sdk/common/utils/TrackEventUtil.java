/*
 * Reports login-flow events to the server's track/event endpoint as an event name, an int type or
 * result, and a message. Each public method fixes the event name; for example trackCancelLogin(2)
 * posts event cancel_login with type 2 and an empty msg. The answer and any failure are ignored.
 */
package com.branefen.sdk.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;

public class TrackEventUtil {
    public static void trackStartLoginEvent(int type) {
        track("start_login", type, "");
    }

    public static void trackLoginFailResultEvent(int type, String msg) {
        track("login_fail", type, msg);
    }

    public static void trackOneClickRegistration() {
        track("one_click_registration", 0, "");
    }

    public static void trackCancelLogin(int type) {
        track("cancel_login", type, "");
    }

    public static void trackFindPasswordResultEvent(int result, String msg) {
        track("find_password_result", result, msg);
    }

    private static void track(String event, int type, String msg) {
        NetWorkManager.getInstance().post("track/event", new GameSDKListener() {
            @Override
            public void onSuc(JSONObject data, String m) {
            }

            @Override
            public void onFail(String m, int code) {
            }
        }, "event", event, "type", type, "msg", msg);
    }
}

/*
 * Server answer callback: fastjson data and message, or message and error code.
 */
package com.branefen.sdk.common.sdk;

import com.alibaba.fastjson.JSONObject;

public interface GameSDKListener {
    void onSuc(JSONObject data, String msg);

    void onFail(String msg, int code);
}

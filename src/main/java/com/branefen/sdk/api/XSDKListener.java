/*
 * Game-side result callback: org.json data on success, a text message on failure.
 */
package com.branefen.sdk.api;

import org.json.JSONObject;

public interface XSDKListener {
    void onSuccess(JSONObject json);

    void onFail(String message);
}

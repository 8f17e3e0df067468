package com.branefen.sdk.common.config;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SDKConfig {
    private static final Map<String, String> SET = new HashMap<>();
    private static JSONObject gameConfig = new JSONObject();

    /** the value set by the game, else the game config fetched by XSDK.initSDK, else "" */
    public static String getGameConfig(String key) {
        String v = SET.containsKey(key) ? SET.get(key) : gameConfig.getString(key);
        return v == null ? "" : v;
    }

    public static void setGameConfig(String key, String value) {
        SET.put(key, value);
    }

    public static void setGameConfig(JSONObject config) {
        gameConfig = config;
    }
}

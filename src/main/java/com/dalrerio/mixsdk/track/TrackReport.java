/*
 * Posts an event's JSON to the TRACK_URL config. The URL and body are read at call time, then a
 * single-thread executor sends the reports one at a time in call order. A failure is only logged,
 * and the caller never learns the result.
 */
package com.dalrerio.mixsdk.track;

import android.content.Context;

import com.ralnerex.star.builder.EventBuilder;
import com.selrevex.util.SimpleLogUtil;
import com.zenvovia.proxy.help.SdkConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 把事件(JSON)发到meta-data TRACK_URL
 */
public class TrackReport {

    private static TrackReport instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TrackReport getInstance() {
        // Created on first use.
        if (instance == null) {
            instance = new TrackReport();
        }
        return instance;
    }

    public void reportEvent(Context context, EventBuilder builder) {
        final String url = SdkConfig.getConfig("TRACK_URL");
        final String body = builder.toString();
        executor.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
                // Reading the response code completes the exchange; the response body itself is
                // not read.
                conn.getResponseCode();
            } catch (Exception e) {
                SimpleLogUtil.e("TrackReport", "report failed: " + e);
            } finally {
                // Disconnects on every path, including a failed write.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }
}

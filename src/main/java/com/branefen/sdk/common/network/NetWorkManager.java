/*
 * Sends JSON POSTs to server + path and answers on the main thread. post builds the body from
 * product_code and the given pairs, a new thread sends it through request and parses the reply,
 * and a main-looper Handler then calls onSuc for code 0 or onFail otherwise. init must set the
 * server and product code before any post. The tag from setTag names only the next post in the log
 * and is then cleared.
 */
package com.branefen.sdk.common.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** posts JSON to the account server of XSDK.initSDK; answers {code, msg, data} on the main thread */
public class NetWorkManager {
    private static final NetWorkManager INSTANCE = new NetWorkManager();
    private String server;
    private int productCode;
    private String tag;

    public static NetWorkManager getInstance() {
        return INSTANCE;
    }

    public void init(String serverUrl, int productCode) {
        this.server = serverUrl;
        this.productCode = productCode;
    }

    /** names the next request in the log */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /** keyValues: name, value, name, value... */
    public void post(final String path, final GameSDKListener listener, Object... keyValues) {
        final JSONObject body = new JSONObject();
        // product_code is put first, so a pair that uses the same key overrides it.
        body.put("product_code", productCode);
        // keyValues must come in pairs. An odd count throws ArrayIndexOutOfBoundsException, and a
        // non-String key throws ClassCastException, both on the caller's thread before any request
        // starts.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        final String name = tag == null ? path : tag;
        final String url = server + path;
        // Cleared at once, so a tag names only this one request.
        tag = null;
        new Thread(() -> {
            // Stays -1 when there is no reply or the reply has no code, which always leads to
            // onFail.
            int code = -1;
            String msg;
            JSONObject data = null;
            try {
                JSONObject r = JSONObject.parseObject(request(url, body.toJSONString()));
                Integer c = r.getInteger("code");
                msg = r.getString("msg");
                data = r.getJSONObject("data");
                // For example, {"msg":"x"} has no code, so the result is code -1 with msg 数据解析错误.
                if (c != null) {
                    code = c;
                } else {
                    msg = "数据解析错误";
                }
            } catch (IOException e) {
                // Network errors pass on their message, or the exception text when the message is
                // null.
                msg = e.getMessage() == null ? e.toString() : e.getMessage();
            } catch (Exception e) {
                // Any other failure while parsing, such as a reply that is not JSON, is reported
                // as a parse error with code -1.
                msg = "数据解析错误";
            }
            LogUtil.d(name + ": " + code + " " + msg);
            final int fCode = code;
            final String fMsg = msg == null ? "" : msg;
            // The listener never receives a null message or null data; both fall back to empty
            // values.
            final JSONObject fData = data == null ? new JSONObject() : data;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (fCode == 0) {
                    listener.onSuc(fData, fMsg);
                } else {
                    listener.onFail(fMsg, fCode);
                }
            });
        }).start();
    }

    private static String request(String url, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        // Writing to the output stream makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes("UTF-8"));
        } catch (IOException e) {
            c.disconnect();
            throw e;
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Copies bytes until read returns none, and decodes the whole reply as UTF-8.
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }
}

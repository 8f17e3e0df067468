package com.security.game;

import android.os.Bundle;
import android.os.Looper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: a Cordova activity loading the plugin as a game's page would, with the page's JavaScript
 * replaced by direct calls. Callback results are read with its own CallbackContext, document events from loadUrl.
 */
public class HostActivity extends CordovaActivity {

    /** Document events: the event name, a space, then its argument text. */
    public final List<String> events = new ArrayList<>();

    public static HostActivity launch() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }

    @Override
    protected CordovaWebView makeWebView() {
        return new CordovaWebViewImpl(makeWebViewEngine()) {
            @Override
            public void loadUrl(String url) {
                String prefix = "javascript:cordova.fireDocumentEvent('";
                if (url.startsWith(prefix)) {
                    String rest = url.substring(prefix.length(), url.length() - 2);
                    int quote = rest.indexOf('\'');
                    String arg = rest.substring(quote + 1);
                    events.add(rest.substring(0, quote) + (arg.startsWith(",") ? " " + arg.substring(1) : ""));
                } else {
                    super.loadUrl(url);
                }
            }
        };
    }

    /** The result of one action, as the page's success or error callback would get it. */
    public static class Result extends CallbackContext {
        public boolean ok;
        public String message;

        Result(CordovaWebView webView) {
            super("host", webView);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            message = result.getMessage();
            ok = result.getStatus() == PluginResult.Status.OK.ordinal();
            super.sendPluginResult(result);
        }

        public boolean done() {
            return message != null;
        }
    }

    public Result exec(String action, String args) throws JSONException {
        Result result = new Result(appView);
        appView.getPluginManager().getPlugin("BrareRix").execute(action, new JSONArray(args), result);
        return result;
    }

    /** Runs the main looper (its clock with it) until the condition holds; fails after the timeout. */
    public static void await(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the document event and returns its argument text. */
    public String waitEvent(String name, long timeoutMs) {
        String[] found = new String[1];
        await(() -> {
            for (String event : events) {
                if (event.equals(name) || event.startsWith(name + " ")) {
                    found[0] = event.substring(name.length()).trim();
                    return true;
                }
            }
            return false;
        }, timeoutMs);
        return found[0];
    }
}

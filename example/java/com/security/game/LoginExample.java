/*
 * Drives the SDK's Cordova plugin from a Robolectric test the way a game page would. It starts
 * AccountServer, launches HostActivity, runs the init action and waits for its callback, then runs
 * login and waits for the activity that login starts. That started Intent is replayed into a
 * UserActivity, whose visible texts are printed by walking its view tree, followed by every
 * document event HostActivity recorded. Login is only issued after init has answered.
 */
package com.security.game;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branefen.sdk.user.activity.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.AccountServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example run of the README: the game page's init and login, with the account server stand-in on loopback.
 * It prints each callback result, each document event and the texts of the login screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {

    @Test
    public void run() throws Exception {
        AccountServer.start();
        HostActivity host = HostActivity.launch();

        // HostActivity.exec parses this text into a JSONArray and hands it to the plugin
        // registered as BrareRix.
        HostActivity.Result init = host.exec("init", "[false, \"1\", {}]");
        HostActivity.await(init::done, 10000);
        System.out.println("init -> " + (init.ok ? "success " : "error ") + init.message);

        host.exec("login", "[]");
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the polled Intent, so it can be replayed into
        // UserActivity below.
        HostActivity.await(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null, 10000);
        UserActivity screen = Robolectric.buildActivity(UserActivity.class, started[0]).setup().get();
        System.out.println("login screen texts:");
        printTexts(screen.getWindow().getDecorView());
        for (String event : host.events) {
            System.out.println("event -> " + event);
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint; a null hint concatenates to the text "null",
            // which the next check drops.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "" + text.getHint();
            if (!shown.isEmpty() && !"null".equals(shown)) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

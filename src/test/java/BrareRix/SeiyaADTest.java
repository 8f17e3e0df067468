/*
 * Drives the ad plugin through the host activity's exec actions and checks two things: the views
 * the plugin puts on screen, and the tracking records the stub server receives. Each test starts
 * with a reset server, a new host, and an initAd that must succeed. run waits up to five seconds
 * for an action's result, and idle moves the main looper clock by simulated time. tracks and
 * awaitTrack count server records for a pid, ad type and step. Timing checks split a wait around
 * its boundary, for example 900 then 200 ms.
 */
package BrareRix;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.ISplashAd;
import com.security.game.HostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

import stub.server.AccountServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeiyaADTest {
    private AccountServer server;
    private HostActivity host;

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        // Reset is called so that records left on the server by earlier runs do not count in the
        // tracks checks below.
        server.reset();
        host = HostActivity.launch();
        // Every test needs an initialised ad SDK. The assertion carries the action's message, so a
        // failed init shows its reason.
        HostActivity.Result r = run("initAd");
        assertTrue(r.message, r.ok);
    }

    /**
     * Runs one plugin action with an empty argument array and waits up to five seconds for its
     * Result to be done. Callers check ok and message themselves.
     */
    private HostActivity.Result run(String action) throws Exception {
        HostActivity.Result r = host.exec(action, "[]");
        HostActivity.await(r::done, 5000);
        return r;
    }

    /**
     * Advances the main looper clock by ms and runs any posted delayed work that falls due in that
     * window. This is how load delays and countdowns are stepped through without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Matches records by substring: action mix_ad, space 20001, and the given pid, type and step.
     * The step must be followed by a closing brace, so step 9 matches "step":9} but not
     * "step":90}.
     */
    private long tracks(String pid, String type, int step) {
        return server.tracks().stream().filter(t -> t.contains("\"action\":\"mix_ad\"") && t.contains("\"pid\":\"" + pid + "\"")
                && t.contains("\"space\":\"20001\"") && t.contains("\"type\":\"" + type + "\"") && t.contains("\"step\":" + step + "}")).count();
    }

    private void awaitTrack(String pid, String type, int step) {
        // Polls up to five seconds for at least one matching record.
        HostActivity.await(() -> tracks(pid, type, step) > 0, 5000);
    }

    @Test
    public void bannerShowsInPluginContainerAndHides() throws Exception {
        HostActivity.Result r = run("showBannerAd");
        assertTrue(r.ok);
        ViewGroup content = host.findViewById(android.R.id.content);
        // The banner container is taken as the last child added to the activity's content view.
        ViewGroup box = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // drawn from EagleATRes.apk: its shape
        assertTrue(((ImageView) box.getChildAt(0)).getDrawable() instanceof GradientDrawable);
        // hideBannerAd is sent without waiting on its Result. The short idle lets the posted UI
        // work empty the container.
        host.exec("hideBannerAd", "[]");
        idle(10);
        assertEquals(0, box.getChildCount());
        // The banner must produce one record each for steps 10, 20 and 90. Only their arrival is
        // checked.
        awaitTrack("test", "banner", 10);
        awaitTrack("test", "banner", 20);
        awaitTrack("test", "banner", 90);
    }

    @Test
    public void interstitialShowsWhenLoadedAndAnswersWhenClosed() throws Exception {
        // The Result is not awaited here, because it only becomes done after the ad dialog is
        // closed.
        HostActivity.Result r = host.exec("showInterstitialAd", "[]");
        // No dialog may exist at 900 ms, but one must be showing by 1100 ms. This pins when the
        // interstitial appears.
        idle(900);
        assertNull(ShadowDialog.getLatestDialog());
        idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The ad layout is the first child of the dialog's content view, and its second child is
        // the close button.
        ViewGroup ad = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ad.getChildAt(1).performClick(); // close button
        HostActivity.await(r::done, 5000);
        assertTrue(r.ok);
        assertFalse(dialog.isShowing());
        awaitTrack("test", "interstitial", 90);
    }

    @Test
    public void huiLiangShowsOnceAndRefusesOtherTypes() throws Exception {
        // Swaps the ad SDK class and pid in the app's manifest metadata, so the next initAd picks
        // another implementation. The finally block restores the test SDK values so later tests
        // are unaffected.
        Bundle meta = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName())
                .applicationInfo.metaData;
        meta.putString("AD_SDK", "com.ixtedor.sdk.huiliang.HuiLiangAdSDK");
        meta.putString("AD_PID", "huiliang");
        try {
            assertTrue(run("initAd").ok);
            HostActivity.Result r = run("showInterstitialAd");
            assertTrue(r.ok);
            awaitTrack("huiliang", "interstitial", 90);
            // Exactly one step-20 record, so one call shows the interstitial once.
            assertEquals(1, tracks("huiliang", "interstitial", 20));
            r = run("showBannerAd");
            // This SDK accepts only interstitials. A banner request fails, and the reason comes
            // back as a JSON-quoted string.
            assertFalse(r.ok);
            assertEquals("\"不支持的广告类型\"", r.message);
        } finally {
            meta.putString("AD_SDK", "com.dalrerio.mixsdk.sdk.test.ad.TestAdSDK");
            meta.putString("AD_PID", "test");
        }
    }

    @Test
    public void videoCountsDownAndReportsPlayedToTheEnd() throws Exception {
        HostActivity.Result r = host.exec("showVideoAd", "[]");
        // At 1.5 s the video dialog is up. At 1.5 + 4.9 = 6.4 s the result is still pending. After
        // 200 ms more, at 6.6 s, the video has ended and the result reports completed true.
        idle(1500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(4900);
        assertFalse(r.done());
        idle(200);
        HostActivity.await(r::done, 5000);
        assertTrue(r.ok);
        assertEquals("{\"completed\":true}", r.message);
        // The video is checked for steps 80 and 85 rather than the steps checked for the other
        // types.
        awaitTrack("test", "video", 80);
        awaitTrack("test", "video", 85);
    }

    @Test
    public void preloadedVideoPlaysWithDocumentEvents() throws Exception {
        host.exec("playVideoAD", "[]");
        // Playing before any load fails through the onVideoADFail event rather than through the
        // call's Result.
        assertEquals("\"视频广告未加载\"", host.waitEvent("onVideoADFail", 1000));
        host.exec("loadVideoAD", "[]");
        host.waitEvent("onVideoADLoaded", 5000);
        host.exec("playVideoAD", "[]");
        // 5.1 s of looper time plays the loaded video to its end, and the close event then carries
        // completed true.
        idle(5100);
        assertEquals("{\"completed\":true}", host.waitEvent("onVideoADClose", 5000));
    }

    @Test
    public void splashClosesItselfAfterCountDown() {
        // Creates the splash ad directly through the SDK singleton instead of through a plugin
        // action. It uses the same space 20001 that tracks matches on.
        ISplashAd ad = (ISplashAd) AdSDK.getInstance().createAd(AdSDK.AdType.SPLASH, "20001");
        FrameLayout frame = new FrameLayout(host);
        ad.loadAd(host, frame, new HashMap<>());
        // The countdown label is the second child of the layout the ad puts into frame.
        TextView countDown = (TextView) ((ViewGroup) frame.getChildAt(0)).getChildAt(1);
        assertEquals("3", countDown.getText().toString());
        // The label starts at 3 and reads 1 after 2.9 s, so it drops once per second. The next 200
        // ms pass the end, after which steps 20 and 90 must be recorded.
        idle(2900);
        assertEquals("1", countDown.getText().toString());
        idle(200);
        awaitTrack("test", "splash", 20);
        awaitTrack("test", "splash", 90);
    }
}

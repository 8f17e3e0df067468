package com.zenvovia.proxy.impl;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.user.network.UserNetwork;
import com.dalrerio.mixsdk.sdk.plugin.addiction.DialogHelper;
import com.dalrerio.mixsdk.sdk.plugin.addiction.TimeUtils;
import com.dalrerio.mixsdk.sdk.utils.ExternalOverManager;
import com.dalrerio.mixsdk.sdk.utils.StoreUtils;
import com.dalrerio.mixsdk.sdk.verify.EagleAntiAddictionInfo;
import com.security.game.HostActivity;
import com.zenvovia.proxy.SdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import stub.server.AccountServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    /**
     * All in milliseconds.
     */
    private static final long MIN = 60_000, DAY = 1440 * MIN, WEEK = 7 * DAY;
    private static final String DIR = ".eagle/sdk/1"; // appId "1"
    /**
     * Saved so that the zone changed by localNow can be restored after each test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private HostActivity host;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes the local time of now fall on that weekday (0 Sunday) and minute of the day. */
    private static void localNow(int weekday, long minuteOfDay) {
        // 1970-01-01 was a Thursday (4)
        long off = Math.floorMod(weekday * DAY + minuteOfDay * MIN - System.currentTimeMillis() - 4 * DAY, WEEK);
        // The offset is moved into plus or minus half a week to fit an int. Example: now at
        // Thursday 00:00 UTC and target Wednesday 12:30 give -DAY + 750 min = -690 min, an offset
        // of -11.5 h.
        TimeZone.setDefault(new SimpleTimeZone((int) (off > WEEK / 2 ? off - WEEK : off), "test"));
    }

    /** The minor's check with that much played today; "allow", "refuse" or null. */
    private String minor(String uid, long playedMin, boolean inFile) {
        // Played minutes are stored as a time: today's zero plus the played time, so 30 min gives
        // zero + 1,800,000.
        String at = String.valueOf(TimeUtils.getZeroTimeMillis() + playedMin * MIN);
        // inFile writes the external file in place of SharedPreferences.
        if (inFile) ExternalOverManager.getInstance().writeWithPath(host, at, uid + ".txt", DIR);
        else StoreUtils.putString(host, uid, at);
        // seiya_uid chooses whose stored time the check reads.
        StoreUtils.putString(host, "seiya_uid", uid);
        return check(1);
    }

    /** Waits for the heartbeat's first beat, which writes the day's time to the file. */
    private void ticked(String uid) {
        HostActivity.await(() -> ExternalOverManager.getInstance().readWithPath(host, uid + ".txt", DIR) != null, 5000);
    }

    private String check(int state) {
        String[] r = {null};
        AntiAddictionImpl impl = new AntiAddictionImpl(SdkManager.getSdk());
        impl.setAntiAddictionListener(new AntiAddictionImpl.AntiAddictionCallback() {
            public void allow() { r[0] = "allow"; }
            public void refuse(String code) { r[0] = "refuse"; }
        });
        impl.onResult(new EagleAntiAddictionInfo(state, 16, "", ""));
        // Runs the posted callbacks before reading. A null result means neither callback ran.
        shadowOf(Looper.getMainLooper()).idle();
        return r[0];
    }

    /** Answers as the login and real-name pages do. */
    private static GameSDKListener page(Runnable onSuc) {
        return new GameSDKListener() {
            public void onSuc(com.alibaba.fastjson.JSONObject data, String msg) { onSuc.run(); }
            public void onFail(String msg, int code) { fail(msg); }
        };
    }

    /** The shown dialog's view whose text holds that part, or null. */
    private static View shown(String part) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts.
        return d != null && d.isShowing() ? find(d.getWindow().getDecorView(), part) : null;
    }

    private static View find(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), part);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void minorRules() throws Exception {
        AccountServer.start().reset();
        host = HostActivity.launch();
        DialogHelper.resetStatus();
        HostActivity.Result init = host.exec("init", "[false, \"1\", {}]");
        HostActivity.await(init::done, 5000);

        localNow(3, 12 * 60 + 30); // Wednesday 12:30
        // State 0 is allowed. With -1 neither callback runs.
        assertEquals("allow", check(0));
        assertNull(check(-1));
        // 30 min so far (SharedPreferences): allowed, the heartbeat adds to it and writes both stores
        assertEquals("allow", minor("u30", 30, false));
        ticked("u30");
        long zero = TimeUtils.getZeroTimeMillis();
        // The heartbeat has added to the stored time, so it is still at least zero + 30 min.
        assertTrue(Long.parseLong(StoreUtils.getString(host, "u30")) - zero >= 30 * MIN);

        // 10 minutes before the weekday limit of 1.5 h: allowed, with the tip
        assertEquals("allow", minor("u80", 80, false));
        ticked("u80");
        // The tip counts 90 - 80 = 10 minutes left.
        HostActivity.await(() -> shown("再过10分钟") != null, 5000);
        ShadowDialog.getLatestDialog().dismiss();

        // over the weekday limit, read from SharedPreferences or else from the external file
        assertEquals("refuse", minor("u100", 100, false));
        // 100 minutes is over the 90 of a weekday.
        HostActivity.await(() -> shown("已在线1.5小时") != null, 5000);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("refuse", minor("f100", 100, true));
        ShadowDialog.getLatestDialog().dismiss();

        localNow(6, 12 * 60 + 30); // Saturday: 3 h
        // 100 minutes is under Saturday's 180.
        assertEquals("allow", minor("w100", 100, false));
        ticked("w100");
        // Monday morning, the app still in memory: Saturday's time no longer counts
        localNow(1, 9 * 60);
        StoreUtils.putString(host, "seiya_uid", "w100");
        assertEquals("allow", check(1));

        localNow(3, 23 * 60 + 30); // curfew: a minor's login after the mandatory real name is refused
        AccountServer.start().setRealNameSwitch(3);
        UserNetwork.getInstance().quickRegisterAndLogin("minor1", "pass1234", false,
                page(() -> SDKCallBackUtil.onLoginSuccess(UserManager.getInstance().getUser())));
        // Waits for the page started after the login before sending the id of a minor born in
        // 2015.
        HostActivity.await(() -> shadowOf(host).getNextStartedActivity() != null, 5000);
        UserNetwork.getInstance().realName("110101201501011234", "李四",
                page(() -> SDKCallBackUtil.onBindCertificationSuccess("认证成功")));
        assertTrue(host.waitEvent("onLoginFail", 5000).contains("未成年"));
        // the dialog's button logs out
        HostActivity.await(() -> shown("22:00") != null, 5000);
        shown("退出").performClick();
        assertEquals("\"注销成功\"", host.waitEvent("onLogout", 5000));
    }
}

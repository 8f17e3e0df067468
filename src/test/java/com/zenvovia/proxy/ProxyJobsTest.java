/*
 * Covers the proxy layer around the SDK. One test runs plugin init, channel id, role data
 * submission and logout in sequence on one initialised host. Others check that background tasks
 * run only while an activity is in the foreground, that the play-time heartbeat measures from its
 * start, and that the device id is stored.
 */
package com.zenvovia.proxy;

import android.app.Activity;

import com.dalrerio.mixsdk.sdk.did.utils.DIDV2SpUtil;
import com.dalrerio.mixsdk.sdk.plugin.addiction.GameTimeTask;
import com.ralnerex.plugins.coludladder.proxy.TaskProxy;
import com.security.game.HostActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.AccountServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ProxyJobsTest {

    @Test
    public void pluginJobs() throws Exception {
        AccountServer.start().reset();
        HostActivity host = HostActivity.launch();
        HostActivity.Result r = host.exec("init", "[false, \"1\", {}]");
        HostActivity.await(r::done, 5000);
        assertTrue(r.ok);
        assertEquals("星矢SDK初始化成功", new JSONObject(r.message).getString("onInitResult"));
        // After a successful init the SDK status is 1.
        assertEquals(1, SdkManager.getSdkStatus());

        assertEquals("\"278163722\"", host.exec("getChannelId", "[]").message);

        JSONObject data = new JSONObject("{dataType:3,roleID:'r1',roleName:'勇者',roleLevel:'9',serverID:1,"
                + "serverName:'一区',moneyNum:5,roleCreateTime:1,roleLevelUpTime:2,vip:'0',roleGender:1,partyID:'',"
                + "partyMasterID:'',partyName:'',partyMasterName:''}");
        // A full role record is accepted. Removing vip makes the same call fail with a message
        // that names the field.
        r = host.exec("submitData", "[" + data + "]");
        assertTrue(r.ok);
        assertEquals("\"发送成功\"", r.message);
        data.remove("vip");
        r = host.exec("submitData", "[" + data + "]");
        assertFalse(r.ok);
        assertTrue(r.message, r.message.contains("vip"));

        host.exec("logout", "[]");
        assertEquals("\"注销成功\"", host.waitEvent("onLogout", 5000));
    }

    @Test
    public void tasksRunOnlyInForeground() throws Exception {
        ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
        int[] runs = {0};
        // TaskProxy runs its task only while an activity is started. Three runs with a stop in
        // between give two calls.
        TaskProxy task = new TaskProxy(() -> runs[0]++);
        task.run();
        app.pause().stop();
        task.run();
        app.start();
        task.run();
        assertEquals(2, runs[0]);

        long[] played = {-1};
        // Before onStart the heartbeat reports nothing. After onStart and a real 30 ms sleep, run
        // reports at least 30, so it counts wall-clock milliseconds since onStart.
        GameTimeTask heartbeat = new GameTimeTask(d -> played[0] = d);
        heartbeat.updatePoint();
        heartbeat.run();
        assertEquals(-1, played[0]);
        heartbeat.onStart();
        Thread.sleep(30);
        heartbeat.run();
        assertTrue(played[0] >= 30);
    }

    @Test
    public void deviceIdIsKept() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // A saved device id reads back unchanged through the same activity context.
        DIDV2SpUtil.getInstance().saveDID(act, "did-42");
        assertEquals("did-42", DIDV2SpUtil.getInstance().readDID(act));
    }
}

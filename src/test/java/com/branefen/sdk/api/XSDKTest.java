/*
 * Exercises the account SDK's jobs through host actions: init, login events, real-name rules,
 * account switching, logout, payment and exit. setUp gives each test a reset stub server and a new
 * host. init must report success and then waits until the game config holds an RSA public key.
 * login registers through UserNetwork directly and, if asked, tells the game through
 * SDKCallBackUtil, which yields the login events. started reads the next activity the host
 * launched, which is how the tests see which SDK page opened.
 */
package com.branefen.sdk.api;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.config.SDKConfig;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.CacheUtils;
import com.branefen.sdk.user.network.UserNetwork;
import com.security.game.HostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.AccountServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** XSDK's jobs from the plugin in the Cordova host, against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XSDKTest {
    /**
     * One pay order, written as the JSON argument array exec takes. The last pay call in the tests
     * shows that an order with almost none of these fields is refused.
     */
    private static final String PAY = "[{\"buyNum\":1,\"coinNum\":60,\"extension\":\"x\",\"money\":\"6\",\"currency\":\"CNY\","
            + "\"productId\":\"p1\",\"productName\":\"60钻\",\"productDesc\":\"d\",\"gameName\":\"g\",\"roleId\":\"r1\","
            + "\"roleLevel\":3,\"roleName\":\"n\",\"serverId\":\"s1\",\"serverName\":\"一区\",\"vip\":\"0\","
            + "\"gameOrderID\":\"o1\",\"payNotifyUrl\":\"u\",\"ratio\":10}]";
    private AccountServer server;
    private HostActivity host;

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        server.reset();
        host = HostActivity.launch();
    }

    private void init(String params) throws Exception {
        // The first two init arguments are fixed. params is the third, a JSON object of options
        // such as X_SILENT_LOGIN.
        HostActivity.Result r = host.exec("init", "[false, \"1\", " + params + "]");
        HostActivity.await(r::done, 5000);
        assertTrue(r.message, r.ok && r.message.contains("星矢SDK初始化成功"));
        // Waiting for rsa_public_key makes sure the game config fetch has landed before login or
        // pay run.
        HostActivity.await(() -> !SDKConfig.getGameConfig("rsa_public_key").isEmpty(), 5000);
    }

    /** registers and logs in as the quick-register page does; notify: tell the game as the page does */
    private void login(String name, boolean notify) {
        // A one-element array lets the anonymous listener set a flag that the await lambda can
        // read.
        boolean[] done = {false};
        UserNetwork.getInstance().quickRegisterAndLogin(name, "pass1234", false, new GameSDKListener() {
            @Override
            public void onSuc(JSONObject data, String msg) {
                // Without notify the user is only registered and stored, and no game event is
                // sent.
                if (notify) {
                    SDKCallBackUtil.onLoginSuccess(UserManager.getInstance().getUser());
                }
                done[0] = true;
            }

            @Override
            public void onFail(String msg, int code) {
                fail(msg);
            }
        });
        HostActivity.await(() -> done[0], 5000);
    }

    private Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void initFetchesGameConfig() throws Exception {
        // Clears any config left from earlier tests, so the qq_appid check proves that init
        // fetched it again.
        SDKConfig.setGameConfig(new JSONObject());
        init("{}");
        assertEquals("1101000001", SDKConfig.getGameConfig("qq_appid"));
        assertEquals("星矢", CacheUtils.getCacheString("SDK_NAME"));
    }

    @Test
    public void certificationAfterLogin() throws Exception {
        // Steps the server's real-name switch through 1, 2 and 3, calling setUp by hand so each
        // round gets a fresh server, host and player. With 1, login is reported and no page opens.
        // With 2, login is reported and the real-name page opens. With 3, the page opens but the
        // login event waits until verification succeeds.
        for (int state = 1; state <= 3; state++) {
            setUp();
            server.setRealNameSwitch(state);
            init("{}");
            login("player" + state, true);
            if (state < 3) {
                assertTrue(host.waitEvent("onLoginResult", 5000).contains("player" + state));
            }
            if (state == 1) {
                assertNull(started());
                continue;
            }
            Intent[] page = new Intent[1];
            // The page starts asynchronously, so the next started intent is polled until one
            // appears.
            HostActivity.await(() -> (page[0] = started()) != null, 5000);
            assertEquals("realname", page[0].getStringExtra("page"));
            assertEquals(state, page[0].getIntExtra("identity_state", 0));
            if (state == 3) {
                // With switch 3, no event has reached the game yet.
                assertTrue(host.events.isEmpty());
                // the real-name page's answer: an adult's ID, then the game is told
                UserNetwork.getInstance().realName("11010119900307123X", "张三", new GameSDKListener() {
                    @Override
                    public void onSuc(JSONObject data, String msg) {
                        SDKCallBackUtil.onBindCertificationSuccess(msg);
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        fail(msg);
                    }
                });
                assertTrue(host.waitEvent("onLoginResult", 5000).contains("player3"));
            }
        }
    }

    @Test
    public void switchAccountThenLogout() throws Exception {
        init("{}");
        login("player1", true);
        host.waitEvent("onLoginResult", 5000);
        host.exec("switchAccount", "[]");
        // switchAccount opens the login page. The next login then arrives as onSwitchAccount
        // rather than onLoginResult.
        assertEquals("login", started().getStringExtra("page"));
        login("player2", true);
        assertTrue(host.waitEvent("onSwitchAccount", 5000).contains("player2"));
        host.exec("logout", "[]");
        assertTrue(host.waitEvent("onLogout", 5000).contains("注销成功"));
        // Logout also clears the stored current user.
        assertNull(UserManager.getInstance().getUser());
    }

    @Test
    public void silentLoginUsesLastAccount() throws Exception {
        // With X_SILENT_LOGIN set, the login action uses the last saved account, player2 here, and
        // starts no page.
        init("{\"X_SILENT_LOGIN\":\"true\"}");
        login("player1", false);
        login("player2", false);
        host.exec("login", "[]");
        assertTrue(host.waitEvent("onLoginResult", 5000).contains("player2"));
        assertNull(started());
    }

    @Test
    public void payUnpaidPaidAndBadParams() throws Exception {
        init("{}");
        login("player1", true);
        host.waitEvent("onLoginResult", 5000);
        host.exec("pay", PAY);
        // The server answers the first order as unpaid, giving onPayOrderFail. After setPaid the
        // same order succeeds.
        assertTrue(host.waitEvent("onPayOrderFail", 5000).contains("支付失败"));
        server.setPaid(true);
        host.exec("pay", PAY);
        host.waitEvent("onPayOrderSuccess", 5000);
        // An order missing its fields fails in the action Result itself.
        HostActivity.Result r = host.exec("pay", "[{\"buyNum\":1}]");
        assertFalse(r.ok);
        assertTrue(r.message.contains("支付参数不正确"));
    }

    @Test
    public void gameExitReachesExitListener() throws Exception {
        init("{}");
        boolean[] exit = {false};
        XSDK.setGameExitListener(new XSDKListener() {
            @Override
            public void onSuccess(org.json.JSONObject json) {
                exit[0] = true;
            }

            @Override
            public void onFail(String message) {
                fail(message);
            }
        });
        host.exec("gameExit", "[]");
        // The flag is read right after exec with no wait, so the exit listener must run within the
        // action call.
        assertTrue(exit[0]);
    }
}

/*
 * Tests the account SDK's parts directly, without its pages. It covers CheckUtil input rules,
 * UserNetwork and NetWorkManager answers from the stub server, the histories UserManager keeps,
 * and login with RSA-encrypted passwords. Answer records whichever listener callback fires, with
 * code 0 meaning success, and await polls until code is set. setUp resets the server, hands
 * SDKManager the application context and points NetWorkManager at the configured server address.
 */
package com.branefen.sdk.common.manager;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.config.SDKConfig;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.sdk.SDKManager;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.RSAUtil;
import com.branefen.sdk.user.network.UserNetwork;
import com.security.game.HostActivity;
import com.zenvovia.proxy.help.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.AccountServer;

import static org.junit.Assert.*;

/** Rules of the account SDK: input checks, server answers and errors, saved users, RSA passwords. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    /**
     * code stays null until a callback fires, and that is what await waits for. onFail leaves data
     * unchanged.
     */
    static class Answer implements GameSDKListener {
        Integer code;
        String msg;
        JSONObject data;

        @Override
        public void onSuc(JSONObject d, String m) {
            data = d;
            msg = m;
            code = 0;
        }

        @Override
        public void onFail(String m, int c) {
            msg = m;
            code = c;
        }

        Answer await() {
            HostActivity.await(() -> code != null, 5000);
            return this;
        }
    }

    @Before
    public void setUp() {
        AccountServer.start().reset();
        SDKManager.setContext(RuntimeEnvironment.getApplication());
        // serverAnswersAndErrors re-points NetWorkManager at an unreachable address, so each test
        // sets the address again here.
        NetWorkManager.getInstance().init(SdkConfig.getConfig("IP"), 1);
    }

    @Test
    public void checkUtil() {
        // A number with prefix 13 and 11 digits passes. Prefix 12, or only 10 digits, fails.
        assertTrue(CheckUtil.isPhoneNumber("13800138000"));
        assertFalse(CheckUtil.isPhoneNumber("12800138000"));
        assertFalse(CheckUtil.isPhoneNumber("1380013800"));
        assertTrue(CheckUtil.checkVerifyCode("123456"));
        assertFalse(CheckUtil.checkVerifyCode("12a456"));
        // A password of five characters fails and one of six passes. A space makes it fail.
        assertTrue(CheckUtil.isPasswordValid("abc123"));
        assertFalse(CheckUtil.isPasswordValid("abc12"));
        assertFalse(CheckUtil.isPasswordValid("abc 123"));
        // Returns true when a value in the pair is empty, and false when both are filled.
        assertTrue(CheckUtil.checkTextEmpty("a", ""));
        assertFalse(CheckUtil.checkTextEmpty("a", "b"));
        // Beyond the length, the date inside the number must exist and must not lie in the future.
        assertTrue(CheckUtil.is18ByteIdCard("11010119900307123X"));
        assertFalse(CheckUtil.is18ByteIdCard("110101199002301234")); // 30 Feb
        assertFalse(CheckUtil.is18ByteIdCard("110101209901011234")); // future
        assertFalse(CheckUtil.is18ByteIdCard("1101011990030712"));
        assertTrue(CheckUtil.is15ByteIdCard("110101900307123"));
        assertFalse(CheckUtil.is15ByteIdCard("110101901307123")); // month 13
    }

    @Test
    public void serverAnswersAndErrors() {
        Answer a = new Answer();
        UserNetwork.getInstance().getPhoneCode("13800138000", a);
        assertEquals("验证码已发送", a.await().msg);
        assertEquals(0, (int) a.code);
        a = new Answer();
        // A server error comes back through onFail with the server's own code and message, here
        // 1001.
        UserNetwork.getInstance().phoneFastLogin("13800138000", "0000000", a);
        assertEquals(1001, (int) a.await().code);
        assertEquals("验证码错误", a.msg);
        a = new Answer();
        // An unknown path and an unreachable host both map to code -1. The connection error still
        // gives a non-empty message.
        NetWorkManager.getInstance().post("no/such/path", a);
        assertEquals(-1, (int) a.await().code);
        NetWorkManager.getInstance().init("http://127.0.0.1:1/", 1);
        a = new Answer();
        NetWorkManager.getInstance().post("game/config", a);
        assertEquals(-1, (int) a.await().code);
        assertFalse(a.msg.isEmpty());
    }

    @Test
    public void historiesSurviveRestart() {
        UserManager m = UserManager.getInstance();
        // Saving a phone twice keeps one entry and moves it to the front. After 01, 02, 01 the
        // list is 01, 02.
        m.savePhoneHistory("13800000001");
        m.savePhoneHistory("13800000002");
        m.savePhoneHistory("13800000001");
        XUser u = new XUser();
        u.setUsername("player1");
        u.setPassword("secret");
        m.saveUserHistory(u);
        m.saveUser(u);
        // A second UserManager must read back what the first one saved. Clearing the user through
        // it is also seen through m.
        UserManager restarted = new UserManager();
        List<XUser> phones = restarted.getPhoneHistory();
        assertEquals(2, phones.size());
        assertEquals("13800000001", phones.get(0).getUserName());
        assertEquals("secret", restarted.getUserHistory().get(0).getPassword());
        assertEquals("player1", restarted.getUser().getUserName());
        restarted.saveUser(null);
        assertNull(m.getUser());
    }

    @Test
    public void accountLoginWithRsaPasswordFromHistory() {
        Answer config = new Answer();
        NetWorkManager.getInstance().post("game/config", config);
        // The fetched game config is installed first. The password kept in the history then
        // differs from the plain one, and accountLogin accepts that stored value as it is.
        SDKConfig.setGameConfig(config.await().data);
        Answer reg = new Answer();
        UserNetwork.getInstance().quickRegisterAndLogin("player1", "pass1234", false, reg);
        assertEquals(0, (int) reg.await().code);
        XUser saved = UserManager.getInstance().getUserHistory().get(0);
        assertNotEquals("pass1234", saved.getPassword());
        Answer login = new Answer();
        UserNetwork.getInstance().accountLogin("player1", saved.getPassword(), login);
        assertEquals(0, (int) login.await().code);
        assertEquals(login.data.getString("accessToken"), UserManager.getInstance().getUser().getAccessToken());
        Answer wrong = new Answer();
        // A wrong password, encrypted with the same public key, is refused with code 1003.
        UserNetwork.getInstance().accountLogin("player1", RSAUtil.publicEncrypt("wrong123"), wrong);
        assertEquals(1003, (int) wrong.await().code);
    }
}

/*
 * Drives UserActivity's pages through their views: login, password reset, account choice, quick
 * register, real name and agreement. The SDK is initialised over a plain activity, and the stub
 * server supplies codes and accounts. setUp installs listeners that store the login or real-name
 * result in fields the tests poll, and clears AccountInfoView's cached user. v and find only look
 * at visible views, so an id that also exists on a hidden page resolves to the shown one. sendCode
 * reads the verification code straight from the server.
 */
package com.branefen.sdk.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.sdk.api.XSDK;
import com.branefen.sdk.api.XSDKListener;
import com.branefen.sdk.common.config.SDKConfig;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.user.activity.UserActivity;
import com.branefen.sdk.user.view.AccountInfoView;
import com.branefen.sdk.user.view.RealNameView;
import com.security.game.HostActivity;
import com.security.game.R;
import com.zenvovia.proxy.help.SdkConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stub.server.AccountServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The login, password and real-name pages in UserActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {
    private AccountServer server;
    private Activity game, page;
    /**
     * The listeners from setUp fill login and bind. bindFail takes the onFail message from either
     * listener.
     */
    private JSONObject login, bind;
    private String bindFail;

    @Before
    public void setUp() {
        server = AccountServer.start();
        server.reset();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        XSDK.initSDK(game, SdkConfig.getConfig("IP"), 1, false);
        // Waiting for the RSA key makes sure the game config fetch finished before any page is
        // used.
        HostActivity.await(() -> !SDKConfig.getGameConfig("rsa_public_key").isEmpty(), 5000);
        XSDK.setLoginListener(listener(true));
        XSDK.setBindCertificationListener(listener(false));
        // Clears a cached user an earlier test may have left, since RealNameView shows cached data
        // when one is set.
        AccountInfoView.setUserCache(null);
    }

    private XSDKListener listener(boolean isLogin) {
        return new XSDKListener() {
            public void onSuccess(JSONObject json) {
                if (isLogin) login = json; else bind = json;
            }

            public void onFail(String message) {
                bindFail = message;
            }
        };
    }

    private void open(String name, int state) {
        // Each call builds a new UserActivity on the named page. identity_state is read by the
        // real-name page.
        page = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("page", name)
                .putExtra("identity_state", state)).setup().get();
    }

    /** the view with this id on the shown page (hidden pages are GONE) */
    private <T extends View> T v(int id) {
        View found = find(page.getWindow().getDecorView(), id);
        // Fails with the id's resource name when no visible view has that id.
        assertNotNull(page.getResources().getResourceName(id), found);
        return (T) found;
    }

    private static View find(View view, int id) {
        // A GONE view and its whole subtree are skipped, so views on hidden pages never match.
        if (view.getVisibility() == View.GONE) return null;
        if (view.getId() == id) return view;
        // Searches children depth-first and returns the first visible match. Views that are not
        // groups skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        // Advances a second of looper time before clicking, since quick repeat clicks can be
        // dropped, then lets 100 ms of posted work run.
        idle(1000);
        v(id).performClick();
        idle(100);
    }

    private void type(int id, String text) {
        ((EditText) v(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private void awaitToast(String text) {
        HostActivity.await(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private void sendCode(int phoneId, String phone) {
        type(phoneId, phone);
        click(R.id.btn_send_code);
        // Waits until the server has recorded a code for this phone, then types it in as a user
        // would.
        HostActivity.await(() -> server.lastCode(phone) != null, 5000);
        type(R.id.edt_code, server.lastCode(phone));
    }

    private void awaitLogin() {
        HostActivity.await(() -> login != null, 5000);
        // A successful login also finishes the page.
        assertTrue(page.isFinishing());
    }

    /** phone login, leaves the user logged in */
    private long phoneLogin(String phone) throws Exception {
        open("login", 0);
        sendCode(R.id.edt_account, phone);
        click(R.id.btn_next);
        awaitLogin();
        return login.getLong("uid");
    }

    @Test
    public void phoneLogin() throws Exception {
        open("login", 0);
        type(R.id.edt_account, "123");
        type(R.id.edt_code, "1");
        click(R.id.btn_next);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // a server error of 1001-2000 opens the tip page, its button closes it
        sendCode(R.id.edt_account, "13800000001");
        type(R.id.edt_code, "wrong");
        click(R.id.btn_next);
        // After the server refuses the wrong code, the tip page with tv_message appears
        // asynchronously. Its confirm button brings back the login form.
        HostActivity.await(() -> find(page.getWindow().getDecorView(), R.id.tv_message) != null, 5000);
        assertEquals("验证码错误", text(R.id.tv_message));
        click(R.id.btn_confirm);
        assertNotNull(v(R.id.btn_next));
        assertTrue(phoneLogin("13800000001") > 0);
        // The phone just used is first in the history.
        assertEquals("13800000001", UserManager.getInstance().getPhoneHistory().get(0).getUserName());
    }

    @Test
    public void phoneHistoryDropDownFillsThePhone() {
        // With two saved phones, the field is prefilled with the newest. The dropdown lists both,
        // newest first, so row 1 fills in the older number and the list hides.
        UserManager.getInstance().savePhoneHistory("13800000011");
        UserManager.getInstance().savePhoneHistory("13800000012");
        open("login", 0);
        assertEquals("13800000012", text(R.id.edt_account));
        click(R.id.iv_more);
        ViewGroup list = (ViewGroup) ((ViewGroup) v(R.id.ly_phone)).getChildAt(1);
        assertEquals(2, list.getChildCount());
        ((ViewGroup) list.getChildAt(1)).getChildAt(0).performClick();
        assertEquals("13800000011", text(R.id.edt_account));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void phoneWithTwoAccountsShowsTheList() throws Exception {
        // After a first phone login, the server binds a second account to the same phone. The next
        // phone login must then list both accounts, and choosing row 1 logs in as the other
        // account with a different uid.
        long first = phoneLogin("13800000002");
        server.newUser("second01", null, "13800000002");
        login = null;
        open("login", 0);
        sendCode(R.id.edt_account, "13800000002");
        click(R.id.btn_next);
        HostActivity.await(() -> find(page.getWindow().getDecorView(), R.id.ly_list) != null, 5000);
        LinearLayout list = v(R.id.ly_list);
        assertEquals(2, list.getChildCount());
        idle(1000);
        list.getChildAt(1).performClick();
        awaitLogin();
        assertEquals("second01", login.getString("userName"));
        assertNotEquals(first, login.getLong("uid"));
    }

    @Test
    public void quickRegisterLogsInAndSavesTheScreenshot() {
        open("login", 0);
        click(R.id.tv_quick);
        // Quick register fills in a generated account whose name starts with xf. The test waits
        // for it before logging in.
        HostActivity.await(() -> text(R.id.edit_account).startsWith("xf"), 5000);
        String account = text(R.id.edit_account);
        click(R.id.id_login_button);
        awaitLogin();
        assertEquals(account, login.optString("userName"));
        // Logging in leaves exactly one non-empty PNG file under the app's Pictures/images
        // directory.
        File[] images = new File(page.getExternalFilesDir("Pictures"), "images").listFiles();
        assertEquals(1, images.length);
        assertTrue(images[0].getName().endsWith(".png") && images[0].length() > 0);
    }

    @Test
    public void forgotPasswordThenAccountLogin() throws Exception {
        long uid = phoneLogin("13800000003");
        login = null;
        open("login", 0);
        // iv_user switches to the account and password form, and tv_forget there opens the reset
        // page.
        click(R.id.iv_user);
        click(R.id.tv_forget);
        sendCode(R.id.edt_phone, "13800000003");
        // Submitting the code lists the accounts on that phone. The first is chosen and given a
        // new password. After the success toast the form holds the phone, and logging in with it
        // must give the same uid.
        click(R.id.btn_enter_game);
        HostActivity.await(() -> find(page.getWindow().getDecorView(), R.id.ly_list) != null, 5000);
        idle(1000);
        ((LinearLayout) v(R.id.ly_list)).getChildAt(0).performClick();
        idle(100);
        type(R.id.edt_input_pwd, "abc12345");
        click(R.id.btn_next);
        awaitToast("密码重置成功");
        idle(100);
        assertEquals("13800000003", text(R.id.edt_account));
        click(R.id.btn_login);
        awaitLogin();
        assertEquals(uid, login.getLong("uid"));

        // A new login page remembers the account. A wrong password shows a toast and keeps the
        // page open.
        open("login", 0);
        click(R.id.iv_user);
        assertEquals("13800000003", text(R.id.edt_account));
        type(R.id.edt_pwd, "wrong123");
        click(R.id.btn_login);
        awaitToast("账号或密码错误");
        assertFalse(page.isFinishing());
    }

    @Test
    public void realName() throws Exception {
        phoneLogin("13800000004");
        open("realname", 2);
        type(R.id.edt_realname, "张三");
        type(R.id.edt_idnumber, "123");
        click(R.id.btn_confirm);
        // A malformed ID is refused with a toast. A valid one reports success through the bind
        // listener and closes the page.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_idnumber, "110101199001011234");
        click(R.id.btn_confirm);
        HostActivity.await(() -> bind != null, 5000);
        assertEquals("实名认证成功", bind.getString("data"));
        assertTrue(page.isFinishing());

        // With identity_state 3, the third child of the title bar is invisible and the back key
        // does not close the page.
        open("realname", 3);
        ViewGroup bar = v(R.id.title_bar);
        assertEquals(View.INVISIBLE, bar.getChildAt(2).getVisibility());
        page.onBackPressed();
        idle(100);
        assertFalse(page.isFinishing());
    }

    @Test
    public void realNameViewOverAnActivity() throws Exception {
        phoneLogin("13800000005");
        // Outside UserActivity the real-name form shows as a dialog over the game activity. A
        // successful submit closes it and sets the user's idcard status to 1.
        new RealNameView(game);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_realname)).setText("李四");
        ((EditText) dialog.findViewById(R.id.edt_idnumber)).setText("110101201501011234");
        dialog.findViewById(R.id.btn_confirm).performClick();
        HostActivity.await(() -> bind != null, 5000);
        assertFalse(dialog.isShowing());
        assertEquals(1, UserManager.getInstance().getUser().getIdcard_status());
        // opened again for a verified user: shows the cached data and asks nothing
        XUser verified = UserManager.getInstance().getUser();
        // With a verified user cached, a new view shows the cached name and hides the confirm
        // button.
        verified.setIdcard_info(new XUser.IdentityInfo("李四", "110101201501011234"));
        AccountInfoView.setUserCache(verified);
        new RealNameView(game);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("李四", ((EditText) dialog.findViewById(R.id.edt_realname)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_confirm).getVisibility());
    }

    @Test
    public void qqAndWeChat() throws Exception {
        open("login", 0);
        click(R.id.iv_wechat);
        // The first icon needs an app that is not installed here, so it only shows a toast. The
        // second completes a login whose user name carries the app id from the game config.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_qq);
        awaitLogin();
        assertTrue(login.getString("userName").startsWith("qq_qq_1101000001_"));
    }

    @Test
    public void agreementAndBackKey() {
        open("login", 0);
        // The agreement opens as a page inside the activity. The first back press removes it, and
        // the second finishes the activity.
        click(R.id.tv_xf_agreement);
        assertEquals("用户协议", text(R.id.tv_title));
        page.onBackPressed();
        idle(100);
        assertNull(find(page.getWindow().getDecorView(), R.id.tv_title));
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}

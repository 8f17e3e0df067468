/*
 * Receives the WeChat SDK's response when the app returns from a WeChat sign-in, and stores a
 * successful authorization code in the static LoginFilter.wxcode.
 */
package com.security.game.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.branefen.sdk.common.config.SDKConfig;
import com.branefen.sdk.user.network.LoginFilter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调：授权成功时记下 code（LoginByPhone 在 onResume 中用它登录）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from the game config key wx_appid; handleIntent passes the incoming
        // intent to this activity's onReq or onResp, and the activity then finishes at once.
        WXAPIFactory.createWXAPI(this, SDKConfig.getGameConfig("wx_appid"), true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only successful sign-in responses count; errors, cancellations and other response types
        // leave any earlier code untouched.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoginFilter.wxcode = ((SendAuth.Resp) resp).code;
        }
    }
}

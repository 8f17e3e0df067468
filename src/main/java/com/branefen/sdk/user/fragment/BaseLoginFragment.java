/*
 * Shared end of the login screens: report the stored current user to the game's login-success
 * callback, then close the hosting activity.
 */
package com.branefen.sdk.user.fragment;

import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.manager.UserManager;

/**
 * 登录页面：登录成功后回调游戏并关闭页面
 */
public abstract class BaseLoginFragment extends BaseSupportFragment {

    /**
     * The user comes from UserManager, so the network layer must have saved it before this runs.
     */
    protected void doAfterLoginSuc(int type, String msg) {
        SDKCallBackUtil.onLoginSuccess(UserManager.getInstance().getUser());
        finishActivity();
    }
}

/*
 * Logs in as one of several accounts linked to a phone number, using the account list UI inherited
 * from AccountListFragment. getInstance puts the phone and code into the arguments and hands the
 * list to setUserList directly. When the user picks an entry, onAccountSelected reads the phone
 * and code back and refuses to continue if either is empty. Otherwise it calls
 * phoneLoginBySelectUser with the chosen uid. The login type 6 is passed to every tracking call
 * and to doAfterLoginSuc.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.TrackEventUtil;
import com.branefen.sdk.user.network.UserNetwork;

import java.util.List;

/**
 * 选择对应手机登录
 */

public class SelectAccountLoginFragment extends AccountListFragment {


    public static SelectAccountLoginFragment getInstance(List<XUser> userList, String phone, String code) {
        SelectAccountLoginFragment fragment = new SelectAccountLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        // The user list is set on the instance instead of being stored in the Bundle alongside
        // phone and code.
        fragment.setUserList(userList);
        return fragment;
    }

    @Override
    protected void onCreateView() {
        
    }

    @Override
    protected void onAccountSelected(XUser xUser, int position) {
        String phone = getArguments().getString("phone");
        final String code = getArguments().getString("code");
        if (CheckUtil.checkTextEmpty(phone, code)) {
            showToast(getStringByName("xf_tip_data_error"));
        } else {
            showLoading();
            TrackEventUtil.trackStartLoginEvent(6);
            // The uid is turned into a string by concatenation with an empty string.
            UserNetwork.getInstance().phoneLoginBySelectUser(xUser.getUid() + "", phone, code, new GameSDKListener() {
                @Override
                public void onSuc(JSONObject succ, String message) {
                    dismissLoading();
                    doAfterLoginSuc(6, message);
                }

                @Override
                public void onFail(String message, int code) {
                    dismissLoading();
                    TrackEventUtil.trackLoginFailResultEvent(6, message);
                    // Error codes 1001 to 2000 inclusive open a DialogTipFragment with a confirm
                    // button; for example 1500 shows the dialog, while 2001 or 500 only shows a
                    // toast.
                    if (code >= 1001 && code <= 2000) {
                        start(DialogTipFragment.getInstance(message, getStringByName("text_confirm"), "xx"));
                    } else {
                        showToast(message);
                    }
                }
            });
        }
    }
}

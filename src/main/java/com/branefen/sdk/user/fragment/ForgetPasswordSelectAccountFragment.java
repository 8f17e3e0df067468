/*
 * Second recovery step: lists the accounts bound to the verified phone and, when one is picked,
 * opens the reset-password screen for that account. Phone and code travel in the fragment
 * arguments, while the account list is handed over through setUserList.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;

import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.utils.CheckUtil;

import java.util.List;

public class ForgetPasswordSelectAccountFragment extends AccountListFragment {

    public static ForgetPasswordSelectAccountFragment getInstance(List<XUser> userList, String phone, String code) {
        ForgetPasswordSelectAccountFragment fragment = new ForgetPasswordSelectAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        fragment.setUserList(userList);
        return fragment;
    }

    @Override
    protected void onCreateView() {
        tvTip.setText(getStringByName("xf_select_find_account"));
    }

    @Override
    protected void onAccountSelected(XUser user, int position) {
        String phone = getArguments().getString("phone");
        String code = getArguments().getString("code");
        // When CheckUtil reports phone or code empty, the flow stops with a data-error toast
        // instead of opening the reset screen.
        if (CheckUtil.checkTextEmpty(phone, code)) {
            showToast(getStringByName("xf_tip_data_error"));
            return;
        }
        start(ForgetResetPwdFragment.getInstance(phone, code, user.getUserName(), user.getUid()));
    }
}

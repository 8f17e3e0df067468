/*
 * Static agreement page: loads its layout by name and sets up a title bar whose back button pops
 * the page.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.view.View;

import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.views.TitleBar;

/**
 * 用户协议
 */
public class UserAgreementFragment extends BaseSupportFragment {

    public static UserAgreementFragment getInstance() {
        return new UserAgreementFragment();
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_agreement";
    }

    @Override
    public void initView(View view, Bundle arguments) {
        TitleBar titleBar = new TitleBar(getViewByName("layout_title"));
        titleBar.setTitle(getStringByName("xf_user_agreement"));
        // Pop returns to the page that opened this one.
        titleBar.setBackClickListener(v -> pop());
    }
}

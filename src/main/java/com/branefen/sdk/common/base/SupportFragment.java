/*
 * Page base for BaseSupportActivity: navigation calls are forwarded to the host activity captured
 * in onAttach, so they work only after attach and only inside a BaseSupportActivity, because of
 * the cast.
 */
package com.branefen.sdk.common.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * BaseSupportActivity 中的一个页面
 */
public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    /** 在当前页面之上打开新页面 */
    public void start(SupportFragment fragment) {
        host().start(fragment);
    }

    /** 用新页面替换当前页面 */
    public void startWithPop(SupportFragment fragment) {
        host().startWithPop(fragment);
    }

    public void pop() {
        host().pop();
    }

    /** 返回键：true 表示已处理 */
    public boolean onBackPressedSupport() {
        // The default false lets BaseSupportActivity pop this page on back.
        return false;
    }

    private BaseSupportActivity host() {
        return (BaseSupportActivity) _mActivity;
    }
}

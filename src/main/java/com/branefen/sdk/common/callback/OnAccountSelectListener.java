/*
 * Callbacks AccoutInputLayout fires when its history list is loaded, shown, picked from or
 * trimmed.
 */
package com.branefen.sdk.common.callback;

import com.branefen.sdk.common.bean.XUser;

/**
 * 账号历史下拉框的回调
 */
public interface OnAccountSelectListener {

    void OnAccountSelect(XUser nowUser);

    void OnAccountDelete(XUser xUser, boolean isHistory);

    void onAccountListShow();

    void onAccountListInit();
}

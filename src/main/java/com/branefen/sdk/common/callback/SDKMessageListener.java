/*
 * Callback base that receives SDK events as an integer type code plus an untyped payload, with
 * success and failure codes for login, init, logout and password change.
 */
package com.branefen.sdk.common.callback;

public abstract class SDKMessageListener {

    public static final int TYPE_LOGIN_SUCCESS = 0x0;
    public static final int TYPE_LOGIN_FAIL = 0x1;
    public static final int TYPE_INIT_SUCCESS = 0x2;
    public static final int TYPE_INIT_FAIL = 0x3;
    public static final int TYPE_LOGOUT_SUCCESS = 0x4;
    public static final int TYPE_LOGOUT_FAIL = 0x5;
    public static final int TYPE_CHANGE_PASSWORD_SUCCESS = 0x6;
    public static final int TYPE_CHANGE_PASSWORD_FAIL = 0x7;

    public abstract void handMessage(int type, Object data);
}

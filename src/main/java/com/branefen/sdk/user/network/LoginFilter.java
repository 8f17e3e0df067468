package com.branefen.sdk.user.network;

public class LoginFilter {
    // code of a successful WeChat sign-in (WXEntryActivity), read once by LoginByPhone
    public static String wxcode;
}

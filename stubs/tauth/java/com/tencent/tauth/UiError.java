// Stand-in for the QQ sign-in SDK's error (com.tencent.tauth.UiError), which no package registry serves.
package com.tencent.tauth;

public class UiError {

    public String errorDetail;
}

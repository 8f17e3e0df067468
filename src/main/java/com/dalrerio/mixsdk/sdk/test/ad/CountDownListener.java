/*
 * Callback that TestAdManager registers on a countdown view to act when it finishes.
 */
package com.dalrerio.mixsdk.sdk.test.ad;

public interface CountDownListener {

    void finish();
}

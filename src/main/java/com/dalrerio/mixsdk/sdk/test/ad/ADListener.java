/*
 * Callbacks through which a simulated ad reports its load, show, play, click and close stages.
 */
package com.dalrerio.mixsdk.sdk.test.ad;

public interface ADListener {

    void onAdReady();

    void onAdShow();

    void playStarted();

    void playCompleted();

    void playError(String msg);

    void onAdFailed(String msg);

    void onAdClick();

    void onAdClosed();
}

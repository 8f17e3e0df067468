package com.dalrerio.mixsdk.sdk.other;

/** SDK events for the game; the default does nothing. */
public class EagleEvent {
    public void onLogout() {
    }
}

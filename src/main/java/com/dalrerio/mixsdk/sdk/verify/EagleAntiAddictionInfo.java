package com.dalrerio.mixsdk.sdk.verify;

public class EagleAntiAddictionInfo {
    /** 0 adult, 1 minor, -1 not verified. */
    private final int state;

    /** Adult: the default when no real-name check applies. */
    public EagleAntiAddictionInfo() {
        this(0, 18, "", "");
    }

    // only the state is read
    public EagleAntiAddictionInfo(int state, int age, String message, String extra) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}

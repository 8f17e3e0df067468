package com.dalrerio.mixsdk.sdk.plugin.addiction;

public interface IGameTimeListener {
    /** @param diffTime ms played since the last call */
    void startTask(long diffTime);
}

/*
 * Stores the platform pid and ad space id given at construction; neither changes afterwards.
 * Subclasses supply the ad type and destroy.
 */
package com.ixtedor.sdk.ad;

public abstract class BaseAd implements IAd {
    private final String pid;
    private final String spaceId;

    public BaseAd(String pid, String spaceId) {
        this.pid = pid;
        this.spaceId = spaceId;
    }

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public String getSpaceId() {
        return spaceId;
    }
}

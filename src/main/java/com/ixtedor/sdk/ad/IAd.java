/*
 * Common view of any created ad: its pid, space id, kind and release.
 */
package com.ixtedor.sdk.ad;

import com.ixtedor.sdk.AdSDK;

public interface IAd {
    String getPid();

    String getSpaceId();

    AdSDK.AdType getAdType();

    void destroy();
}

/*
 * Receives each ad lifecycle and video playback event that AdSDK broadcasts, with the ad concerned
 * and, for failures, an error text.
 */
package com.ixtedor.sdk.base;

import com.ixtedor.sdk.ad.IAd;

public interface InnerADListener {
    void adLoad(IAd ad);

    void adReady(IAd ad);

    void adShow(IAd ad);

    void adFailed(IAd ad, String error);

    void adClicked(IAd ad);

    void adClosed(IAd ad);

    void playStarted(IAd ad);

    void playCompleted(IAd ad);

    void playError(IAd ad, String error);
}

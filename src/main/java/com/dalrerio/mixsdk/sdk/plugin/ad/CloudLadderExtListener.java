/*
 * Turns ad lifecycle callbacks from the ad SDK into "mix_ad" tracking events. Each event carries
 * the platform app ID, the ad's pid, space ID and type, and a numeric step code. The codes are
 * load 10, show 20, click 30, play start 80, play completion 85 and close 90. The ready, failure
 * and play-error callbacks report nothing.
 */
package com.dalrerio.mixsdk.sdk.plugin.ad;

import android.content.Context;

import com.dalrerio.mixsdk.track.TrackReport;
import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.IAd;
import com.ixtedor.sdk.base.InnerADListener;
import com.ralnerex.star.builder.EventBuilder;

public class CloudLadderExtListener implements InnerADListener {
    private final Context mContext;

    public CloudLadderExtListener(Context context) {
        this.mContext = context;
    }


    /**
     * Builds a new event on every call and hands it to TrackReport, together with the context
     * given to the constructor.
     */
    private void reportEvent(String pid, String space, String type, int step) {
        final EventBuilder builder = new EventBuilder.Configure()
                .setAction("mix_ad")
                .putString("mixappid", AdSDK.getInstance().getPlatformAppId())
                .putString("pid", pid)
                .putString("space", space)
                .putString("type", type)
                .putNumber("step", step)
                .build();
        TrackReport.getInstance().reportEvent(mContext, builder);
    }

    @Override
    public void adLoad(IAd ad) {
        reportEvent(ad.getPid(), ad.getSpaceId(), ad.getAdType().type, 10);
    }

    /**
     * Readiness produces no event, so the step codes go from load (10) straight to show (20).
     */
    @Override
    public void adReady(IAd ad) {

    }

    @Override
    public void adShow(IAd ad) {
        reportEvent(ad.getPid(), ad.getSpaceId(), ad.getAdType().type, 20);
    }

    @Override
    public void adFailed(IAd ad, String error) {

    }

    @Override
    public void adClicked(IAd ad) {
        reportEvent(ad.getPid(), ad.getSpaceId(), ad.getAdType().type, 30);
    }

    @Override
    public void adClosed(IAd ad) {
        reportEvent(ad.getPid(), ad.getSpaceId(), ad.getAdType().type, 90);
    }

    @Override
    public void playStarted(IAd ad) {
        reportEvent(ad.getPid(), ad.getSpaceId(), ad.getAdType().type, 80);
    }

    @Override
    public void playCompleted(IAd ad) {
        reportEvent(ad.getPid(), ad.getSpaceId(), ad.getAdType().type, 85);
    }

    @Override
    public void playError(IAd ad, String error) {

    }
}

/*
 * Drops a click that comes less than 500 ms of elapsed realtime after the last accepted one;
 * accepted clicks go to onMultiClick.
 */
package com.branefen.sdk.callback;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：500ms 内的第二次点击被忽略
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    /**
     * -1000 lets the very first click through even when elapsedRealtime is still near zero.
     */
    private long lastClick = -1000;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < 500) {
            return;
        }
        lastClick = now;
        onMultiClick(v);
    }

    public abstract void onMultiClick(View v);
}

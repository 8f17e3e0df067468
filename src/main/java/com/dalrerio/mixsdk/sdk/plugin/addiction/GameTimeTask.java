/*
 * Timer heartbeat that, while the game is in the foreground, measures the time since the previous
 * point and reports it to the listener. onStart resets the point and marks foreground, onStop
 * pauses reporting, and each run moves the point to now.
 */
package com.dalrerio.mixsdk.sdk.plugin.addiction;

import java.util.TimerTask;

/** Heartbeat: adds the time played in the foreground since the last point. */
public class GameTimeTask extends TimerTask {
    private final IGameTimeListener listener;
    private volatile boolean foreground;
    private volatile long point;

    public GameTimeTask(IGameTimeListener listener) {
        this.listener = listener;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void updatePoint() {
        point = TimeUtils.getCurrentTimeMillisWithFix();
    }

    public void onStart() {
        updatePoint();
        foreground = true;
    }

    public void onStop() {
        foreground = false;
    }

    @Override
    public void run() {
        // Background runs return without moving the point; because onStart resets it, time spent
        // in the background is not counted.
        if (!foreground) return;
        long now = TimeUtils.getCurrentTimeMillisWithFix();
        long diff = now - point;
        // The point moves before reporting, so each interval is counted once: runs at 1000 and
        // 4000 ms report 3000.
        point = now;
        listener.startTask(diff);
    }
}

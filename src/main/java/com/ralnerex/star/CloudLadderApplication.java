/*
 * Tracks whether the app is in the foreground by counting started activities. The first start sets
 * isForegroundState and calls onStart on each registered task life, and the last stop clears it
 * and calls onStop. Moving between the app's own activities keeps the count above zero, so it
 * fires nothing.
 */
package com.ralnerex.star;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralnerex.star.event.ITaskLife;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tracks whether the app is in the foreground and tells the registered task lives. */
public class CloudLadderApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static boolean isForegroundState;
    private static CloudLadderApplication instance;
    /**
     * A copy-on-write list, so task lives can register while the list is being walked.
     */
    private static final List<ITaskLife> taskLives = new CopyOnWriteArrayList<>();
    private int started;

    public static CloudLadderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    public void registerTaskLife(ITaskLife taskLife) {
        taskLives.add(taskLife);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // For example: A starts (0→1) and onStart fires; B starts (1→2), nothing fires; A stops
        // (2→1), nothing fires; B stops (1→0) and onStop fires.
        if (started++ == 0) {
            isForegroundState = true;
            for (ITaskLife t : taskLives) t.onStart();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            isForegroundState = false;
            for (ITaskLife t : taskLives) t.onStop();
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    public void onActivityResumed(Activity activity) { }
    public void onActivityPaused(Activity activity) { }
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    public void onActivityDestroyed(Activity activity) { }
}

package com.ralnerex.star;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralnerex.star.event.ITaskLife;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tracks whether the app is in the foreground and tells the registered task lives. */
public class CloudLadderApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static boolean isForgroundSate;
    private static CloudLadderApplication instance;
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
        if (started++ == 0) {
            isForgroundSate = true;
            for (ITaskLife t : taskLives) t.onStart();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            isForgroundSate = false;
            for (ITaskLife t : taskLives) t.onStop();
        }
    }

    public void onActivityCreated(Activity a, Bundle b) { }
    public void onActivityResumed(Activity a) { }
    public void onActivityPaused(Activity a) { }
    public void onActivitySaveInstanceState(Activity a, Bundle b) { }
    public void onActivityDestroyed(Activity a) { }
}

/*
 * Keeps the set of live activities so that all of them can be finished at once. init adds the
 * given activity and registers lifecycle callbacks once per Application, which add each created
 * activity and remove each destroyed one. killAllActivity finishes them all and empties the set.
 */
package com.zenvovia.proxy.help;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class ActivityHelper {
    /**
     * Keeps creation order and holds each activity only once.
     */
    private static final Set<Activity> activities = new LinkedHashSet<>();
    private static Application app;

    /** Keeps the given activity and every one created after it. */
    public static void init(Activity act) {
        activities.add(act);
        // A later init from the same application only adds the activity, so the callbacks are
        // never registered twice.
        if (app == act.getApplication()) return;
        app = act.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { activities.add(activity); }
            public void onActivityDestroyed(Activity activity) { activities.remove(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        });
    }

    public static void killAllActivity() {
        // Walks a copy so that the set can change while activities are being finished.
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
        activities.clear();
    }
}

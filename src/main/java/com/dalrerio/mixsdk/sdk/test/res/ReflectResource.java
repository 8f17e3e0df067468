/*
 * Resource reader bound to the apk loaded by ResManager. getInstance wraps the activity's base
 * context so that getResources returns that apk's Resources, and name lookups use the apk's
 * package name. ResManager.init must run first, otherwise both values are null.
 */
package com.dalrerio.mixsdk.sdk.test.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * 按名称读取资源apk(ResManager)里的资源
 */
public class ReflectResource extends com.selrevex.apkreflect.ReflectResource {

    protected ReflectResource(Context context, Resources resources, String packageName) {
        super(context, resources, packageName);
    }

    public static ReflectResource getInstance(Activity activity) {
        ResManager manager = ResManager.getInstance();
        final Resources resources = manager.getResources();
        // plain views whose own resources are the apk's, so that its drawable ids resolve there
        Context context = new ContextWrapper(activity.getBaseContext()) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
        // Builds a new instance on every call; nothing is cached.
        return new ReflectResource(context, resources, manager.getPackageName());
    }

    public int getDrawableId(String name) {
        // Resolves a drawable name to its id in the apk's package.
        return getId(name, "drawable");
    }
}

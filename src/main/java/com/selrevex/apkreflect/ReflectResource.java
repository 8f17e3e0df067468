/*
 * Looks up the application package's resources at runtime by name and type instead of through
 * generated R constants, to inflate layouts, find views and read strings. One instance, built from
 * the first caller's application context, serves every later caller.
 */
package com.selrevex.apkreflect;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 按名称读取资源
 */
public class ReflectResource {

    private static ReflectResource instance;
    private final Context context;
    private final Resources resources;
    private final String packageName;

    protected ReflectResource(Context context, Resources resources, String packageName) {
        this.context = context;
        this.resources = resources;
        this.packageName = packageName;
    }

    public static ReflectResource getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new ReflectResource(app, app.getResources(), app.getPackageName());
        }
        return instance;
    }

    protected int getId(String name, String type) {
        // getIdentifier returns 0 when nothing matches; getLayout and getString then throw
        // Resources.NotFoundException.
        return resources.getIdentifier(name, type, packageName);
    }

    public View getLayoutView(String name) {
        return LayoutInflater.from(context).cloneInContext(context).inflate(resources.getLayout(getId(name, "layout")), null);
    }

    public View getWidgetView(View view, String idName) {
        return view.findViewById(getId(idName, "id"));
    }

    public String getString(String name) {
        return resources.getString(getId(name, "string"));
    }
}

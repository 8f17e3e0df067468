/*
 * Reads one value from the manifest meta-data through the application instance and returns its
 * text form; for example, an integer value 5 comes back as "5".
 */
package com.zenvovia.proxy.help;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralnerex.star.CloudLadderApplication;

public class SdkConfig {
    /** The application's meta-data value, null when missing. */
    public static String getConfig(String key) {
        Context c = CloudLadderApplication.getInstance();
        try {
            Bundle md = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // md is null when the manifest declares no meta-data at all.
            Object v = md == null ? null : md.get(key);
            return v == null ? null : v.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

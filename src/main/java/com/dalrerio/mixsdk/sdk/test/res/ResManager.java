/*
 * Loads an apk packed in assets as an extra resource source. init copies the apk into internal
 * storage, points a new AssetManager at the copy and builds Resources with the app's display
 * metrics and configuration. The getters then return that Resources and the package name given to
 * init.
 */
package com.dalrerio.mixsdk.sdk.test.res;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.selrevex.util.SimpleLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从assets里的资源apk读取资源
 */
public class ResManager {

    private static ResManager instance;
    private Resources resources;
    private String packageName;

    public static ResManager getInstance() {
        if (instance == null) {
            instance = new ResManager();
        }
        return instance;
    }

    public void init(Context context, String apkName, String packageName) {
        // Kept even when loading fails below.
        this.packageName = packageName;
        // FileOutputStream truncates the file, so each init overwrites any earlier copy.
        File file = new File(context.getFilesDir(), apkName);
        try (InputStream in = context.getAssets().open(apkName); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the copy.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
            // addAssetPath is not public API, so it is reached by reflection; it takes a file
            // path, which is why the asset must be on disk first.
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, file.getPath());
            Resources res = context.getResources();
            resources = new Resources(assets, res.getDisplayMetrics(), res.getConfiguration());
        } catch (Exception e) {
            // Failures are only logged, and try-with-resources still closes both streams.
            // resources keeps its earlier value, null on a first call, so callers then get null.
            SimpleLogUtil.e("ResManager", "load " + apkName + " failed: " + e);
        }
    }

    public Resources getResources() {
        return resources;
    }

    public String getPackageName() {
        return packageName;
    }
}

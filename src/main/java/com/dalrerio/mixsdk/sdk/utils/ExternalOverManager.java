/*
 * Reads and writes UTF-8 text files by name inside a directory under the external storage root, so
 * they sit outside the app's private data. One lazily created shared instance serves all callers.
 * A read that fails returns null, and a write that fails prints its stack trace instead of
 * throwing.
 */
package com.dalrerio.mixsdk.sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Text files under the external storage directory: they outlive the app's own data. */
public class ExternalOverManager {
    private static ExternalOverManager instance;

    public static ExternalOverManager getInstance() {
        if (instance == null) {
            instance = new ExternalOverManager();
        }
        return instance;
    }

    private File file(String name, String dir) {
        return new File(new File(Environment.getExternalStorageDirectory(), dir), name);
    }

    /** The file's text, null when it cannot be read. */
    public String readWithPath(Context context, String name, String dir) {
        try {
            return new String(Files.readAllBytes(file(name, dir).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void writeWithPath(Context context, String text, String name, String dir) {
        File f = file(name, dir);
        // Files.write does not create parent directories, so the chain is made first; the result
        // of mkdirs is not checked, so a failure surfaces as the IOException below.
        f.getParentFile().mkdirs();
        try {
            Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

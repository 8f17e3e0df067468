/*
 * Copies a file into a MediaStore collection. It inserts a row with the name, MIME type and
 * description, then streams the file into that row through the content resolver. Failures are only
 * logged; the inserted row is deleted so that no empty entry remains, and nothing is thrown to the
 * caller.
 */
package com.branefen.sdk.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SandboxUtils {
    /** copies the file at path into the MediaStore collection uri */
    public static void insertMediaFile(Uri uri, Context context, String mime, String name, String description, String path) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        v.put(MediaStore.Images.ImageColumns.DESCRIPTION, description);
        Uri item = null;
        try {
            // If the insert fails, item stays null and the catch has no row to delete.
            item = context.getContentResolver().insert(uri, v);
            try (InputStream in = new FileInputStream(path);
                 OutputStream out = context.getContentResolver().openOutputStream(item)) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) {
                    out.write(b, 0, n);
                }
            }
        } catch (Exception e) {
            LogUtil.d("insertMediaFile: " + e);
            if (item != null) {
                context.getContentResolver().delete(item, null, null);
            }
        }
    }
}

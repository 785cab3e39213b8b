/*
 * Null-tolerant close helpers for cursors, closeable streams and zip files. Each helper returns at
 * once on null and prints, rather than rethrows, any Exception from close.
 */
package com.pelvivia.util;

import android.database.Cursor;

import java.io.Closeable;
import java.util.zip.ZipFile;

public class WlbIoUtils {

    public static void closeSilently(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeSilently(ZipFile zipFile) {
        if (zipFile == null) {
            return;
        }
        try {
            zipFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes each element to the single Closeable overload, so null elements are skipped and one
     * failing close does not stop the rest.
     */
    public static void closeSilently(Closeable... args) {
        if (args == null || args.length == 0) {
            return;
        }
        for (Closeable closeable : args) {
            closeSilently(closeable);
        }
    }
}

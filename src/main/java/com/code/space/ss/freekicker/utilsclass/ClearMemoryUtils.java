package com.code.space.ss.freekicker.utilsclass;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's caches.
 */
public class ClearMemoryUtils {

    /**
     * Deletes what the internal and the external cache folders hold.
     */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}

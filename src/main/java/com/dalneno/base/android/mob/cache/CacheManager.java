/*
 * Empties the application's cache directory, which it finds through the given Context.
 */
package com.dalneno.base.android.mob.cache;

import android.content.Context;

import com.dalneno.base.android.mob.util.FileUtil;

import java.io.File;

/**
 * The application's cache folder.
 */
public class CacheManager {

    private final Context context;

    public CacheManager(Context context) {
        this.context = context;
    }

    /**
     * Deletes everything in the cache folder.
     */
    public void clear() {
        File[] files = context.getCacheDir().listFiles();
        // listFiles returns null when the directory is missing or cannot be read, and in that case
        // nothing is deleted.
        if (files != null) {
            for (File file : files) {
                FileUtil.delete(file);
            }
        }
    }
}

package com.dalneno.base.android.mob.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * The folder under which the application keeps its own folder.
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static void deleteDir(String path) {
        delete(new File(path));
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void createParentDirs(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("can not create " + parent);
        }
    }
}

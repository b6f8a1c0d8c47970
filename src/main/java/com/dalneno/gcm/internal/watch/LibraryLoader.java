package com.dalneno.gcm.internal.watch;

import java.io.File;

public class LibraryLoader {

    /**
     * Loads lib<name>.so from the folder path.
     */
    public static void load(String path, String name) {
        System.load(new File(path, "lib" + name + ".so").getAbsolutePath());
    }
}

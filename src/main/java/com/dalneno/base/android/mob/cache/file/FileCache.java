package com.dalneno.base.android.mob.cache.file;

import com.dalneno.base.android.mob.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serializable objects as files: the object named name lives in the file dir/name.
 */
public class FileCache {

    /**
     * A failure is printed, and leaves no object behind.
     */
    public void saveObject(String dir, String name, Serializable object) {
        File file = new File(dir, name);
        try {
            FileUtil.createParentDirs(file);
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(object);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    public Object readObject(String dir, String name) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, name)))) {
            return in.readObject();
        }
    }
}

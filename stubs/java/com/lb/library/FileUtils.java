// Stand-in for com.lb.library (a utility library that is not served): file helpers.
package com.lb.library;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Creates the file and its parent folders; an existing file is kept unless overwrite. */
    public static boolean createFile(String path, boolean overwrite) {
        File file = new File(path);
        if (file.exists() && !overwrite) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            if (file.exists()) {
                file.delete();
            }
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}

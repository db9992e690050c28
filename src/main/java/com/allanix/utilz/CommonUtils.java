package com.allanix.utilz;

import java.io.File;

public class CommonUtils {

    /**
     * Renames the file at path to newName in the same folder, replacing a file of that name.
     */
    public static boolean renameTarget(String path, String newName) {
        File file = new File(path);
        File target = new File(file.getParentFile(), newName);
        target.delete();
        return file.renameTo(target);
    }
}

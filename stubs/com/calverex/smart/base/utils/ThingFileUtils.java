/*
 * Stand-in for the vendor's file utility: the members the mini-app files call.
 */
package com.calverex.smart.base.utils;

import java.io.File;
import java.io.IOException;

public final class ThingFileUtils {

    private ThingFileUtils() {
    }

    /** Creates an empty file at the path, deleting what was there; false when that fails. */
    public static boolean createFileByDeleteOldFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}

package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

import java.io.File;

public class TYPathUtils {
    /**
     * only static function, should not be instantiated
     */
    private TYPathUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * get internal or external directory <br>
     * if not exist , then create <br>
     * external directory first , then internal <br>
     *
     * @param folderName folder name of directory
     * @return the directory, or null if none is available
     */
    public static File getCacheDirectory(Context context, String folderName) {
        // External storage is tried first. Internal storage is used only when the external lookup
        // returns null, so a failed mkdirs on external storage still returns that external
        // directory.
        File dir = getExternalDirectory(context, folderName);
        if (null == dir) {
            dir = getInternalDirectory(context, folderName);
        }
        if (null == dir) {
            GZLLog.error("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            // A failed mkdirs is only logged and the directory is still returned, so the caller
            // can get a path that does not exist yet.
            if (!dir.exists() && !dir.mkdirs()) {
                GZLLog.error("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
            }
        }
        return dir;
    }

    /**
     * get external directory <br>
     * if not exist , then create <br>
     *
     * @param folderName folder name of directory
     * @return the directory, or null if external storage is not available
     */
    public static File getExternalDirectory(Context context, String folderName) {
        File dir = null;
        // if have SDCard
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // if folder name is empty
            if (TextUtils.isEmpty(folderName)) {
                // An empty or null name selects the app's external cache directory. Any other name
                // selects an app-specific external files subdirectory, which the platform may
                // return as null.
                dir = context.getExternalCacheDir();
            } else {
                dir = context.getExternalFilesDir(folderName);
            }
            if (null == dir) {
                GZLLog.error("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!dir.exists() && !dir.mkdirs()) {
                    GZLLog.error("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                }
            }
        } else {
            GZLLog.error("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return dir;
    }

    /**
     * get internal directory <br>
     * if not exist , then create <br>
     *
     * @param folderName folder name of directory
     * @return the directory
     */
    public static File getInternalDirectory(Context context, String folderName) {
        File dir;
        // This method never returns null.
        if (TextUtils.isEmpty(folderName)) {
            dir = context.getCacheDir();
        } else {
            // A named folder is placed under the files directory, not the cache directory, even
            // when reached from getCacheDirectory.
            dir = new File(context.getFilesDir(), folderName);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            GZLLog.error("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
        }
        return dir;
    }
}

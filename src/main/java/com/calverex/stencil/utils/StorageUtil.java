package com.calverex.stencil.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Paths use the primary external storage or the data directory; sizes are in bytes, and -1 means
 * external storage is not mounted.
 */
@Deprecated
public class StorageUtil {
    private static final String ENV_EXTERNAL_STORAGE = "EXTERNAL_STORAGE";
    private static final String ENV_SECONDARY_STORAGE = "SECONDARY_STORAGE";
    /**
     * Returned by the external size methods when the state is not MEDIA_MOUNTED, so callers must
     * tell it apart from a real size of 0.
     */
    private static final int ERROR = -1;

    private static final String TAG = "StorageUtil";


    /**
     * Check if external memory is available
     *
     * @return boolean
     */
    @Deprecated
    public static boolean externalMemoryAvailable() {
        // Only MEDIA_MOUNTED counts, so read-only media report false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Get the available size of external memory
     * for Android4.3+ use StatFs.getAvailableBytes() instead
     * @return available size of external memory, unit byte
     */
    public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Both factors are long, so the product does not overflow int: 1,000,000 blocks of
            // 4096 bytes give 4,096,000,000.
            return availableBlocks * blockSize;
        } else {
            return ERROR;
        }
    }

    /**
     * Get the available size of internal memory
     * for Android4.3+ use StatFs.getAvailableBytes() instead
     * @return available size of internal memory, unit byte
     */
    @Deprecated
    public static long getAvailableInternalMemorySize() {

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Get the total size of external memory
     * for Android4.3+ use StatFs.getTotalBytes() instead
     * @return total size of external memory, unit byte
     */
    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return ERROR;
        }
    }

    /**
     * Get the total size of internal memory
     * for Android4.3+ use StatFs.getTotalBytes() instead
     * @return total size of internal memory, unit byte
     */
    @Deprecated
    public static long getTotalInternalMemorySize() {

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }


    /**
     * Get the cache directory, preferring external storage and falling back to internal storage
     *
     * @param context  Context
     * @param dirName   directory name
     * @return File
     */
    @Deprecated
    public static File getCacheDirectory(Context context, String dirName) {
        // The external path is tried first; internal is used only when external returns null.
        File appCacheDir = getExternalCacheDirectory(context, dirName);
        if (appCacheDir == null) {
            appCacheDir = getInternalCacheDirectory(context, dirName);
        }

        if (appCacheDir == null) {
            L.e("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            // The directory is still returned when mkdirs fails, so callers must check that it
            // exists.
            if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
                L.e("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
            }
        }

        return appCacheDir;
    }

    @Deprecated
    public static File getExternalCacheDirectory(Context context, String dirName) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (TextUtils.isEmpty(dirName)) {
                appCacheDir = context.getExternalCacheDir();
            } else {
                // A non-empty dirName selects a subfolder of the external files directory, not the
                // external cache directory.
                appCacheDir = context.getExternalFilesDir(dirName);
            }
            if (appCacheDir == null) {
                L.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
                    L.e("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                }
            }
        } else {
            L.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return appCacheDir;
    }

    /**
     * On Android 10+ returns the app's external files directory of the given type,
     * otherwise the public external storage directory of that type.
     * @param dirName name of  <type>
     * @return App external Directory
     */
    public static File getExternalFile(String dirName) {
        if (isAboveQ()) {
            return MicroContext.getApplication().getExternalFilesDir(dirName);
        } else {
            return Environment.getExternalStoragePublicDirectory(dirName);
        }
    }

    @Deprecated
    public static File getInternalCacheDirectory(Context context, String dirName) {
        File appCacheDir;
        if (TextUtils.isEmpty(dirName)) {
            appCacheDir = context.getCacheDir();
        } else {
            // As with external storage, a named directory goes under the files directory, and only
            // an empty name gives the cache directory.
            appCacheDir = new File(context.getFilesDir(), dirName);
        }
        if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
            L.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
        }
        return appCacheDir;
    }
    /**
     * 文件大小计算
     * @return long
     * @param f 文件
     * @throws Exception 异常
     */
    public static long getFolderSize(File f) throws Exception
    {
        long size = 0;
        // listFiles returns null when f is not a readable directory, so the loop throws;
        // getStorageSizeForM catches this and skips the entry.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++)
        {
            if (flist[i].isDirectory())
            {
                // Recursion sums nested folders, and only file lengths are added, not directory
                // entries.
                size = size + getFolderSize(flist[i]);
            }
            else
            {
                size = size + flist[i].length();
            }
        }
        return size;
    }
    /**
     * 获取存储占用
     * @return String 存储占用
     * @param fileSizeList 文件大小列表
     */
    public static String getStorageSizeForM(List<String> fileSizeList)
    {
        long size = 0L;
        for (String s : fileSizeList) {
            try
            {
                long len = getFolderSize(new File(s));
                size = size + len;
            }
            catch (Exception e)
            {
                // A path that cannot be measured adds nothing, so the result is a lower bound.
                continue;
            }
        }
        return setFileSize(size);
    }

    /**
     * 文件大小单位设置
     *
     * @return size formatted in KB or M
     */
    public static String setFileSize(long fileS)
    {// 转换文件大小
        // At most two decimals are kept and trailing zeros are dropped.
        DecimalFormat df = new DecimalFormat("###.##");
        String fileSizeString;
        // Sizes under 1 MB are shown in KB, otherwise in M; for example 1536 bytes gives "1.5KB"
        // and 5,242,880 gives "5M".
        if (fileS / 1024f / 1024f < 1.0)
            fileSizeString = df.format(new Float(fileS / 1024f).doubleValue()) + "KB";
        else
            fileSizeString = df.format(new Float(fileS / 1024f / 1024f).doubleValue()) + "M";
        return fileSizeString;
    }

    /**
     * Android 10 (Q) and later use app-specific external directories instead of the public ones.
     */
    private static boolean isAboveQ() {
        return Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT;
    }

    public static String getSystemAblumPath() {
        File file;
        if (isAboveQ()) {
            file = MicroContext.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        } else {
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取系统相机拍摄视频的存储路径；适配Android 10；
     * @return String
     */
    @Deprecated
    public static String getSystemVedioPath() {
        File file;
        if (isAboveQ()) {
            file = MicroContext.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        } else {
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取默认的内部存储路径
     *
     * @return String
     */
    public static String getThingCacheDirectory() {
        final String cachePath = "thing_cache_internal_directory";
        // Once stored, the saved path is returned on later calls, even if getFilesDir would now
        // return something else.
        String appInternalDirPath = PreferencesUtil.getString(cachePath);
        if (!TextUtils.isEmpty(appInternalDirPath)) {
            return appInternalDirPath;
        }
        appInternalDirPath = ThingSmartSdk.getApplication().getFilesDir().getAbsolutePath();
        if (!TextUtils.isEmpty(appInternalDirPath)) {
            PreferencesUtil.set(cachePath, appInternalDirPath);
            return appInternalDirPath;
        }
        // An empty string is returned only when the files directory path is empty, and nothing is
        // saved in that case.
        return "";
    }

    /**
     * 获取可删除缓存目录
     *
     * @return String
     */
    public static String getThingDeletableCacheDirectory() {
        final String defaultInternalDir = getThingCacheDirectory();
        if (TextUtils.isEmpty(defaultInternalDir)) {
            return "";
        }
        // The path ends with a separator, so callers append a file name directly, for example
        // "<files>/deletable/name".
        return defaultInternalDir + File.separator + "deletable" + File.separator;
    }
}

/*
 * Gives static file helpers: external storage paths from Environment, a file size lookup, a
 * size-limit check that warns by toast, and a scoped storage test. isFileOverSizeLimit relies on
 * getFileSize. For a blank path, a missing file or a directory, getFileSize returns -1, which
 * never passes the limit.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.calverex.smart.utils.StringUtils;
import com.solvivik.tuya.R;

import java.io.File;

/**
 * Description 文件(夹)工具*/


public final class FileUtils {

    /**
     * Static initializers run in textual order, so this field must stay above storageRootPrefix,
     * which appends File.separator to it.
     */
    private static final String storageRoot = getExternalStorageRoot();
    private static final String storageRootPrefix = storageRoot + File.separator;

    static {
        String externalStorageDir = storageRootPrefix + "Android";
        getDownloadDir();
        getPicturesDir();
        getDcimDir();
    }


    private FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
    public static boolean isFileOverSizeLimit(String fileUrl,Context context){
        long fileSize = getFileSize(fileUrl);
        // 50 * 1024 * 1024 is 52,428,800 bytes. A file of exactly that size is not over the limit
        // and shows no toast.
        if (fileSize > 50 * 1024 * 1024) {
            ToastUtil.showWarning(context.getResources().getString(R.string.file_limit_size));
            return true;
        }
        return false;
    }

    /**
     * 文件系统根路径：
     * /storage/emulated/0/
     *
     * @return storage的根路径
     */
    public static String getExternalStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getDcimDir(){
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }
    public static String getDownloadDir(){
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }
    public static String getPicturesDir(){
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }


    /**
     * 获取文件大小
     *
     * @param filePath 文件路径
     * @return 文件大小，路径为空或不是文件时返回 -1
     */
    public static long getFileSize(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return -1;
        }

        File file = new File(filePath);
        // A directory exists but is not a file, so it also gives -1.
        if (file.exists() && file.isFile()) {
            return file.length();
        } else {
            return -1;
        }
    }


    public static boolean isScopedStorageEnabled() {
        // Android 10 及以上且未使用旧版外部存储模式时，启用分区存储
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return !Environment.isExternalStorageLegacy();
        }
        // Android versions below 10 have no scoped storage, so this branch always returns false.
        return false;
    }

}

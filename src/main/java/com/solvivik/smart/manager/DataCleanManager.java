/*
 * Measures and deletes the app's internal and external cache directories, and formats a byte count
 * as MB, GB or TB text. Deleting and measuring both walk the directory tree recursively. The
 * external directory is used only when external storage reports MEDIA_MOUNTED.
 */
package com.solvivik.smart.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清理全部缓存
 */
public class DataCleanManager {
    /**
     * 清理应用程序中的所有缓存数据
     *
     * @param context 上下文
     * @return 如果清理成功返回true，否则返回false
     */
    public static boolean clearAllCache(Context context) {
        // The && short-circuits, so if clearing the internal cache fails, the external cache is
        // left untouched and the result is false.
        return clearInternalCache(context) && clearExternalCache(context);
    }

    /**
     * 清除内部缓存
     */
    public static boolean clearInternalCache(Context context) {
        return deleteDirectory(context.getCacheDir());
    }

    /**
     * 清除外部缓存
     */
    public static boolean clearExternalCache(Context context) {
        // 检查外部存储是否可用
        boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // When external storage is not mounted, the result is false, so clearAllCache also reports
        // failure even if the internal cache was removed.
        if (mounted) {
            return deleteDirectory(context.getExternalCacheDir());
        }
        return false;
    }

    // 递归删除目录及其内容
    private static boolean deleteDirectory(File directory) {
        // Deletion is depth-first: every child is removed before its parent, and the walk stops at
        // the first child that fails. A plain file skips this block and is deleted directly; a
        // null argument yields false.
        if (directory != null && directory.isDirectory()) {
            String[] children = directory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(directory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 删除目录本身
        return directory != null && directory.delete();
    }

    /**
     * 获取指定文件夹内所有文件的大小
     *
     * @param file file的目录
     * @return 文件大小
     */
    public static long getFolderSize(File file) throws Exception {
        // Sizes come from summing File.length() of every regular file, recursing into
        // subdirectories.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            // The exception is caught here, so a failure part-way through returns the bytes
            // counted so far instead of propagating.
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取缓存大小
     */
    public static long getTotalCacheSize(Context context) throws Exception {
        // The external cache is added only while storage is mounted, which matches the check in
        // clearExternalCache.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return cacheSize;
    }

    /**
     * Divides bytes by 1024 per unit and rounds half-up to two decimals; for example, 1572864
     * gives mb 1.5, gb below 1, so the result is "1.50MB". Values under 1 MB still come out in MB,
     * such as "0.00MB" for 0.
     */
    public static String formatFileSize(double num) {
        double mb = num / 1024 / 1024;
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal result = new BigDecimal(Double.toString(mb));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        } else {
            double tb = gb / 1024;
            if (tb < 1) {
                BigDecimal result = new BigDecimal(Double.toString(gb));
                return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            } else {
                BigDecimal result = new BigDecimal(tb);
                return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
            }
        }
    }

}

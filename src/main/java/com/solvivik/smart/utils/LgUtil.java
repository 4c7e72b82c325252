/*
 * Forwards messages at four levels to the LogUtils library. initLogger configures that library
 * with logging on, bordered output, a format tag and a prefix read from the app_xq_name string
 * resource.
 */
package com.solvivik.smart.utils;

import android.app.Application;

import com.apkfuns.logutils.LogUtils;
import com.solvivik.tuya.R;

/**
 * Description 日志输出工具类*/
public class LgUtil {

    public static void logDebug(Object msg) {
        LogUtils.d(msg);
    }

    public static void logInfo(Object msg) {
        LogUtils.i(msg);
    }

    public static void logWarn(Object msg) {
        LogUtils.w(msg);
    }

    public static void logError(Object msg) {
        LogUtils.e(msg);
    }

    /**
     * Sets the shared LogUtils configuration so that later log calls carry this prefix and format.
     */
    public static void initLogger(Application application){
        LogUtils.getLogConfig()
                .configAllowLog(true)
                .configTagPrefix(application.getResources().getString(R.string.app_xq_name))
                .configShowBorders(true)
                .configFormatTag("%d{HH:mm:ss:SSS} %t %c{-5}");

    }
}

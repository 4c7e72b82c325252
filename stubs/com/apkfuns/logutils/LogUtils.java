// Stand-in for the LogUtils logging library (com.apkfuns.logutils, not served by the reachable
// registries): the members the app calls, written to android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {

    private static final LogConfig CONFIG = new LogConfig();

    private LogUtils() {
    }

    /** The log settings. */
    public static final class LogConfig {
        boolean allowLog = true;
        boolean showBorders;
        String tagPrefix = "LogUtils";
        String formatTag = "";

        /** Logs on or off. */
        public LogConfig configAllowLog(boolean allow) {
            allowLog = allow;
            return this;
        }

        /** Tag prefix of every line. */
        public LogConfig configTagPrefix(String prefix) {
            tagPrefix = prefix;
            return this;
        }

        /** Borders around messages. */
        public LogConfig configShowBorders(boolean borders) {
            showBorders = borders;
            return this;
        }

        /** Format of the tag. */
        public LogConfig configFormatTag(String format) {
            formatTag = format;
            return this;
        }
    }

    /** The settings. */
    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    private static void log(int priority, Object msg) {
        if (CONFIG.allowLog) {
            Log.println(priority, CONFIG.tagPrefix, String.valueOf(msg));
        }
    }

    /** Debug. */
    public static void d(Object msg) {
        log(Log.DEBUG, msg);
    }

    /** Info. */
    public static void i(Object msg) {
        log(Log.INFO, msg);
    }

    /** Warning. */
    public static void w(Object msg) {
        log(Log.WARN, msg);
    }

    /** Error. */
    public static void e(Object msg) {
        log(Log.ERROR, msg);
    }
}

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
        public LogConfig OooO0Oo(boolean allow) {
            allowLog = allow;
            return this;
        }

        /** Tag prefix of every line. */
        public LogConfig OooO0O0(String prefix) {
            tagPrefix = prefix;
            return this;
        }

        /** Borders around messages. */
        public LogConfig OooO00o(boolean borders) {
            showBorders = borders;
            return this;
        }

        /** Format of the tag. */
        public LogConfig OooO0OO(String format) {
            formatTag = format;
            return this;
        }
    }

    /** The settings. */
    public static LogConfig OooO0OO() {
        return CONFIG;
    }

    private static void log(int priority, Object msg) {
        if (CONFIG.allowLog) {
            Log.println(priority, CONFIG.tagPrefix, String.valueOf(msg));
        }
    }

    /** Debug. */
    public static void OooO00o(Object msg) {
        log(Log.DEBUG, msg);
    }

    /** Info. */
    public static void OooO0O0(Object msg) {
        log(Log.INFO, msg);
    }

    /** Warning. */
    public static void OooO0Oo(Object msg) {
        log(Log.WARN, msg);
    }

    /** Error. */
    public static void OooO0o0(Object msg) {
        log(Log.ERROR, msg);
    }

    public static void e(Object msg) {
        log(Log.ERROR, msg);
    }
}

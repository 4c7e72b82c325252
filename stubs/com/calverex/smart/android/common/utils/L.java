// Stand-in for the vendor SDK's log facade (com.calverex.smart.android.common.utils.L): hands on to android.util.Log.
package com.calverex.smart.android.common.utils;

import android.util.Log;

public class L {
    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg, Throwable t) { Log.w(tag, String.valueOf(msg), t); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
    public static void logInLocal(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
}

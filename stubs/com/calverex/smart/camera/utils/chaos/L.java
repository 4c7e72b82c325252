// Stand-in for the vendor camera utility library's log (outside code, not served): android.util.Log.
package com.calverex.smart.camera.utils.chaos;

import android.util.Log;

public class L {
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}

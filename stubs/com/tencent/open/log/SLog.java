// Stand-in for the QQ SDK's log (the SDK is not served): writes to the platform log.
package com.tencent.open.log;

import android.util.Log;

public final class SLog {

    private SLog() {
    }

    /** Logs an error. */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
